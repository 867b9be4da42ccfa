package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class v_2 extends c_2 {
    public final u_2 this$0;

    public v_2(u_2 processLifecycle) {
        this.this$0 = processLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Before API 29 the tagged report fragment receives processLifecycle.i; newer versions
        // register callbacks in onActivityPreCreated.
        if (Build.VERSION.SDK_INT < 29) {
            int i = w_2.c;
            w_2 reportFragment = (w_2) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            u_2 processLifecycle = this.this$0;
            reportFragment.b = processLifecycle.i;
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.registerActivityLifecycleCallbacks(new v_2$a(this));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        u_2 processLifecycle = this.this$0;
        // Once count c reaches 0, h runs after 700 ms.
        if (--processLifecycle.c == 0) {
            processLifecycle.f.postDelayed(processLifecycle.h, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        u_2 processLifecycle = this.this$0;
        int i = processLifecycle.b - 1;
        processLifecycle.b = i;
        // ON_STOP is sent only when count b reaches 0 and d is set.
        if (i == 0 && processLifecycle.d) {
            processLifecycle.g.f(Lifecycle.Event.ON_STOP);
            processLifecycle.e = true;
        }
    }
}
