// Stand-in for androidx.lifecycle's ReportFragment: tells the process listener b of starts and resumes.
package androidx.lifecycle;

import android.app.Fragment;

public final class w_2 extends Fragment {
    public static int c;
    public u_2 b;

    @Override
    public void onStart() {
        super.onStart();
        b.activityStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        b.activityResumed();
    }
}
