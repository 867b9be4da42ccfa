// Stand-in for androidx.work's ConstraintListener of a ConstraintTracker.
package androidx.work.impl.constraints;

public interface ConstraintStateListener<T> {
    void onConstraintChanged(T newValue);
}
