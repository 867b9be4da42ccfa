// Stand-in for androidx.lifecycle's LifecycleRegistry: each event moves it to the event's target state.
package androidx.lifecycle;

public final class LifecycleRegistry {
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    /**
     * Nothing is told of the change here, unlike the real registry, which dispatches each event to
     * its observers.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = event.getTargetState();
    }

    public Lifecycle.State getCurrentState() {
        return state;
    }
}
