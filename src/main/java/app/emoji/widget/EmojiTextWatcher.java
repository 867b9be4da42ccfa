package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * A {@link TextWatcher} implementation that attaches to an {@link EditText}
 * instance and processes its changed text with the {@link EmojiCompat} instance.
 * All implementation is done in the {@link #onTextChanged(CharSequence, int, int, int)}.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class EmojiTextWatcher implements TextWatcher {

    @NonNull
    public final EditText editText;

    // Set to false in the constructor and never changed, so onTextChanged skips whenever
    // EmojiCompat.sInstance is null.
    public final boolean isMonitoring;
    public boolean enabled;

    public ReprocessOnInitCallback reloadCallback;

    /**
     * Default constructor.
     *
     * @param editText          EditText instance to attach, cannot be {@code null}
     *
     */
    public EmojiTextWatcher(@NonNull final EditText editText) {
        this.editText = editText;
        this.isMonitoring = false;
        this.enabled = true;
    }

    /**
     * Reprocesses the whole text of the given {@link EditText} and restores its selection.
     */
    public static void reprocessText(final EditText editText, final int maxEmojiCount) {
        // Only a count of exactly 1 is acted on, which is what ReprocessOnInitCallback passes; a
        // null view covers a cleared weak reference, and a detached view is left alone.
        if (maxEmojiCount != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }

        final Editable content = editText.getEditableText();
        // The selection is read before processing and written back after it, so the cursor stays
        // where it was; a negative value means that end is absent and it is not restored.
        final int selectionStart = Selection.getSelectionStart(content);
        final int selectionEnd = Selection.getSelectionEnd(content);
        final EmojiCompat compat;
        compat = EmojiCompat.get();
        final int length;
        if (content == null) {
            length = 0;
        } else {
            length = content.length();
        }
        // The whole text is processed, from 0 to its length; with no editable text the length is
        // 0.
        compat.process(content, 0, length);
        // With both ends known the range is restored; with only one end, a cursor is placed there.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(content, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(content, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(content, selectionEnd);
        }
    }

    @Override
    public final void beforeTextChanged(@NonNull final CharSequence s, final int start, final int count, final int after) {
    }

    // Edits where before > after, that is more characters removed than inserted, and text that is
    // not Spannable are ignored.
    @Override
    public final void onTextChanged(@NonNull final CharSequence charSequence, final int start, final int before, final int after) {
        // skip in edit mode, when disabled, or when not monitoring and EmojiCompat has no instance
        if (editText.isInEditMode() || !enabled || (!isMonitoring && EmojiCompat.sInstance == null) || before > after
                || !(charSequence instanceof Spannable)) {
            return;
        }

        final int emojiReplaceStrategy = EmojiCompat.get().getLoadState();
        switch (emojiReplaceStrategy) {
            case 1: {
                // process the changed range right away
                final Spannable spannable = ((Spannable) charSequence);
                // The range covers only the inserted text: start 5 with after 2 processes 5 to 7.
                EmojiCompat.get().process(spannable, start, start + after);
                break;
            }
            case 0:
            case 3: {
                // reprocess the text once EmojiCompat calls back
                final EmojiCompat compat = EmojiCompat.get();
                // One callback is created per watcher and reused, so later edits register the same
                // object rather than new ones.
                if (reloadCallback == null) {
                    reloadCallback = new ReprocessOnInitCallback(editText);
                }
                compat.registerInitCallback(reloadCallback);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(@NonNull final Editable s) {
    }

    /**
     * Reprocesses the text of the referenced {@link EditText} once {@link EmojiCompat} is initialized.
     */
    public static final class ReprocessOnInitCallback extends EmojiCompat.InitCallback {
        /**
         * Held weakly so a registered callback does not keep the EditText alive; once it is
         * collected, reprocessText gets null and returns.
         */
        public final WeakReference<EditText> editTextRef;

        public ReprocessOnInitCallback(@NonNull final EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            EmojiTextWatcher.reprocessText(editTextRef.get(), 1);
        }
    }
}
