/*
 * The TextView calls the filter on every edit, and it looks up EmojiCompat's shared instance each
 * time instead of keeping it. When loaded, the inserted range is processed and returned as the
 * replacement. While loading, the lazily created InitCallbackImpl is registered so that the whole
 * text is processed once loading ends, and until then insertions pass through unprocessed. The
 * callback holds the view only weakly, so a pending registration does not keep the view alive.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Processes inserted text through EmojiCompat once it is loaded. While it is loading, one callback
 * is registered that reprocesses the view's whole text; otherwise the input is kept (null).
 */
public final class EmojiInputFilter implements InputFilter {

    public final TextView textView;
    /**
     * Null until the first filter call made while loading; after that the same instance is passed
     * to registerInitCallback on every such call.
     */
    public InitCallbackImpl initCallback;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        EmojiCompat compat = EmojiCompat.sInstance;
        // Returning null from an InputFilter keeps the inserted text as typed; the layout editor
        // and a missing instance both take this path.
        if (textView.isInEditMode() || compat == null) {
            return null;
        }
        switch (compat.getLoadState()) {
            case 1:
                // A deletion inserts nothing, so there is nothing to process.
                if (start == end) {
                    return null;
                }
                // A whole-source insert is processed as given; otherwise only start..end is
                // processed, e.g. start 2 and end 4 process two characters.
                CharSequence text = start == 0 && end == source.length() ? source : source.subSequence(start, end);
                return compat.process(text, 0, text.length());
            case 0:
            case 3:
                if (initCallback == null) {
                    initCallback = new InitCallbackImpl(textView);
                }
                compat.registerInitCallback(initCallback);
                return null;
            // Other load states neither process the text nor register a callback.
            default:
                return null;
        }
    }

    /** Reprocesses the whole text of the view once EmojiCompat has loaded; held weakly. */
    public static final class InitCallbackImpl extends EmojiCompat.InitCallback {

        public final WeakReference<TextView> viewRef;

        public InitCallbackImpl(TextView textView) {
            this.viewRef = new WeakReference<>(textView);
        }

        @Override
        public void onInitialized() {
            TextView textView = viewRef.get();
            if (textView == null) {
                return;
            }
            // All of the text is processed because insertions made while loading went through
            // unprocessed.
            CharSequence text = textView.getText();
            CharSequence result = EmojiCompat.get().process(text, 0, text.length());
            // Spannable text is marked in place, so its selection stays; other text is set again.
            if (!(text instanceof Spannable)) {
                textView.setText(result);
            }
        }
    }
}
