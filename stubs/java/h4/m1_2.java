// Stand-in for Play services' composite client state: the latest result k, reported to c under lock m.
package h4;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class m1_2 {
    public final Lock m = new ReentrantLock();
    public boolean l;
    public f4.b_2 k;
    public Object j;
    public final q0_2 c;
    public final a d;

    public m1_2(q0_2 c, a d) {
        this.c = c;
        this.d = d;
    }

    // Tells c of the latest result: success with the hint j, else the failure.
    public static void f(m1_2 s) {
        if (s.k == f4.b_2.f) {
            s.c.h((Bundle) s.j);
        } else if (s.k != null) {
            s.c.a(s.k);
        }
    }

    // The other client, told of a first suspension.
    public interface a {
        void f(int cause);
    }
}
