/*
 * Closes the splash screen's dialog and ends the whole app task when its button is tapped.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.peltavan.myanmarvpn.activity.SplashMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final SplashMyanmarVpnActivity activity;

    public ExitDialogListener(androidx.appcompat.app.AlertDialog dialog, SplashMyanmarVpnActivity activity) {

        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog alertDialog = this.dialog;
        SplashMyanmarVpnActivity splash = this.activity;
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        Intrinsics.checkNotNullParameter(splash, "this$0");
        // The dialog is dismissed before the activity goes away, so it is not left attached to a
        // window being destroyed. finishAndRemoveTask also drops the task from the recents list.
        alertDialog.dismiss();
        splash.finishAndRemoveTask();
    }
}
