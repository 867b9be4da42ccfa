// Stand-in for Glide's LazyBitmapDrawableResource: makes the BitmapDrawable on each get().
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

public final class LazyBitmapDrawableResource implements Resource {
    public final Resources resources;
    public final Resource bitmapResource;

    /**
     * Public here, whereas Glide keeps this constructor private behind a static obtain().
     */
    public LazyBitmapDrawableResource(Resources resources, Resource bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
