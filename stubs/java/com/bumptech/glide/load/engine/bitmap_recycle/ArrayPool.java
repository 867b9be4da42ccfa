// Stand-in for Glide's ArrayPool: only passed around.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
}
