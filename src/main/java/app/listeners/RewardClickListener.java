/*
 * Dispatches a click on an untyped target according to actionType: 0 finishes a
 * ConnectionMyanmarVpnActivity, 1 stores 1002 in a RewardMyanmarVpnActivity's pendingAdEvent and
 * loads an interstitial, and any other value forwards to an IconClickDelegate. The target's
 * runtime type must match the branch, or the cast throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.textfield.IconClickDelegate;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RewardClickListener implements View.OnClickListener {

    public final Object target;
    public final int actionType;

    public RewardClickListener(Object target, int actionType) {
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
                activity.pendingAdEvent = 1002;
                activity.loadMaxInterstitial();
                break;
            }

            default: {
                IconClickDelegate model = (IconClickDelegate) target;
                // A null target fails here with NullPointerException, since this branch calls the
                // delegate directly.
                model.onIconClick();
                break;
            }
        }
    }
}
