// Stand-in for androidx.work's WorkSpecDao (obfuscated q_2): work specs by id, in memory.
package a2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import workspec.WorkSpec;

public final class q_2 {
    private final Map<String, WorkSpec> specs = new ConcurrentHashMap<>();

    public void insert(WorkSpec workSpec) {
        specs.put(workSpec.id, workSpec);
    }

    // getWorkSpec
    public WorkSpec i(String id) {
        return specs.get(id);
    }
}
