// Stand-in for androidx.work's SystemForegroundDispatcher (obfuscated a_2): the specs it tracks and their tracker.
package androidx.work.impl.foreground;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import workconstraints.WorkConstraintsTracker;
import workspec.WorkSpec;

public class a_2 {
    public final Object e = new Object();
    public final Map<String, WorkSpec> h = new HashMap<>();
    public final Set<WorkSpec> i = new LinkedHashSet<>();
    public final WorkConstraintsTracker j;

    public a_2(WorkConstraintsTracker j) {
        this.j = j;
    }
}
