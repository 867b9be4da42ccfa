// Stand-in for Glide's GifDrawable: holds the GIF's bytes.
package com.bumptech.glide.load.resource.gif;

import java.nio.ByteBuffer;

/**
 * Not a Drawable here, unlike Glide's GifDrawable.
 */
public final class GifDrawable {
    private final ByteBuffer buffer;

    public GifDrawable(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
