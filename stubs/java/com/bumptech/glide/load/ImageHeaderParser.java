// Stand-in for Glide's ImageHeaderParser: only named as a list element type.
package com.bumptech.glide.load;

public interface ImageHeaderParser {
}
