/*
 * Turns a GIF resource into a byte-array resource holding the bytes of the drawable's buffer,
 * reused from its backing array or copied. It also reports the device language as a tag, with
 * older codes mapped to newer ones, and has a path method that only throws.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.material.shape.ShapePath;
import com.onesignal.language.LanguageProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

import n3.m_2;

public class ByteBufferImageDecoder implements ResourceTranscoder, m_2, LanguageProvider {
    @Override
    public final Resource transcode(Resource resource, Options options) {
        byte[] bytes;
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        ByteBufferUtil.SafeArray arrayData = null;
        // A SafeArray is built only for a writable buffer that exposes its backing array, and it
        // records that array, its offset and the buffer limit.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            arrayData = new ByteBufferUtil.SafeArray(array, arrayOffset, buffer.limit());
        }
        // The backing array is handed over as is only when it starts at offset 0 and the limit
        // spans its whole length. In any other case, including no array at all, the bytes are
        // copied: a limit of 100 over an array of 120 gives a new 100-byte array.
        if (arrayData == null || arrayData.offset != 0 || arrayData.limit != arrayData.data.length) {
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            byte[] copy = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(copy);
            bytes = copy;
        } else {
            bytes = buffer.array();
        }
        return new BytesResource(bytes);
    }

    // Maps legacy language codes to their current form; Chinese gets the country appended.
    @Override
    public final String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        language.getClass();
        switch (language) {
            case "zh":
                // For example, a zh locale with country TW gives zh-TW, and an empty country gives
                // zh-.
                StringBuilder localeBuilder = new StringBuilder().append(language).append("-");
                localeBuilder.append(Locale.getDefault().getCountry());
                return localeBuilder.toString();
            case "in":
                return "id";
            case "iw":
                return "he";
            case "ji":
                return "yi";
            default:
                return language;
        }
    }

    // Always throws a NullPointerException.
    public void applyPath(float first, float second, ShapePath shape) {
        throw null;
    }
}
