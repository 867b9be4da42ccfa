/*
 * Supplies OkHttp with an event listener for each call by returning the single listener given at
 * construction.
 */
package app.provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

public final class FixedRequestProvider implements EventListener.Factory {

    /**
     * Every call shares this one listener, so any state it keeps is shared across calls.
     */
    public final EventListener delegate;

    public FixedRequestProvider(EventListener delegate) {
        this.delegate = delegate;
    }

    // Hands out the same instance for every call.
    @Override
    public final EventListener create(Call it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return delegate;
    }
}
