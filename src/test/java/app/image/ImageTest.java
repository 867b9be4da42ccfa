/*
 * Plain JUnit tests. decode runs ByteBufferImageDecoder's transcode on a GifDrawable over a
 * buffer, languageTag checks getLanguage under several default locales, and the last test checks
 * that ImageParserRegistry keeps the list it is given.
 */
package app.image;

import static org.junit.Assert.*;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;

public class ImageTest {
    private static byte[] decode(ByteBuffer buffer) {
        return (byte[]) new ByteBufferImageDecoder().transcode(() -> new GifDrawable(buffer), new Options()).get();
    }

    @Test
    public void copiesRightBytesAndLeavesSourceAlone() {
        byte[] gif = {1, 2, 3, 4};
        assertArrayEquals(gif, decode(ByteBuffer.wrap(gif)));
        // A slice starting at gif[1] is indexed from 0, so its bytes are 2, 3, 4.
        assertArrayEquals(new byte[] {2, 3, 4}, decode(ByteBuffer.wrap(gif, 1, 3).slice()));
        ByteBuffer head = ByteBuffer.wrap(gif);
        head.limit(2).position(1);
        // Position 1 with limit 2 still yields 1 and 2, so the expected copy runs from index 0 to
        // the limit, and the buffer's position and limit must be left unchanged.
        assertArrayEquals(new byte[] {1, 2}, decode(head));
        assertEquals(1, head.position());
        assertEquals(2, head.limit());
    }

    @Test
    public void languageTag() {
        Locale saved = Locale.getDefault();
        try {
            // Each row is language, country, expected tag: in, iw and ji come back as id, he and
            // yi, zh keeps its region, and de drops it.
            String[][] cases = {{"in", "", "id"}, {"iw", "", "he"}, {"ji", "", "yi"}, {"zh", "TW", "zh-TW"}, {"de", "AT", "de"}};
            for (String[] c : cases) {
                Locale.setDefault(new Locale(c[0], c[1]));
                assertEquals(c[2], new ByteBufferImageDecoder().getLanguage());
            }
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void registryKeepsCallersList() {
        ArrayList<ImageHeaderParser> parsers = new ArrayList<>();
        ImageParserRegistry registry = new ImageParserRegistry(parsers, new ImageRegistry(), null, null);
        // The parser is added after construction yet is visible through the registry, so the
        // registry keeps the same list object, not a copy.
        parsers.add(new ImageHeaderParser() {});
        assertSame(parsers, registry.headerParsers);
        assertEquals(1, registry.headerParsers.size());
    }
}
