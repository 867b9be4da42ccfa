// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: one lifecycle for all activities together.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public final class ProcessLifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleRegistry registry = new LifecycleRegistry();
    // The delayed pause: sent once no activity is resumed, then a stop if none is started.
    public final Runnable delayedPauseRunnable = () -> {
        if (resumedCounter == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (startedCounter == 0 && pauseSent && !stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    };
    public final ProcessLifecycleOwner initializationListener = this;

    public void activityStarted() {
        if (++startedCounter == 1 && stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            stopSent = false;
        }
    }

    /**
     * The counters only ever rise here, because no pause or stop comes in. The real owner counts
     * them down and posts delayedPauseRunnable 700 ms after the last pause.
     */
    public void activityResumed() {
        if (++resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }
}
