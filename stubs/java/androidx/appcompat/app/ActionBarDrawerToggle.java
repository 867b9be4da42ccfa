// Stand-in for androidx.appcompat's ActionBarDrawerToggle: the app has no action bar, so it draws nothing.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
    }

    /**
     * Empty here; the library's syncState updates the drawer indicator to match the drawer's
     * state.
     */
    public void syncState() {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
