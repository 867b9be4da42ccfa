// Stand-in for Glide's ByteBufferUtil: a buffer's array, offset and limit.
package com.bumptech.glide.util;

public final class ByteBufferUtil {

    public static final class SafeArray {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public SafeArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
