/*
 * Handles the accept button of the disclaimer dialog on the home screen. It stores a flag in a
 * private preferences file to record that the disclaimer was accepted, then closes the dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerAcceptListener implements View.OnClickListener {
    public final HomeMyanmarVpnActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DisclaimerAcceptListener(HomeMyanmarVpnActivity activity, androidx.appcompat.app.AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {

        HomeMyanmarVpnActivity activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory value at once and writes it to
        // disk asynchronously.
        activity.getSharedPreferences("Disclaimer", 0).edit().putBoolean("isDone", true).apply();

        dialog.dismiss();
    }
}
