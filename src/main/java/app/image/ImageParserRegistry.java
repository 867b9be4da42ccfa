package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageParserRegistry {
    public final b3.b_2 arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;
    public final ImageRegistry registry;

    public ImageParserRegistry(ArrayList parsers, ImageRegistry registry, b3.b_2 arrayPool, ContentResolver contentResolver) {
        this.registry = registry;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        // The caller's list is kept by reference, so the caller's later changes to it are seen
        // here.
        this.headerParsers = parsers;
    }

    static {
        // This runs once, at class initialization, and the instance is not kept.
        new ByteBufferImageDecoder();
    }
}
