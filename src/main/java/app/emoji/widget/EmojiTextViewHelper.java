package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

/**
 * Helper class to aid in the setup of a EditText or TextView.
 *
 */
public final class EmojiTextViewHelper {

    /**
     * Always an EmojiCompatTextViewHelper, which checks EmojiCompat.sInstance on every call before it
     * touches the view.
     */
    public final BaseTextViewHelper helper;

    /**
     * Default constructor.
     *
     * @param textView The {@link TextView} instance that will be used with
     *                 this helper class, must not be {@code null}.
     *
     */
    public EmojiTextViewHelper(@NonNull final TextView textView) {
        // The annotation is not enforced at run time, so a null view is rejected here rather than
        // on first use.
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.helper = new EmojiCompatTextViewHelper(textView);
    }

    /**
     * Base of the helpers; every method is overridden by the subclasses.
     *
     */
    public static class BaseTextViewHelper {

        public BaseTextViewHelper() {
        }

        /**
         * Throws NullPointerException if reached; each subclass overrides all three methods, so
         * these bodies are not meant to run.
         */
        public void setEnabled(boolean enabled) {
            throw null;
        }

        public void updateTransformation(boolean eagerly) {
            throw null;
        }

        public @NonNull InputFilter[] filter(@Nullable InputFilter[] filters) {
            throw null;
        }
    }

    /**
     * Forwards to an {@link ActiveTextViewHelper} only once {@link EmojiCompat} has an instance.
     */
    public static final class EmojiCompatTextViewHelper extends BaseTextViewHelper {

        public final ActiveTextViewHelper delegate;

        public EmojiCompatTextViewHelper(final TextView textView) {
            super();
            delegate = new ActiveTextViewHelper(textView);
        }

        @Override
        public final void setEnabled(final boolean enabled) {
            // While EmojiCompat.sInstance is null only the flag is stored; the view's filters and
            // transformation stay as they are until a later call.
            if (EmojiCompat.sInstance == null) {
                delegate.enabled = enabled;
            } else {
                delegate.setEnabled(enabled);
            }
        }

        @Override
        public final void updateTransformation(boolean eagerly) {
            // Nothing changes until EmojiCompat.sInstance is set.
            if (EmojiCompat.sInstance == null) {
                return;
            }

            delegate.updateTransformation(eagerly);
        }

        @Override
        public final @NonNull InputFilter[] filter(@Nullable InputFilter[] filters) {
            // Returns the very array that was passed in, unchanged.
            if (EmojiCompat.sInstance == null) {
                return filters;
            }

            return delegate.filter(filters);
        }
    }

    /**
     * Adds or removes the emoji input filter and transformation method of a {@link TextView}.
     */
    public static final class ActiveTextViewHelper extends BaseTextViewHelper {

        public final TextView textView;
        public final EmojiInputFilter emojiFilter;
        public boolean enabled;

        public ActiveTextViewHelper(TextView textView) {
            super();
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        @Override
        public final void setEnabled(boolean enabled) {
            // The flag must be set first, because both the transformation update and filter read
            // it.
            this.enabled = enabled;
            updateTransformationMethod();
            // The filters are read back from the view and the result is set again, so the emoji
            // filter is added or removed among the existing ones.
            final InputFilter[] originalInputFilters = textView.getFilters();
            textView.setFilters(filter(originalInputFilters));
        }

        @Override
        public final void updateTransformation(boolean eagerly) {
            // With eagerly false nothing happens; the transformation then changes only through
            // setEnabled or a later eager call.
            if (eagerly) {
                updateTransformationMethod();
            }
        }

        public final void updateTransformationMethod() {
            TransformationMethod transformationMethod = textView.getTransformationMethod();

            if (enabled) {
                // A password transformation is left unwrapped so masking is kept, and an existing
                // emoji wrapper is not wrapped twice; a null method is wrapped as well.
                if (!(transformationMethod instanceof EmojiTransformationMethod)
                        && !(transformationMethod instanceof PasswordTransformationMethod)) {
                    transformationMethod = new EmojiTransformationMethod(transformationMethod);
                }
            } else if (transformationMethod instanceof EmojiTransformationMethod) {
                // enabled == false, transformationMethod instanceof EmojiTransformationMethod
                final EmojiTransformationMethod emojiTransformationMethod;
                emojiTransformationMethod = ((EmojiTransformationMethod) transformationMethod);
                // Only one wrapper layer is removed, restoring the method it was built around.
                transformationMethod = emojiTransformationMethod.originalTransformationMethod;
            }

            // Runs even when nothing changed, in which case the current method is set back.
            textView.setTransformationMethod(transformationMethod);
        }

        @Override
        public final @NonNull InputFilter[] filter(@Nullable InputFilter[] filter) {
            if (!enabled) {
                // Only the keys are used, as a set of indices to drop; every EmojiInputFilter is
                // dropped, not only this helper's own.
                SparseArray<InputFilter> indicesToRemove = new SparseArray<>(1);
                for (int i = 0; i < filter.length; i++) {
                    final InputFilter inputFilter = filter[i];
                    if (inputFilter instanceof EmojiInputFilter) {
                        indicesToRemove.put(i, inputFilter);
                    }
                }
                if (indicesToRemove.size() != 0) {
                    final int length = filter.length;
                    // Example: [A, E, B] with E an emoji filter gives a new array [A, B]; with no
                    // match the input array is returned as is.
                    InputFilter[] res = new InputFilter[length - indicesToRemove.size()];
                    int newInputFilterIndex = 0;
                    for (int i = 0; i < length; i++) {
                        if (indicesToRemove.indexOfKey(i) < 0) {
                            res[newInputFilterIndex] = filter[i];
                            newInputFilterIndex++;
                        }
                    }
                    filter = res;
                }
            } else {
                // append the emoji filter unless it is already present
                boolean found = false;
                final int length = filter.length;
                for (int i = 0; i < length; i++) {
                    // Compared by identity, so another EmojiInputFilter instance does not count
                    // and this helper's filter is still appended.
                    if (filter[i] == emojiFilter) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The input array is copied, not changed; for [A, B] the result is [A, B,
                    // emojiFilter].
                    final InputFilter[] finalFilters = new InputFilter[filter.length + 1];
                    System.arraycopy(filter, 0, finalFilters, 0, length);
                    finalFilters[length] = emojiFilter;
                    return finalFilters;
                }
            }

            return filter;
        }
    }
}
