/*
 * Robolectric tests of EmojiTextViewHelper, its ActiveTextViewHelper and the filter and
 * transformation it installs. They run against EmojiCompat's static sInstance, which each test
 * assigns itself, and finishLoading, which ends loading. a and b are ordinary filters that show
 * how the emoji filter is appended to and removed from other filters.
 */
package app.emoji.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Annotation;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextViewHelperTest {
    private final TextView tv = new TextView(RuntimeEnvironment.getApplication());
    private final InputFilter a = new InputFilter.LengthFilter(50), b = new InputFilter.AllCaps();

    /**
     * Counts Annotation spans over the whole text; a plain String counts 0, and the tests expect
     * one span per processed emoji.
     */
    static int marks(CharSequence s) {
        return s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), Annotation.class).length : 0;
    }

    @Test
    public void withoutInstanceOnlyFlagIsStored() {
        EmojiCompat.sInstance = null;
        EmojiTextViewHelper h = new EmojiTextViewHelper(tv);
        InputFilter[] before = tv.getFilters();
        // Without an instance, setEnabled and updateTransformation only record the flag on the
        // delegate; the same filter array remains and no transformation is set.
        h.helper.setEnabled(false);
        h.helper.updateTransformation(true);
        assertFalse(((EmojiTextViewHelper.EmojiCompatTextViewHelper) h.helper).delegate.enabled);
        assertSame(before, tv.getFilters());
        assertNull(tv.getTransformationMethod());
    }

    @Test
    public void enableAddsFilterOnceAndWrapsDisableUndoes() {
        EmojiCompat.sInstance = new EmojiCompat();
        EmojiTextViewHelper h = new EmojiTextViewHelper(tv);
        tv.setFilters(new InputFilter[]{a});
        SingleLineTransformationMethod single = SingleLineTransformationMethod.getInstance();
        tv.setTransformationMethod(single);
        // Enabling twice still leaves one emoji filter, appended after a.
        h.helper.setEnabled(true);
        h.helper.setEnabled(true);
        assertEquals(2, tv.getFilters().length);
        assertTrue(tv.getFilters()[1] instanceof EmojiInputFilter);
        // The single-line method is wrapped, not replaced, and disabling restores both it and the
        // filters exactly.
        assertSame(single, ((EmojiTransformationMethod) tv.getTransformationMethod()).originalTransformationMethod);
        h.helper.setEnabled(false);
        assertArrayEquals(new InputFilter[]{a}, tv.getFilters());
        assertSame(single, tv.getTransformationMethod());
    }

    @Test
    public void passwordStaysUnwrapped() {
        EmojiCompat.sInstance = new EmojiCompat();
        PasswordTransformationMethod p = PasswordTransformationMethod.getInstance();
        tv.setTransformationMethod(p);
        // A password transformation is expected to stay unwrapped after enabling.
        new EmojiTextViewHelper(tv).helper.setEnabled(true);
        assertSame(p, tv.getTransformationMethod());
    }

    @Test
    public void filterEdges() {
        EmojiCompat.sInstance = new EmojiCompat();
        EmojiTextViewHelper.ActiveTextViewHelper h = new EmojiTextViewHelper.ActiveTextViewHelper(tv);
        EmojiInputFilter other = new EmojiInputFilter(tv);
        InputFilter[] withOther = {a, other};
        // Another EmojiInputFilter does not count as present, so the helper's own filter is
        // appended after it.
        InputFilter[] added = h.filter(withOther);
        assertArrayEquals(new InputFilter[]{a, other, h.emojiFilter}, added);
        // An array that already holds the helper's filter comes back as the same object.
        assertSame(added, h.filter(added));
        h.enabled = false;
        // When disabled, every EmojiInputFilter is removed, not only the helper's own, and b keeps
        // its place after a.
        assertArrayEquals(new InputFilter[]{a, b}, h.filter(new InputFilter[]{a, other, b}));
        InputFilter[] none = {a, b};
        assertSame(none, h.filter(none));
    }

    @Test
    public void filterMarksWhenLoadedAndReprocessesAfterLoading() {
        EmojiCompat compat = EmojiCompat.sInstance = new EmojiCompat();
        new EmojiTextViewHelper(tv).helper.setEnabled(true);
        tv.setText("hi \uD83D\uDE00");
        // Set while loading, the text has no marks yet.
        assertEquals(0, marks(tv.getText()));
        compat.finishLoading();
        // Idling the main looper lets anything posted there after loading run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, marks(tv.getText()));
        // Text set once loading has finished is marked at once: two symbols, two marks.
        tv.setText("\u2600 and \uD83D\uDE03");
        assertEquals(2, marks(tv.getText()));
    }
}
