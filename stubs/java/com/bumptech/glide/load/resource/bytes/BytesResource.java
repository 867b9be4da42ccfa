// Stand-in for Glide's BytesResource: holds a byte array.
package com.bumptech.glide.load.resource.bytes;

import com.bumptech.glide.load.engine.Resource;

public final class BytesResource implements Resource {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        // Stores null as given, whereas Glide's BytesResource rejects a null array.
        this.bytes = bytes;
    }

    @Override
    public byte[] get() {
        return bytes;
    }
}
