/*
 * Both drawer entries close the drawer first, so drawerLayout must already be set. One then calls
 * the activity's showAboutDialog; the other opens the store page. The store page is tried through
 * the market scheme and falls back to the web details page when no app can take it.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 shows the about dialog. Any other code opens the store listing for this package.
 */
public final class HomeRateClickListener implements View.OnClickListener {
    public final HomeMyanmarVpnActivity activity;
    /**
     * Only 0 is matched. Any other value, 1 or negative included, takes the store path.
     */
    public final int action;

    public HomeRateClickListener(HomeMyanmarVpnActivity activity, int action) {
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
                home.showAboutDialog();
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(home, "this$0");
                DrawerLayout drawer = home.drawerLayout;
                Intrinsics.checkNotNull(drawer);
                drawer.closeDrawer(Gravity.START);
                // ActivityNotFoundException from the first startActivity means no app handles the
                // market scheme. It is the only exception caught here, so a failure of the web
                // fallback propagates.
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
