/*
 * getTransformation applies the wrapped method first, so EmojiCompat processes its output, such as
 * the single-line form, and it processes only when the shared instance reports loaded;
 * onFocusChanged only forwards, which keeps the wrapped method's focus behavior.
 */
package app.emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Applies the wrapped transformation first (if any), then EmojiCompat processing once it is
 * loaded.
 */
public final class EmojiTransformationMethod implements TransformationMethod {

    public final TransformationMethod originalTransformationMethod;

    public EmojiTransformationMethod(TransformationMethod originalTransformationMethod) {
        this.originalTransformationMethod = originalTransformationMethod;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // In edit mode even the wrapped transformation is skipped and the raw source comes back.
        if (view.isInEditMode()) {
            return source;
        }
        if (originalTransformationMethod != null) {
            source = originalTransformationMethod.getTransformation(source, view);
        }
        EmojiCompat compat = EmojiCompat.sInstance;
        // A null result from the wrapped method, a missing instance or any unloaded state returns
        // the text as transformed so far.
        if (source != null && compat != null && compat.getLoadState() == 1) {
            return compat.process(source, 0, source.length());
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        if (originalTransformationMethod != null) {
            originalTransformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
