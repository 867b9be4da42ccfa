// Stand-in for Glide's BytesResource: holds a byte array.
package i3;

import a3.x_2;

public final class b_2 implements x_2 {
    public final byte[] a;

    public b_2(byte[] a) {
        this.a = a;
    }

    @Override
    public byte[] get() {
        return a;
    }
}
