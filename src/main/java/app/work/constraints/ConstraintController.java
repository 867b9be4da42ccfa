package app.work.constraints;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintStateListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Monitors a constraint within an app and maintains a list of {@link WorkSpec}s which match
 * the constraint.
 */
public abstract class ConstraintController<T> implements ConstraintStateListener<T> {

    public T mCurrentValue;
    public ConstraintTracker<T> mTracker;
    /**
     * Rebuilt from scratch by replaceWorkSpecs; a duplicate WorkSpec in the input gives a
     * duplicate ID.
     */
    public final ArrayList<String> mMatchedWorkSpecIds = new ArrayList<>();
    public ConstraintListener mListener;

    public ConstraintController(ConstraintTracker<T> tracker) {
        mTracker = tracker;
    }

    /**
     * Replaces the list of {@link WorkSpec}s tracked by this class, registers with or
     * unregisters from the tracker and notifies the listener.
     *
     * @param workSpecs The list to track.
     */
    public final void replaceWorkSpecs(@NonNull Collection<WorkSpec> workSpecs) {
        // Cleared first, so the result reflects only the latest collection; an empty collection
        // unregisters this controller.
        mMatchedWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesConstraint(workSpec)) {
                mMatchedWorkSpecIds.add(workSpec.id);
            }
        }

        if (mMatchedWorkSpecIds.isEmpty()) {
            ConstraintTracker<T> tracker = mTracker;
            // Registration and start or stop run under the tracker's lock, so concurrent
            // controllers agree on which one is first and which is last.
            synchronized (tracker.lock) {
                // stop tracking once the last listener is gone
                if (tracker.listeners.remove(this) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking();
                }
            }
        } else {
            ConstraintTracker<T> tracker = mTracker;
            synchronized (tracker.lock) {
                // Only a newly added listener gets the current state pushed; the first one also
                // computes the initial state before tracking starts, so the pushed state is the
                // fresh one.
                if (tracker.listeners.add(this)) {
                    // the first listener starts tracking with a fresh initial state
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger.get().debug(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(),
                                        tracker.currentState));
                        tracker.startTracking();
                    }
                    onConstraintChanged(tracker.currentState);
                }
            }
        }
        // Runs on both paths, so the listener hears the result even when registration did not
        // change; with no matches the call does nothing.
        notifyListener(mListener, mCurrentValue);
    }

    /**
     * Determines whether an individual {@link WorkSpec} matches this constraint.
     *
     * @param workSpec The {@link WorkSpec} to test.
     * @return {@code true} if the {@link WorkSpec} matches this constraint.
     */
    public abstract boolean matchesConstraint(@NonNull WorkSpec workSpec);

    @Override
    public final void onConstraintChanged(@Nullable T newValue) {
        mCurrentValue = newValue;
        notifyListener(mListener, mCurrentValue);
    }

    /**
     * Determines whether the {@param value} is currently meant to block execution or not.
     *
     * @param value The current state of the constraint.
     * @return {@code true} if the param value should block execution, {@code false} otherwise.
     */
    public abstract boolean isConstrained(@NonNull T value);

    /**
     * Does nothing when no IDs match or there is no callback. A null value counts as constrained,
     * so every matched ID is reported as not met.
     */
    public final void notifyListener(ConstraintListener callback, T value) {
        if (!mMatchedWorkSpecIds.isEmpty() && callback != null) {
            if (value != null && !isConstrained(value)) {
                // The callback must be a WorkConstraintsTracker, or the cast throws
                // ClassCastException.
                WorkConstraintsTracker listener = (WorkConstraintsTracker) callback;
                synchronized (listener.lock) {
                    ArrayList<String> unconstrained = new ArrayList<>();
                    for (String workSpecId : mMatchedWorkSpecIds) {
                        // An ID is passed on only if areAllConstraintsMet agrees for it, so the
                        // reported list may be empty.
                        if (listener.areAllConstraintsMet(workSpecId)) {
                            Logger.get().debug(WorkConstraintsTracker.TAG,
                                    String.format("Constraints met for %s", workSpecId));
                            unconstrained.add(workSpecId);
                        }
                    }
                    if (listener.callback != null) {
                        listener.callback.onAllConstraintsMet(unconstrained);
                    }
                }
            } else {
                WorkConstraintsTracker listener = (WorkConstraintsTracker) callback;
                synchronized (listener.lock) {
                    if (listener.callback != null) {
                        listener.callback.onAllConstraintsNotMet(mMatchedWorkSpecIds);
                    }
                }
            }
        }
    }

    public interface ConstraintListener {
    }
}
