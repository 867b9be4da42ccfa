// Stand-in for androidx.lifecycle's ReportFragment: tells the process listener of starts and resumes.
package androidx.lifecycle;

import android.app.Fragment;

public final class ReportFragment extends Fragment {
    public ProcessLifecycleOwner processListener;

    @Override
    public void onStart() {
        super.onStart();
        // A null listener throws here, while the real fragment skips it.
        processListener.activityStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        processListener.activityResumed();
    }
}
