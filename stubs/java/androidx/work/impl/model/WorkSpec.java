// Stand-in for androidx.work's WorkSpec: an id and its constraints.
package androidx.work.impl.model;

import androidx.work.Constraints;
import androidx.work.NetworkType;

public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, NetworkType requiredNetworkType) {
        this.id = id;
        this.constraints = new Constraints(requiredNetworkType);
    }

    // True when some network is required.
    public boolean hasConstraints() {
        return constraints.requiredNetworkType != NetworkType.NOT_REQUIRED;
    }
}
