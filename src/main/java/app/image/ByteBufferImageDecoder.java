package app.image;

import a3.x_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import n3.m_2;

import y2.h_2;

public class ByteBufferImageDecoder implements m3.b_2, m_2, q6.b_2 {
    @Override
    public final x_2 f(x_2 resource, h_2 options) {
        byte[] bytes;
        // Reading goes through a read-only view, so the source buffer's position and limit stay
        // untouched.
        ByteBuffer buffer = ((l3.c_2) resource.get()).b.a.a.e().asReadOnlyBuffer();
        AtomicReference atomicReference = u3.a_2.a;
        u3.a_2.b_2 arrayData = null;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            arrayData = new u3.a_2.b_2(array, arrayOffset, buffer.limit());
        }
        // The backing array is used directly only when it starts at index 0 and the limit covers
        // its full length; otherwise the bytes are copied.
        if (arrayData == null || arrayData.a != 0 || arrayData.b != arrayData.c.length) {
            ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
            // The copy is sized by the limit and read from position 0, whatever the current
            // position was.
            byte[] copy = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(copy);
            bytes = copy;
        } else {
            bytes = buffer.array();
        }
        return new i3.b_2(bytes);
    }

    // Maps legacy language codes to their current form; Chinese gets the country appended.
    @Override
    public final String a() {
        String language = Locale.getDefault().getLanguage();
        // A null language throws here, before the switch.
        language.getClass();
        switch (language) {
            case "zh":
                // Example: language "zh" with country "TW" gives "zh-TW"; an empty country gives
                // "zh-".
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
    public void applyPath(float first, float second, v5.l_2 shape) {
        throw null;
    }
}
