// Stand-in for Glide's Options: only passed around.
package com.bumptech.glide.load;

public final class Options {
}
