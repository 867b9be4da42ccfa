// Stand-in for androidx.work's Constraints: only the required network type.
package androidx.work;

public final class Constraints {
    public final NetworkType requiredNetworkType;

    public Constraints(NetworkType requiredNetworkType) {
        this.requiredNetworkType = requiredNetworkType;
    }
}
