package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;

public final class ForegroundUpdater implements Runnable {
    public final SystemForegroundDispatcher dispatcher;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundUpdater(SystemForegroundDispatcher dispatcher, WorkDatabase database, String workSpecId) {
        this.dispatcher = dispatcher;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    // Registers the work spec with the dispatcher while holding the dispatcher's lock.
    @Override // java.lang.Runnable
    public final void run() {
        WorkSpec workSpec = this.database.workSpecDao().getWorkSpec(this.workSpecId);
        // Nothing is registered when the spec is missing or it has no constraints.
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }
        synchronized (this.dispatcher.lock) {
            // The map and the set are updated inside the lock, and the constraints tracker is handed
            // the full tracked set after each addition, not only the new spec.
            this.dispatcher.workSpecById.put(this.workSpecId, workSpec);
            this.dispatcher.trackedWorkSpecs.add(workSpec);
            this.dispatcher.constraintsTracker.replace(this.dispatcher.trackedWorkSpecs);
        }
    }
}
