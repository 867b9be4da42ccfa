/*
 * Runs a daily three-slot reward screen in which each active slot is redeemed by going through an
 * AppLovin MAX interstitial, and each redeemed slot adds 20 minutes to a stored time allowance.
 * onCreate builds the views and a loading dialog. It then uses a per-day key in the "Reward"
 * preferences either to reset the slots to their starting pattern on the first visit of a day or
 * to restore their saved states. A tap on an active slot stores that slot's code in pendingAdEvent
 * and calls loadMaxInterstitial, whose listener calls applyRewardUi when the ad closes or fails;
 * applyRewardUi advances the slot states and writes the new total to the "Time" preferences and to
 * OpenVPNService.setTimeLeft. While the screen is in the foreground, a local broadcast receiver
 * refreshes the countdown text.
 */
package com.peltavan.myanmarvpn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import config.AppState;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.peltavan.myanmarvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Calendar;

import ads.BannerAdHelper;

/**
 * Slot states used throughout: 0 means active and clickable, 1 means inactive, and 2 means already
 * collected, drawn with reward_whatched. Each state is held both in a reward*State field and under
 * the keys "reward1" to "reward3" in the "Reward" preferences, and wherever the code writes one it
 * writes both.
 */
public final class RewardMyanmarVpnActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Editor on the "Reward" preferences, created once in onCreate and reused for every per-day
     * flag and slot-state write.
     */
    public SharedPreferences.Editor spEditor;
    public TextView txtTime;
    public ImageView ivCollect1;
    public Calendar calendar;
    public int reward2State;
    public int reward1State;
    public int month;
    /**
     * Code of the slot whose ad is in progress: 1001, 1002 or 1003 for slots one to three. The
     * click listeners set it before loading the ad, and applyRewardUi reads it. Any other value,
     * including the initial 0, makes applyRewardUi do nothing.
     */
    public int pendingAdEvent;
    public int year;
    /**
     * Editor on the "Time" preferences; applyRewardUi writes the increased allowance through it.
     */
    public SharedPreferences.Editor spTimeEditor;
    public MaxInterstitialAd interstitialAd;
    public AlertDialog loadingDialog;
    public SharedPreferences sp;
    public SharedPreferences timeSp;
    /**
     * Remaining allowance in milliseconds, as last read or computed in onCreate or applyRewardUi;
     * the broadcast receiver uses its own local value and does not update this field.
     */
    public long timeLeftInMillis;
    /**
     * True when the "Reward" preferences already hold today's date key, which means the screen was
     * opened earlier the same day.
     */
    public boolean rewardClaimedToday;
    public int dayOfMonth;
    public int reward3State;
    public ImageView ivCollect3;
    public ImageView ivCollect2;
    /**
     * Built in onCreate as day-month-year; it names the per-day flag in the "Reward" preferences.
     */
    public String dateKey = "";

    // Define a BroadcastReceiver to handle time updates
    public class TimeTickReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading or formatting is caught and printed, so a bad broadcast
            // leaves the previous text on screen.
            try {
                // Update the UI here
                long timeLeftInMillis = intent.getLongExtra("mTimeLeftInMillis", 0);
                // A missing "mTimeLeftInMillis" extra counts as 0 and shows "00 : 00 : 00". The
                // split matches formatTime: 3,725,000 ms is 3725 seconds, giving 05 seconds, 62
                // minutes wrapped to 02, and 1 hour, so the text is "01 : 02 : 05".
                int seconds = (int) (timeLeftInMillis / 1000) % 60;
                int minutes = (int) ((timeLeftInMillis / (1000 * 60)) % 60);
                // Hours wrap at 24, so 25 hours left would display as 01.
                int hours = (int) ((timeLeftInMillis / (1000 * 60 * 60)) % 24);
                String timeLeftFormatted = twoDigits(seconds);
                String timeLeftFormatted1 = twoDigits(minutes);
                String timeLeftFormatted2 = twoDigits(hours);
                txtTime.setText(timeLeftFormatted2 + " : " + timeLeftFormatted1 + " : " + timeLeftFormatted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so the countdown text follows broadcasts
     * only while this screen is in the foreground.
     */
    public TimeTickReceiver timeReceiver = new TimeTickReceiver();

    /**
     * Handles taps on the first slot. Like the other two slot listeners, it reads the state at tap
     * time, starts an ad only for state 0, shows a toast for 1 or 2, and does nothing for any
     * other value.
     */
    private static class CountryPopupClickListener implements View.OnClickListener {

        private final RewardMyanmarVpnActivity activity;

        public CountryPopupClickListener(RewardMyanmarVpnActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            int state = activity.reward1State;
            switch (state) {
                case 0:
                    // The code must be set before loadMaxInterstitial, because applyRewardUi
                    // relies on it in whichever ad callback arrives later.
                    activity.pendingAdEvent = 1001;
                    activity.loadMaxInterstitial();
                    break;
                case 1:
                    Toast.makeText(activity, "This time is InActive", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "This time is already collected today", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Second-slot handler with the same pattern, keyed on reward2State and code 1002.
     */
    private static class RewardClickListener implements View.OnClickListener {

        private final RewardMyanmarVpnActivity activity;

        public RewardClickListener(RewardMyanmarVpnActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            int state = activity.reward2State;
            switch (state) {
                case 0:
                    activity.pendingAdEvent = 1002;
                    activity.loadMaxInterstitial();
                    break;
                case 1:
                    Toast.makeText(activity, "This time is InActive", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "This time is already collected today", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Third-slot handler with the same pattern, keyed on reward3State and code 1003.
     */
    private static class VpnClickListener implements View.OnClickListener {

        private final RewardMyanmarVpnActivity activity;

        public VpnClickListener(RewardMyanmarVpnActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            int state = activity.reward3State;
            switch (state) {
                case 0:
                    activity.pendingAdEvent = 1003;
                    activity.loadMaxInterstitial();
                    break;
                case 1:
                    Toast.makeText(activity, "This time is InActive", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(activity, "This time is already collected today", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Back-button handler that closes the screen.
     */
    private static class ActivityClickListener implements View.OnClickListener {

        private final RewardMyanmarVpnActivity activity;

        public ActivityClickListener(RewardMyanmarVpnActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Shows the loading dialog and creates a new interstitial on every call. The listener dismisses
     * the loading dialog and shows the ad once it is ready.
     */
    public void loadMaxInterstitial() {
        // An exception thrown while creating or loading the ad is only logged and closes the
        // loading dialog. applyRewardUi is not called on that path, so no time is added and the
        // slot states stay as they were.
        try {
            loadingDialog.show();
            String AdUnitId = AppState.instance.interstitialAdUnitId;
            // The field is replaced on each call, and onAdLoaded checks the field rather than its
            // ad argument, so it acts on whichever ad object was created last.
            interstitialAd = new MaxInterstitialAd(AdUnitId, this);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("xxxx", "onAdLoaded: ");
                    AlertDialog dialog = loadingDialog;
                    dialog.dismiss();
                    // The ad is shown only when the field is set and reports ready; otherwise the
                    // dialog has already been dismissed and nothing else happens here.
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("xxxx", "onAdLoadFailed: " + error.getMessage());
                    loadingDialog.dismiss();
                    // A failed load still grants the pending slot, so the time is added even when
                    // no ad could be fetched.
                    applyRewardUi();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Dismissing here as well covers a dialog that is still showing when the ad
                    // appears.
                    Log.e("xxxx", "onAdDisplayed: ");
                    AlertDialog dialog = loadingDialog;
                    dialog.dismiss();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.e("xxxx", "onAdHidden: ");
                    // The ad being closed after display is the normal point at which the slot is
                    // granted.
                    applyRewardUi();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e("xxxx", "onAdDisplayFailed: " + error.getMessage());
                    // A failed display also grants the slot, as a failed load does.
                    applyRewardUi();
                }
            });
            interstitialAd.loadAd();
        }catch (Exception e){
            Log.e("zzzz", "loadMaxInterstitial: "+e.getMessage());
            AlertDialog dialog = loadingDialog;
            dialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_myanmarvpn);
        View view = findViewById(R.id.ivBack);
        ImageView ivBack = (ImageView) view;
        ivBack.setOnClickListener(new ActivityClickListener(this));

        View view2 = findViewById(R.id.txtMessage1);
        TextView txtMessage1 = (TextView) view2;

        View view3 = findViewById(R.id.txtTime);
        txtTime = (TextView) view3;

        View view4 = findViewById(R.id.ivCollect1);
        ivCollect1 = (ImageView) view4;

        View view5 = findViewById(R.id.ivCollect2);
        ivCollect2 = (ImageView) view5;

        View view6 = findViewById(R.id.ivCollect3);
        ivCollect3 = (ImageView) view6;

        View view7 = findViewById(R.id.rewardButtons);
        LinearLayout rewardButtons = (LinearLayout) view7;

        View view8 = findViewById(R.id.infoLayout);
        LinearLayout infoLayout = (LinearLayout) view8;

        // The date is captured once per onCreate, so the date key reflects the day the screen was
        // created, not a later midnight passed while it stays open.
        Calendar instance = Calendar.getInstance();
        calendar = instance;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view10 = inflater.inflate(R.layout.showing_ads_myanmarvpn_layout, null);
        builder.setView(view10);

        AlertDialog loadingDialog = builder.create();
        this.loadingDialog = loadingDialog;
        // Neither back nor an outside tap can cancel the dialog, so it stays up and blocks the
        // slots until an ad callback or the catch block dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        Dialog dialog = this.loadingDialog;

        dialog.requestWindowFeature(1);
        Dialog dialog2 = this.loadingDialog;

        Window window = dialog2.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog dialog3 = this.loadingDialog;

        Window window2 = dialog3.getWindow();

        window2.setGravity(17);

        dayOfMonth = this.calendar.get(5);
        month = calendar.get(2);
        year = calendar.get(1);
        // The key is day of month, zero-based month and year joined by "-". For example, day 5 and
        // month index 2 give a key that starts with "5-2-", followed by the year.
        this.dateKey = String.valueOf(this.dayOfMonth) + "-" + this.month + "-" + this.year;

        // "Reward" holds the per-day flags and the three slot states, while "Time" holds the
        // allowance under "mTimeLeftInMillis".
        SharedPreferences sharedPreferences = getSharedPreferences("Reward", 0);
        this.sp = sharedPreferences;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        this.spEditor = edit;

        SharedPreferences sharedPreferences2 = getSharedPreferences("Time", 0);
        this.timeSp = sharedPreferences2;
        SharedPreferences.Editor edit2 = sharedPreferences2.edit();
        this.spTimeEditor = edit2;

        // With nothing stored, the allowance defaults to one hour, 3,600,000 ms, which shows as
        // "01 : 00 : 00".
        timeLeftInMillis = this.timeSp.getLong("mTimeLeftInMillis", 1000 * 60 * 60);
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        int minutes = (int) ((timeLeftInMillis / (1000 * 60)) % 60);
        int hours = (int) ((timeLeftInMillis / (1000 * 60 * 60)) % 24);

        String timeLeftFormatted = twoDigits(seconds);
        String timeLeftFormatted1 = twoDigits(minutes);
        String timeLeftFormatted2 = twoDigits(hours);

        txtTime.setText(timeLeftFormatted2 + " : " + timeLeftFormatted1 + " : " + timeLeftFormatted);
        rewardClaimedToday = this.sp.getBoolean(dateKey, false);
        // The same value is read again and passed to formatTime, which produces the same text as
        // the lines above.
        timeLeftInMillis = this.timeSp.getLong("mTimeLeftInMillis", 1000 * 60 * 60);
        txtTime.setText(formatTime(timeLeftInMillis));
        // On the first visit of a day the flag is stored at once, so any later onCreate on the
        // same day takes the restore branch below. Flags from earlier days are left in the file.
        if (!rewardClaimedToday) {
            this.spEditor.putBoolean(dateKey, true);
            this.spEditor.commit();
            this.spEditor.apply();
        }
        // When nothing is saved, the defaults are slot one active and slots two and three
        // inactive, the same pattern as the daily reset below.
        this.reward1State = this.sp.getInt("reward1", 0);
        this.reward2State = this.sp.getInt("reward2", 1);
        this.reward3State = this.sp.getInt("reward3", 1);

        // On the first visit of the day, the slots are forced back to active, inactive, inactive,
        // whatever was saved on the previous day.
        if (!rewardClaimedToday) {
            ivCollect1.setImageResource(R.drawable.reward_active);
            ivCollect1.setEnabled(true);
            ivCollect2.setImageResource(R.drawable.reward_inactive);
            ivCollect2.setEnabled(false);
            ivCollect3.setImageResource(R.drawable.reward_inactive);
            ivCollect3.setEnabled(false);
            reward1State = 0;
            spEditor.putInt("reward1", 0);
            reward2State = 1;
            spEditor.putInt("reward2", 1);
            reward3State = 1;
            spEditor.putInt("reward3", 1);
            spEditor.commit();
            spEditor.apply();
        } else {
            // Later visits on the same day redraw each slot from its saved state; a value outside
            // 0 to 2 keeps the layout's own image and enabled state.
            switch (reward1State) {
                case 0:
                    ivCollect1.setImageResource(R.drawable.reward_active);
                    ivCollect1.setEnabled(true);
                    break;
                case 1:
                    ivCollect1.setImageResource(R.drawable.reward_inactive);
                    ivCollect1.setEnabled(false);
                    break;
                case 2:
                    ivCollect1.setImageResource(R.drawable.reward_whatched);
                    ivCollect1.setEnabled(false);
                    break;
            }
            switch (reward2State) {
                case 0:
                    ivCollect2.setImageResource(R.drawable.reward_active);
                    ivCollect2.setEnabled(true);
                    break;
                case 1:
                    ivCollect2.setImageResource(R.drawable.reward_inactive);
                    ivCollect2.setEnabled(false);
                    break;
                case 2:
                    ivCollect2.setImageResource(R.drawable.reward_whatched);
                    ivCollect2.setEnabled(false);
                    break;
            }
            switch (reward3State) {
                case 0:
                    ivCollect3.setImageResource(R.drawable.reward_active);
                    ivCollect3.setEnabled(true);
                    break;
                case 1:
                    ivCollect3.setImageResource(R.drawable.reward_inactive);
                    ivCollect3.setEnabled(false);
                    break;
                case 2:
                    ivCollect3.setImageResource(R.drawable.reward_whatched);
                    ivCollect3.setEnabled(false);
                    break;
            }
        }
        // The listeners are attached after the states are set, and they read the state fields on
        // each tap.
        ivCollect1.setOnClickListener(new CountryPopupClickListener(this));
        ivCollect2.setOnClickListener(new RewardClickListener(this));
        ivCollect3.setOnClickListener(new VpnClickListener(this));

        BannerAdHelper ads = new BannerAdHelper();
        RelativeLayout bannerContainer = findViewById(R.id.bannerAdContainer);
        ads.loadBanner(RewardMyanmarVpnActivity.this, bannerContainer);

    }

    // Helper function to format number with two digits
    public String twoDigits(int n) {
        // Pads single digits: 7 gives "07" and 12 gives "12". A negative value such as -3 also
        // gets the prefix and gives "0-3".
        return (n < 10) ? ("0" + n) : (n + "");
    }

    // Grants the extra time for the reward slot whose ad was just handled
    public void applyRewardUi() {
        // Called from the ad listener when the ad is hidden, fails to load or fails to display.
        // Each case marks the chosen slot and every earlier slot as collected, enables the next
        // slot if there is one, saves the states, and then adds 20 minutes to the stored
        // allowance.
        switch (pendingAdEvent) {
            case 1001:
                ivCollect1.setImageResource(R.drawable.reward_whatched);
                ivCollect1.setEnabled(false);
                reward1State = 2;
                spEditor.putInt("reward1", 2);
                ivCollect2.setImageResource(R.drawable.reward_active);
                ivCollect2.setEnabled(true);
                reward2State = 0;
                spEditor.putInt("reward2", 0);
                ivCollect3.setImageResource(R.drawable.reward_inactive);
                ivCollect3.setEnabled(false);
                reward3State = 1;
                spEditor.putInt("reward3", 1);
                spEditor.commit();
                spEditor.apply();
                // The base is reread from the "Time" preferences rather than taken from the field,
                // so any value written there since onCreate is kept. With no stored value,
                // 3,600,000 plus 1,200,000 gives 4,800,000 ms, shown as "01 : 20 : 00".
                timeLeftInMillis = timeSp.getLong("mTimeLeftInMillis", 1000 * 60 * 60) + (20 * 1000 * 60);
                spTimeEditor.putLong("mTimeLeftInMillis", timeLeftInMillis);
                spTimeEditor.apply();
                spTimeEditor.commit();
                // The new total is saved first, then passed to OpenVPNService.setTimeLeft, and the
                // on-screen text is updated to match.
                OpenVPNService.setTimeLeft(timeLeftInMillis);
                txtTime.setText(formatTime(timeLeftInMillis));
                break;
            // Second slot: the first slot is also set to collected, and the third becomes active.
            case 1002:
                ivCollect2.setImageResource(R.drawable.reward_whatched);
                ivCollect2.setEnabled(false);
                reward2State = 2;
                spEditor.putInt("reward2", 2);
                ivCollect1.setImageResource(R.drawable.reward_whatched);
                ivCollect1.setEnabled(false);
                reward1State = 2;
                spEditor.putInt("reward1", 2);
                ivCollect3.setImageResource(R.drawable.reward_active);
                ivCollect3.setEnabled(true);
                reward3State = 0;
                spEditor.putInt("reward3", 0);
                spEditor.commit();
                spEditor.apply();
                timeLeftInMillis = timeSp.getLong("mTimeLeftInMillis", 1000 * 60 * 60) + (20 * 1000 * 60);
                spTimeEditor.putLong("mTimeLeftInMillis", timeLeftInMillis);
                spTimeEditor.apply();
                spTimeEditor.commit();
                OpenVPNService.setTimeLeft(timeLeftInMillis);
                txtTime.setText(formatTime(timeLeftInMillis));
                break;
            // Third slot: all three end up collected, so none is clickable until the next day's
            // reset in onCreate.
            case 1003:
                ivCollect3.setImageResource(R.drawable.reward_whatched);
                ivCollect3.setEnabled(false);
                reward3State = 2;
                spEditor.putInt("reward3", 2);
                ivCollect1.setImageResource(R.drawable.reward_whatched);
                ivCollect1.setEnabled(false);
                reward1State = 2;
                spEditor.putInt("reward1", 2);
                ivCollect2.setImageResource(R.drawable.reward_whatched);
                ivCollect2.setEnabled(false);
                reward2State = 2;
                spEditor.putInt("reward2", 2);
                spEditor.commit();
                spEditor.apply();
                timeLeftInMillis = timeSp.getLong("mTimeLeftInMillis", 1000 * 60 * 60) + (20 * 1000 * 60);
                spTimeEditor.putLong("mTimeLeftInMillis", timeLeftInMillis);
                spTimeEditor.apply();
                spTimeEditor.commit();
                OpenVPNService.setTimeLeft(timeLeftInMillis);
                txtTime.setText(formatTime(timeLeftInMillis));
                break;
            default:
                break;
        }
    }

    // Helper function to format the time
    public String formatTime(long timeLeftInMillis) {
        // The int cast applies to the whole-second count before the remainders are taken, which
        // holds while that count fits in an int. Example: 4,800,000 ms is 4800 seconds, giving 00
        // seconds, 80 minutes wrapped to 20, and 1 hour.
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        int minutes = (int) ((timeLeftInMillis / (1000 * 60)) % 60);
        int hours = (int) ((timeLeftInMillis / (1000 * 60 * 60)) % 24);

        String timeLeftFormatted = twoDigits(seconds);
        String timeLeftFormatted1 = twoDigits(minutes);
        String timeLeftFormatted2 = twoDigits(hours);

        // Hours wrap at 24, so whole days of an allowance of a day or more do not appear in this
        // text.
        return timeLeftFormatted2 + " : " + timeLeftFormatted1 + " : " + timeLeftFormatted;
    }

    @Override
    public void onResume() {
        // The filter matches the "connectionState" action, and the receiver reads the remaining
        // time from each such intent's "mTimeLeftInMillis" extra.
        super.onResume();
        // Register the BroadcastReceiver when the activity is visible
        LocalBroadcastManager.getInstance(this).registerReceiver(timeReceiver, new IntentFilter("connectionState"));
    }

    @Override
    public void onPause() {
        // Unregister the BroadcastReceiver when the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timeReceiver);
        // Unregistering here pairs with the registration in onResume, so each visible period has
        // one registration.
        super.onPause();
    }
}
