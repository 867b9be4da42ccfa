// Stand-in for androidx.emoji2's EmojiCompat: marks emoji code points with an Annotation span once loaded.
package androidx.emoji2.text;

import android.os.Handler;
import android.os.Looper;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class EmojiCompat {

    public static volatile EmojiCompat sInstance;

    // 0 loading, 1 succeeded, 2 failed, 3 default
    private volatile int loadState;
    private final Set<InitCallback> callbacks = new LinkedHashSet<>();

    public static EmojiCompat get() {
        EmojiCompat compat = sInstance;
        if (compat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized");
        }
        return compat;
    }

    public int getLoadState() {
        return loadState;
    }

    public synchronized void registerInitCallback(InitCallback callback) {
        if (loadState == 1) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        } else {
            callbacks.add(callback);
        }
    }

    /** Marks loading as succeeded and calls the registered callbacks on the main looper. */
    public synchronized void finishLoading() {
        loadState = 1;
        ArrayList<InitCallback> pending = new ArrayList<>(callbacks);
        callbacks.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InitCallback callback : pending) {
                callback.onInitialized();
            }
        });
    }

    /** Puts an Annotation("emoji", hex code point) on each emoji in [start, end) not marked yet. */
    public CharSequence process(CharSequence text, int start, int end) {
        // No load-state check here; the library's process throws IllegalStateException until
        // loading has succeeded.
        if (text == null) {
            return null;
        }
        Spannable s = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(s, i);
            int n = Character.charCount(cp);
            // Only these two fixed ranges count as emoji here, and the mark is an Annotation, not
            // the library's EmojiSpan, so nothing is drawn differently.
            boolean emoji = (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF);
            if (emoji && s.getSpans(i, i + n, Annotation.class).length == 0) {
                s.setSpan(new Annotation("emoji", Integer.toHexString(cp)), i, i + n,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
        return s;
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
