/*
 * Robolectric tests of RewardMyanmarVpnActivity's three daily reward slots and its time display.
 * Slot states live in the "Reward" preferences under reward1 to reward3; the expectations pair 0
 * with the active image, 1 with the inactive one and 2 with the collected one, and a boolean keyed
 * by the date records the first visit of a day. Each collection is expected to add 20 minutes to
 * mTimeLeftInMillis in the "Time" preferences, 1000 ms of looper time after the click, whether the
 * interstitial shows or fails. setUp and tearDown reset the ad unit id, the engine's time left and
 * status, and stop the VPN, since these are static and outlive a test.
 */
package com.peltavan.myanmarvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltavan.myanmarvpn.R;

import config.AppState;
import control.VpnControl;
import de.blinkt.openvpn.core.OpenVPNService;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A non-empty unit id sends each collection through the interstitial; tests that set it to
        // "" take the failed-ad path instead.
        AppState.instance.interstitialAdUnitId = "interstitial";
        AppState.instance.bannerAdUnitId = "";
        // The engine's time left starts at zero, yet the screen opens at 01 : 00 : 00, so one
        // 20-minute grant stores 80 × 60 × 1000 = 4,800,000 ms, shown as 01 : 20 : 00.
        OpenVPNService.setTimeLeft(0);
    }

    @After
    public void tearDown() {
        // One test starts OpenVPNService, so the engine is stopped after every test.
        VpnControl.vpnManager.stopVpn();
        OpenVPNService.status = "";
    }

    private static RewardMyanmarVpnActivity open() {
        return Robolectric.buildActivity(RewardMyanmarVpnActivity.class).setup().get();
    }

    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private static void assertImages(RewardMyanmarVpnActivity a, int one, int two, int three) {
        ImageView[] views = {a.ivCollect1, a.ivCollect2, a.ivCollect3};
        int[] ids = {one, two, three};
        for (int i = 0; i < 3; i++) {
            // Images are compared by the drawable resource they were created from; the message
            // names the failing slot.
            assertEquals("slot " + (i + 1), ids[i], shadowOf(views[i].getDrawable()).getCreatedFromResId());
        }
    }

    private void assertStates(int one, int two, int three) {
        SharedPreferences sp = prefs("Reward");
        // -1 as the default makes a missing key fail instead of passing as 0.
        assertEquals(one, sp.getInt("reward1", -1));
        assertEquals(two, sp.getInt("reward2", -1));
        assertEquals(three, sp.getInt("reward3", -1));
    }

    @Test
    public void firstVisitOfDayResetsSlots() {
        // Leftover states from an earlier day are replaced by the fresh pattern 0, 1, 1 on the
        // day's first visit.
        prefs("Reward").edit().putInt("reward1", 2).putInt("reward2", 2).putInt("reward3", 0).commit();
        RewardMyanmarVpnActivity a = open();
        assertImages(a, R.drawable.reward_active, R.drawable.reward_inactive, R.drawable.reward_inactive);
        assertStates(0, 1, 1);
        Calendar c = Calendar.getInstance();
        // The day key joins day, zero-based month and year with dashes, e.g. 11 February 2026
        // gives "11-1-2026".
        String key = c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.YEAR);
        assertTrue(prefs("Reward").getBoolean(key, false));
    }

    @Test
    public void anotherDateWithTheSameDigitsIsANewDay() {
        // CALLS_REAL_METHODS keeps the rest of Calendar real, and each getInstance call gets a
        // fresh calendar for the fixed date.
        try (MockedStatic<Calendar> today = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            today.when(Calendar::getInstance).thenAnswer(i -> new GregorianCalendar(2026, Calendar.FEBRUARY, 11));
            open().ivCollect1.performClick();
            after(1000);
            assertStates(2, 0, 1);
            // 1 December 2026 gives "1-11-2026", the same digits as "11-1-2026" in another order,
            // so the dashes tell the days apart and the slots reset to 0, 1, 1.
            today.when(Calendar::getInstance).thenAnswer(i -> new GregorianCalendar(2026, Calendar.DECEMBER, 1));
            RewardMyanmarVpnActivity a = open();
            assertImages(a, R.drawable.reward_active, R.drawable.reward_inactive, R.drawable.reward_inactive);
            assertStates(0, 1, 1);
        }
    }

    @Test
    public void failedAdStillGrantsAndSameDayVisitRestoresStates() {
        AppState.instance.interstitialAdUnitId = "";
        RewardMyanmarVpnActivity a = open();
        a.ivCollect1.performClick();
        after(1000);
        // After a failed ad the loading dialog is gone and the 20 minutes are granted all the
        // same.
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(80 * 60 * 1000L, prefs("Time").getLong("mTimeLeftInMillis", 0));
        // A second screen on the same day restores the collected states from preferences rather
        // than resetting them.
        RewardMyanmarVpnActivity again = open();
        assertImages(again, R.drawable.reward_whatched, R.drawable.reward_active, R.drawable.reward_inactive);
        assertStates(2, 0, 1);
        assertEquals("01 : 20 : 00", again.txtTime.getText().toString());
    }

    @Test
    public void closedAdMarksSlotUnlocksNextAndAdds20Minutes() {
        RewardMyanmarVpnActivity a = open();
        assertEquals("01 : 00 : 00", a.txtTime.getText().toString());
        a.ivCollect1.performClick();
        // At 999 ms the loading dialog still shows and slot 2 is still locked; one more
        // millisecond completes the grant.
        after(999);
        assertTrue(a.loadingDialog.isShowing());
        assertEquals(1, prefs("Reward").getInt("reward2", -1));
        after(1);
        assertFalse(a.loadingDialog.isShowing());
        assertImages(a, R.drawable.reward_whatched, R.drawable.reward_active, R.drawable.reward_inactive);
        assertStates(2, 0, 1);
        assertEquals(80 * 60 * 1000L, prefs("Time").getLong("mTimeLeftInMillis", 0));
        assertEquals("01 : 20 : 00", a.txtTime.getText().toString());
        // The engine's budget: its first state broadcast carries it to this resumed screen's timer.
        a.txtTime.setText("");
        Robolectric.buildService(OpenVPNService.class, new Intent().putExtra("config", "")).create().startCommand(0, 1);
        after(0);
        assertEquals("01 : 20 : 00", a.txtTime.getText().toString());
    }

    @Test
    public void lockedAndCollectedSlotsOnlyToast() {
        AppState.instance.interstitialAdUnitId = "";
        RewardMyanmarVpnActivity a = open();
        // A locked slot only toasts and grants nothing.
        a.ivCollect2.performClick();
        assertEquals("This time is InActive", ShadowToast.getTextOfLatestToast());
        a.ivCollect1.performClick();
        after(1000);
        // Clicking a collected slot again toasts and leaves both the 80 minutes and the states
        // unchanged.
        a.ivCollect1.performClick();
        after(1000);
        assertEquals("This time is already collected today", ShadowToast.getTextOfLatestToast());
        assertEquals(80 * 60 * 1000L, prefs("Time").getLong("mTimeLeftInMillis", 0));
        assertStates(2, 0, 1);
    }

    @Test
    public void timerFollowsBroadcastsWhileResumedAndBackFinishes() {
        ActivityController<RewardMyanmarVpnActivity> c = Robolectric.buildActivity(RewardMyanmarVpnActivity.class).setup();
        RewardMyanmarVpnActivity a = c.get();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(a);
        // 3723000 ms is 1 h 2 min 3 s.
        lbm.sendBroadcast(new Intent("connectionState").putExtra("mTimeLeftInMillis", 3723000L));
        after(0);
        assertEquals("01 : 02 : 03", a.txtTime.getText().toString());
        c.pause();
        // While paused the screen ignores state broadcasts, so the timer keeps 01 : 02 : 03.
        lbm.sendBroadcast(new Intent("connectionState").putExtra("mTimeLeftInMillis", 60000L));
        after(0);
        assertEquals("01 : 02 : 03", a.txtTime.getText().toString());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }
}
