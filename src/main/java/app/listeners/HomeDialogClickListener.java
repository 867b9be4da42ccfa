/*
 * One click handler is shared by several controls on the home screen, and the action code fixed at
 * construction picks its behaviour. Code 0 opens the navigation drawer. Code 1 closes the drawer
 * and searches the store for the publisher named in AppState. Code 2 schedules
 * OpenConnectionRunnable after a delay. Any other code closes the exit dialog and ends the task.
 * Branches 0, 1 and the default read the activity's drawerLayout or exitDialog, so those fields
 * must be set before such a control can be tapped.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;

import config.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final HomeMyanmarVpnActivity activity;
    /**
     * Selects the branch in onClick. Any value other than 0, 1 or 2, negative ones included, takes
     * the exit path.
     */
    public final int action;

    public HomeDialogClickListener(HomeMyanmarVpnActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeMyanmarVpnActivity home = this.activity;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                DrawerLayout drawer = home.drawerLayout;
                Intrinsics.checkNotNull(drawer);
                drawer.openDrawer(Gravity.START);
                return;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                DrawerLayout drawer = home.drawerLayout;
                Intrinsics.checkNotNull(drawer);
                drawer.closeDrawer(Gravity.START);
                // The publisher name is read from the shared AppState singleton without a check,
                // so AppState.instance must already be set when this runs.
                Uri uri = Uri.parse("market://search?q=pub:" + AppState.instance.publisherName);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // When no app resolves the market URI, startActivity throws
                // ActivityNotFoundException and the web search for the same publisher opens
                // instead. Only that exception is caught.
                try {
                    home.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/search?q=pub:" + AppState.instance.publisherName)));
                }
                return;
            }

            case 2:
                Intrinsics.checkNotNullParameter(home, "this$0");
                // Posting to the main looper runs OpenConnectionRunnable on the UI thread 2000 ms
                // later. For example, a tap at t=0 starts it at about t=2 s. The drawer is left as
                // it is.
                new Handler(Looper.getMainLooper()).postDelayed(new OpenConnectionRunnable(home), 2000L);
                return;

            default: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The dialog is closed before finishAndRemoveTask ends the activity and removes
                // its task.
                AppCompatDialog dialog = home.exitDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                home.finishAndRemoveTask();
                return;
            }
        }
    }
}
