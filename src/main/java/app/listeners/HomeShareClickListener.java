/*
 * Handles two drawer entries on the home screen, and both close the drawer first. Code 0 restarts
 * the server reload screen as the root of a fresh task. Any other code shares a download message
 * for this app through the system chooser.
 */
package app.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltavan.myanmarvpn.R;
import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.ReloadMyanmarVpnServers;

import kotlin.jvm.internal.Intrinsics;

public final class HomeShareClickListener implements View.OnClickListener {
    public final HomeMyanmarVpnActivity activity;
    public final int action;

    public HomeShareClickListener(HomeMyanmarVpnActivity activity, int action) {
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
                drawer.closeDrawer(Gravity.START);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                home.startActivity(new Intent(home, ReloadMyanmarVpnServers.class).setFlags(268468224));
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                DrawerLayout drawer = home.drawerLayout;
                Intrinsics.checkNotNull(drawer);
                drawer.closeDrawer(Gravity.START);
                // The message joins the app name, a fixed phrase, a newline with leading spaces,
                // and the store details address ending in the package id. For example, package p
                // gives text ending with id=p.
                String text = "Download " + home.getString(R.string.app_name)
                        + " App at:\n            https://play.google.com/store/apps/details?id="
                        + home.getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", home.getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", text);
                // createChooser always shows a picker rather than a remembered default app. The
                // subject extra is read by share targets such as mail apps.
                home.startActivity(Intent.createChooser(intent, "Share with"));
                return;
            }
        }
    }
}
