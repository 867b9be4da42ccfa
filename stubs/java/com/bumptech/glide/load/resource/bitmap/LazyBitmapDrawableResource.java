// Stand-in for Glide's LazyBitmapDrawableResource: makes the BitmapDrawable on each get().
package h3;

import a3.x_2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class t_2 implements x_2 {
    public final Resources a;
    public final x_2 b;

    public t_2(Resources a, x_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public BitmapDrawable get() {
        return new BitmapDrawable(a, (Bitmap) b.get());
    }
}
