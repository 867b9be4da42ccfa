package app.work;

import a2.q_2;

import androidx.work.impl.WorkDatabase;

import workspec.WorkSpec;

public final class ForegroundUpdater implements Runnable {
    public final androidx.work.impl.foreground.a_2 tracker;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundUpdater(androidx.work.impl.foreground.a_2 tracker, WorkDatabase database, String workSpecId) {
        this.tracker = tracker;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    // Registers the work spec with the tracker while holding the tracker's lock.
    @Override // java.lang.Runnable
    public final void run() {
        WorkSpec workSpec = ((q_2) this.database.n()).i(this.workSpecId);
        // Nothing is registered when the spec is missing or its b() check returns false.
        if (workSpec == null || !workSpec.b()) {
            return;
        }
        synchronized (this.tracker.e) {
            // Both h and i are updated inside the lock, and j is handed the full set i after each
            // addition, not only the new spec.
            this.tracker.h.put(this.workSpecId, workSpec);
            this.tracker.i.add(workSpec);
            androidx.work.impl.foreground.a_2 tracker = this.tracker;
            tracker.j.replace(tracker.i);
        }
    }
}
