/*
 * Bundles the image header parsers, an image registry, a byte-array pool and a content resolver
 * into one holder with final fields set once in the constructor. Loading the class also creates a
 * ByteBufferImageDecoder.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;
import java.util.List;

public final class ImageParserRegistry {
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;
    public final ImageRegistry registry;

    public ImageParserRegistry(ArrayList parsers, ImageRegistry registry, ArrayPool arrayPool, ContentResolver contentResolver) {
        this.registry = registry;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        // The caller's list is stored directly, so later changes the caller makes to it show up
        // here.
        this.headerParsers = parsers;
    }

    static {
        // The instance is not kept; this runs once, when the class is initialized.
        new ByteBufferImageDecoder();
    }
}
