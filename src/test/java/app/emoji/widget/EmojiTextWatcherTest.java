/*
 * Robolectric tests of EmojiTextWatcher on an EditText created in a set-up activity, reusing the
 * marks counter from EmojiTextViewHelperTest. One test checks that only the inserted range is
 * processed once loading has finished; the other checks the single callback kept while loading and
 * the reprocessing after it.
 */
package app.emoji.widget;

import static app.emoji.widget.EmojiTextViewHelperTest.marks;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextWatcherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText et = new EditText(activity);
    private final EmojiTextWatcher watcher = new EmojiTextWatcher(et);

    @Test
    public void loadedProcessesInsertedRange() {
        EmojiCompat.sInstance = new EmojiCompat();
        EmojiCompat.sInstance.finishLoading();
        et.setText("ab \u2600");
        et.addTextChangedListener(watcher);
        // Inserting at index 1 shifts the existing symbol from index 3 to 5.
        et.getText().insert(1, "\uD83D\uDE00");
        assertEquals(1, marks(et.getText()));
        // One mark in all, starting at 1, so the symbol already in the text is left unprocessed.
        assertEquals(1, et.getText().getSpanStart(et.getText().getSpans(0, 6, android.text.Annotation.class)[0]));
    }

    @Test
    public void loadingRegistersOneCallbackThenReprocessesKeepingSelection() {
        EmojiCompat compat = EmojiCompat.sInstance = new EmojiCompat();
        activity.setContentView(et);
        et.addTextChangedListener(watcher);
        Editable text = et.getText();
        text.append("a\uD83D\uDE00");
        // Both appends made while loading must leave the first callback object in place.
        EmojiTextWatcher.ReprocessOnInitCallback first = watcher.reloadCallback;
        text.append("b\u2600");
        assertSame(first, watcher.reloadCallback);
        et.setSelection(1, 3);
        assertEquals(0, marks(text));
        compat.finishLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // Two marks appear after the looper runs, and the 1 to 3 selection set before is kept.
        assertEquals(2, marks(text));
        assertEquals(1, et.getSelectionStart());
        assertEquals(3, et.getSelectionEnd());
    }
}
