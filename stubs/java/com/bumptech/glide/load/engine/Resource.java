// Stand-in for Glide's Resource: a held value.
package com.bumptech.glide.load.engine;

public interface Resource {
    Object get();
}
