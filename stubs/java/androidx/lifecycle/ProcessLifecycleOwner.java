// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: one lifecycle for all activities together.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public final class u_2 {
    public int b;
    public int c;
    public boolean d = true;
    public boolean e = true;
    public final Handler f = new Handler(Looper.getMainLooper());
    public final a g = new a();
    // The delayed pause: sent once no activity is resumed, then a stop if none is started.
    public final Runnable h = () -> {
        if (c == 0) {
            d = true;
            g.f(Lifecycle.Event.ON_PAUSE);
        }
        if (b == 0 && d && !e) {
            g.f(Lifecycle.Event.ON_STOP);
            e = true;
        }
    };
    public final u_2 i = this;

    public void activityStarted() {
        if (++b == 1 && e) {
            g.f(Lifecycle.Event.ON_START);
            e = false;
        }
    }

    public void activityResumed() {
        if (++c == 1) {
            if (d) {
                g.f(Lifecycle.Event.ON_RESUME);
                d = false;
            } else {
                f.removeCallbacks(h);
            }
        }
    }

    // The process lifecycle's registry: each event moves it to the event's target state.
    public static final class a {
        public Lifecycle.State a = Lifecycle.State.INITIALIZED;

        public void f(Lifecycle.Event event) {
            a = event.getTargetState();
        }
    }
}
