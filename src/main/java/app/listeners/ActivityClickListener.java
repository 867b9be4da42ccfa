/*
 * Routes a click to one of three activities, chosen by the actionType given at construction: 0
 * toggles the VPN on a ConnectionMyanmarVpnActivity, 1 finishes a RewardMyanmarVpnActivity, and
 * any other value finishes a SelectServerMyanmarVpnActivity. The stored activity must be of the
 * type its actionType expects, or the cast in onClick throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.SelectServerMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int actionType;

    public ActivityClickListener(AppCompatActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        // Each branch casts first, then checks for null through Intrinsics, which throws if the
        // stored activity is null.
        switch (actionType) {
            case 0: {
                ConnectionMyanmarVpnActivity activity = (ConnectionMyanmarVpnActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                activity.toggleVpn();
                break;
            }

            case 1: {
                RewardMyanmarVpnActivity activity = (RewardMyanmarVpnActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                activity.finish();
                break;
            }

            default: {
                SelectServerMyanmarVpnActivity activity = (SelectServerMyanmarVpnActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                activity.finish();
                break;
            }
        }
    }
}
