// Stand-in for androidx.work's ConstraintListener of a ConstraintTracker.
package workconstraints;

public interface ConstraintStateListener<T> {
    void onConstraintChanged(T newValue);
}
