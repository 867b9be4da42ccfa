/*
 * Handles the splash dialog button that sends the user to a store page for the app id given at
 * construction. The URI is the market string resource followed by the id. If no app can open it,
 * the openstore resource plus the id is opened instead. Any other failure shows a short toast.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.peltavan.myanmarvpn.R;
import com.peltavan.myanmarvpn.activity.SplashMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final SplashMyanmarVpnActivity activity;
    /**
     * Appended as-is to both string resources, so it must already be in the form those prefixes
     * expect.
     */
    public final String appId;

    public StoreLinkClickListener(
            androidx.appcompat.app.AlertDialog dialog,
            SplashMyanmarVpnActivity activity,
            String str) {
        this.dialog = dialog;
        this.activity = activity;
        this.appId = str;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog storeDialog = this.dialog;
        SplashMyanmarVpnActivity splash = this.activity;
        String id = this.appId;
        Intrinsics.checkNotNullParameter(storeDialog, "$dialog");
        Intrinsics.checkNotNullParameter(splash, "this$0");
        storeDialog.dismiss();

        try {
            try {
                Uri intent = Uri.parse(splash.getResources().getString(R.string.market) + id);
                splash.startActivity(new Intent("android.intent.action.VIEW", intent));
                // Runs only when the market intent started. finishAffinity closes this activity
                // and those below it in the task that share its affinity; the fallback path leaves
                // the splash running.
                splash.finishAffinity();
            } catch (ActivityNotFoundException unused) {
                splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(splash.getResources().getString(R.string.openstore) + id)));
            }
        } catch (Exception e) {
            Toast.makeText(splash, "Unable to Connect Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
