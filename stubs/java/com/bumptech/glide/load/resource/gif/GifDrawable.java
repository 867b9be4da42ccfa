// Stand-in for Glide's GifDrawable: its bytes sit behind state b -> frame loader a -> decoder a.
package l3;

import java.nio.ByteBuffer;

public final class c_2 {
    public final State b;

    public c_2(ByteBuffer data) {
        b = new State();
        b.a.a.d = data;
    }

    public static final class State {
        public final Loader a = new Loader();
    }

    public static final class Loader {
        public final Decoder a = new Decoder();
    }

    public static final class Decoder {
        ByteBuffer d;

        public ByteBuffer e() {
            return d;
        }
    }
}
