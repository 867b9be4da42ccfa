/*
 * Robolectric tests of the app.listeners click listeners. VpnClickListener and RewardClickListener
 * are built around material end-icon delegates on an EditText. The listeners built around
 * RewardMyanmarVpnActivity set a pending ad event, load an interstitial and, after the ad closes,
 * grant a reward slot.
 */
package app.listeners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.peltavan.myanmarvpn.activity.RewardMyanmarVpnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import config.AppState;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.IconClickDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

@RunWith(RobolectricTestRunner.class)
public class EndIconAndRewardListenersTest {
    private final EditText et = new EditText(RuntimeEnvironment.getApplication());

    @Test
    public void clearTextClearsAndHidesIcon() {
        et.setText("server");
        ClearTextEndIconDelegate d = new ClearTextEndIconDelegate(et);
        new VpnClickListener(d, 2).onClick(et);
        assertEquals("", et.getText().toString());
        assertFalse(d.iconVisible);
    }

    @Test
    public void passwordToggleKeepsCursor() {
        et.setText("secret");
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor is put at 3 so that both toggles can be checked to keep it.
        et.setSelection(3);
        PasswordToggleEndIconDelegate d = new PasswordToggleEndIconDelegate(et);
        // The first click removes the password transformation and checks the toggle; the second
        // restores it and unchecks the toggle.
        new VpnClickListener(d, 9).onClick(et);
        assertNull(et.getTransformationMethod());
        assertTrue(d.checked);
        assertEquals(3, et.getSelectionEnd());
        new VpnClickListener(d, 9).onClick(et);
        assertTrue(et.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(d.checked);
        assertEquals(3, et.getSelectionEnd());
    }

    @Test
    public void iconClickIsForwarded() {
        int[] clicks = {0};
        // The delegate's callback runs once per click.
        new RewardClickListener(new IconClickDelegate(() -> clicks[0]++), 4).onClick(et);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void rewardBranchesSetEventAndLoadInterstitial() {
        String unitId = AppState.instance.interstitialAdUnitId;
        // A non-empty id lets the activity create an interstitial; the saved id is put back after
        // the loop.
        AppState.instance.interstitialAdUnitId = "test-interstitial";
        View.OnClickListener[] listeners = new View.OnClickListener[3];
        int[] events = {1001, 1002, 1003};
        // Each pass uses a fresh activity and clicks only listener i, so iteration 0 expects 1001
        // and reward1State, 1 expects 1002 and reward2State, and 2 expects 1003 and reward3State.
        for (int i = 0; i < 3; i++) {
            RewardMyanmarVpnActivity a = Robolectric.buildActivity(RewardMyanmarVpnActivity.class).setup().get();
            listeners[0] = new CountryPopupClickListener(a, 1);
            listeners[1] = new RewardClickListener(a, 1);
            listeners[2] = new VpnClickListener(a, 1);
            listeners[i].onClick(null);
            assertEquals(events[i], a.pendingAdEvent);
            assertNotNull(a.interstitialAd);
            // The loaded ad is shown and closed, which grants the slot of that event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, i == 0 ? a.reward1State : i == 1 ? a.reward2State : a.reward3State);
            // The activity click listener is expected to finish the activity.
            new ActivityClickListener(a, 1).onClick(null);
            assertTrue(a.isFinishing());
        }
        AppState.instance.interstitialAdUnitId = unitId;
    }
}
