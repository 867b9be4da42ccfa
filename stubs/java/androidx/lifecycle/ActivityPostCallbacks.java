// Stand-in for androidx.lifecycle's per-activity callbacks: counts each start and resume once it is done.
package androidx.lifecycle;

import android.app.Activity;

public final class ActivityPostCallbacks extends EmptyActivityLifecycleCallbacks {
    final v_2 callbacks;

    public ActivityPostCallbacks(v_2 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        callbacks.owner.activityStarted();
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        callbacks.owner.activityResumed();
    }
}
