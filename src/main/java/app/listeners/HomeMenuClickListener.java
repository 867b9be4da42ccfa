/*
 * Another shared click handler for the home screen, keyed by an action code. Code 0 starts the
 * reward screen and code 2 starts server selection. Code 1 closes the drawer and opens the web
 * address held in AppState. Any other code closes the exit dialog and opens this app's store
 * listing. Only code 1 and the default touch drawerLayout or exitDialog, so codes 0 and 2 do not
 * need those fields set.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.SelectServerMyanmarVpnActivity;

import config.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final HomeMyanmarVpnActivity activity;
    public final int action;

    public HomeMenuClickListener(HomeMyanmarVpnActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeMyanmarVpnActivity home = this.activity;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(home, "this$0");
                // An explicit intent within this app with no flags, so the home activity stays on
                // the back stack beneath the new screen.
                home.startActivity(new Intent(home, RewardMyanmarVpnActivity.class));
                return;
            case 1: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                DrawerLayout drawer = home.drawerLayout;
                Intrinsics.checkNotNull(drawer);
                drawer.closeDrawer(Gravity.START);
                // The VIEW action lets the system pick an app that can show the address configured
                // in AppState. The drawer is closed first, so it is already shut when the user
                // comes back.
                home.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppState.instance.webUrl)));
                return;
            }
            case 2:
                Intrinsics.checkNotNullParameter(home, "this$0");
                home.startActivity(new Intent(home, SelectServerMyanmarVpnActivity.class));
                return;
            default: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The exit dialog is closed, but unlike the exit path in HomeDialogClickListener
                // the activity keeps running, so the user returns to the home screen from the
                // store.
                AppCompatDialog dialog = home.exitDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                // The market URI needs a store app to handle it. Without one, the web details page
                // for the same package id opens, built by appending getPackageName() to the
                // details prefix.
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + home.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                                    .append(home.getPackageName()).toString())));
                }
                return;
            }
        }
    }
}
