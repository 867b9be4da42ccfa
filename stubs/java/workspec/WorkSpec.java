// Stand-in for androidx.work's WorkSpec: an id and its constraints.
package workspec;

import work.Constraints;
import work.NetworkType;

public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, NetworkType requiredNetworkType) {
        this.id = id;
        this.constraints = new Constraints(requiredNetworkType);
    }

    // hasConstraints: true when some network is required.
    public boolean b() {
        return constraints.requiredNetworkType != NetworkType.NOT_REQUIRED;
    }
}
