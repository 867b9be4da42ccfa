/*
 * Each round sleeps in real time so background work can progress, advances the main looper by the
 * same 50 ms, and builds whatever activity the current screen asked to start, passing its intent
 * along. After at most 300 rounds it dumps the visible texts and renders the decor view into a
 * 480×800 PNG. Only then does it assert that the home screen was reached, so output is produced
 * even when the run fails.
 */
package com.peltavan.myanmarvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.SplashMyanmarVpnActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (stubs/start.sh), not a test of the suite: launches the launcher activity
 * against the backend that MYANMARVPN_BACKEND names, follows each screen the app opens itself,
 * and prints the screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashMyanmarVpnActivity.class).setup().get();
        // 300 rounds of 50 ms bound the wait at about 15 seconds of wall time, and the loop stops
        // as soon as the home screen is built.
        for (int i = 0; i < 300 && !(screen instanceof HomeMyanmarVpnActivity); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + "\n" + texts);
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Exact measure specs and a matching layout make the view tree fill the bitmap regardless
        // of the window's own size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(shot));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        assertEquals(HomeMyanmarVpnActivity.class, screen.getClass());
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its whole subtree,
     * and appends each non-empty text indented by two spaces.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
