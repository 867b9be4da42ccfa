// Stand-in for androidx.work's WorkDatabase: holds the work spec store.
package androidx.work.impl;

import a2.q_2;

public class WorkDatabase {
    private final q_2 workSpecDao = new q_2();

    // workSpecDao
    public q_2 n() {
        return workSpecDao;
    }
}
