// Stand-in for Lottie's LottieAnimationView: reads the raw animation JSON and shows its first layer's solid colour.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieAnimationView extends ImageView {
    private int animationRes;
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(int rawRes) {
        String colour;
        try (InputStream in = getResources().openRawResource(rawRes)) {
            JSONObject composition = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            colour = composition.getJSONArray("layers").getJSONObject(0).optString("sc");
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition", e);
        }
        animationRes = rawRes;
        setImageDrawable(colour.isEmpty() ? null : new ColorDrawable(Color.parseColor(colour)));
    }

    public int getAnimationRes() {
        return animationRes;
    }

    /**
     * This only sets the flag and nothing moves on screen, while the real view plays the
     * animation's frames.
     */
    public void playAnimation() {
        animating = true;
    }

    public boolean isAnimating() {
        return animating;
    }
}
