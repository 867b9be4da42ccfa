// Stand-in for androidx.lifecycle's per-activity callbacks: counts each start and resume once it is done.
package androidx.lifecycle;

import android.app.Activity;

public final class v_2$a extends c_2 {
    final v_2 a;

    public v_2$a(v_2 a) {
        this.a = a;
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        a.this$0.activityStarted();
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        a.this$0.activityResumed();
    }
}
