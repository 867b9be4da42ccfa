/*
 * Dispatches a click on an untyped target by actionType: 0 finishes a
 * ConnectionMyanmarVpnActivity, 1 stores 1003 in pendingAdEvent and loads an interstitial, 2
 * clears the text behind a ClearTextEndIconDelegate, and any other value toggles password masking
 * through a PasswordToggleEndIconDelegate. Both delegate branches do nothing while the delegate's
 * editText is null, and they call updateIconState after changing the field.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VpnClickListener implements View.OnClickListener {

    public final Object target;
    public final int actionType;

    public VpnClickListener(Object target, int actionType) {
        this.target = target;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                ConnectionMyanmarVpnActivity activity = (ConnectionMyanmarVpnActivity) target;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                activity.finish();
                break;
            }

            case 1: {
                RewardMyanmarVpnActivity activity = (RewardMyanmarVpnActivity) target;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                activity.pendingAdEvent = 1003;
                activity.loadMaxInterstitial();
                break;
            }
            case 2: {
                ClearTextEndIconDelegate model = (ClearTextEndIconDelegate) target;
                EditText editText = model.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // getText may return null, so only a present Editable is cleared;
                        // updateIconState still runs either way.
                        text.clear();
                    }
                    model.updateIconState();
                }
                break;
            }
            default: {
                PasswordToggleEndIconDelegate model = (PasswordToggleEndIconDelegate) target;
                TextView textView = model.editText;
                if (textView != null) {
                    // getSelectionEnd is read before the transformation changes, and it is -1 when
                    // the field has no selection.
                    int selection = textView.getSelectionEnd();
                    TextView textView2 = model.editText;
                    boolean password = textView2 != null
                            && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    // A field masked by PasswordTransformationMethod is unmasked by removing the
                    // transformation; any other method, including none, is replaced with the
                    // shared password instance.
                    if (password) {
                        model.editText.setTransformationMethod(null);
                    } else {
                        model.editText.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    }
                    // The saved cursor position is put back only when it was valid, so a field
                    // with no selection keeps the default.
                    if (selection >= 0) {
                        model.editText.setSelection(selection);
                    }
                    model.updateIconState();
                }
                break;
            }
        }
    }
}
