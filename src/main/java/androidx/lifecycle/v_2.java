package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class v_2 extends EmptyActivityLifecycleCallbacks {
    public final ProcessLifecycleOwner owner;

    public v_2(ProcessLifecycleOwner processLifecycle) {
        this.owner = processLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Before API 29 the tagged report fragment receives the initialization listener; newer versions
        // register callbacks in onActivityPreCreated.
        if (Build.VERSION.SDK_INT < 29) {
            ReportFragment reportFragment = (ReportFragment) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ProcessLifecycleOwner processLifecycle = this.owner;
            reportFragment.processListener = processLifecycle.initializationListener;
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.registerActivityLifecycleCallbacks(new ActivityPostCallbacks(this));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProcessLifecycleOwner processLifecycle = this.owner;
        // Once the resumed count reaches 0, the delayed pause runs after 700 ms.
        if (--processLifecycle.resumedCounter == 0) {
            processLifecycle.handler.postDelayed(processLifecycle.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProcessLifecycleOwner processLifecycle = this.owner;
        int i = processLifecycle.startedCounter - 1;
        processLifecycle.startedCounter = i;
        // ON_STOP is sent only when the started count reaches 0 and the pause was sent.
        if (i == 0 && processLifecycle.pauseSent) {
            processLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            processLifecycle.stopSent = true;
        }
    }
}
