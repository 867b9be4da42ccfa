// Stand-in for Material's ShapePath: only named as a parameter type.
package com.google.android.material.shape;

public final class ShapePath {
}
