// Stand-in for androidx.work's WorkSpecDao: work specs by id, in memory.
package androidx.work.impl.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WorkSpecDao {
    private final Map<String, WorkSpec> specs = new ConcurrentHashMap<>();

    public void insert(WorkSpec workSpec) {
        specs.put(workSpec.id, workSpec);
    }

    public WorkSpec getWorkSpec(String id) {
        return specs.get(id);
    }
}
