/*
 * Checks each network constraint controller's isConstrained against hand-built NetworkState
 * values, where true means the work must wait. It also checks which WorkSpecs the unmetered
 * controller matches. A disconnected state is constrained for every controller, whatever its other
 * flags say.
 */
package app.work.constraints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

// Runs at SDK 35 (robolectric.properties).
@RunWith(RobolectricTestRunner.class)
public class NetworkControllersTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Inline executor that runs each task on the calling thread.
     */
    final TaskExecutor ex = () -> Runnable::run;

    /**
     * Arguments are in the order connected, validated, metered, notRoaming, so state(true, true,
     * false, true) is a validated, unmetered, non-roaming network.
     */
    static NetworkState state(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        return new NetworkState(connected, validated, metered, notRoaming);
    }

    @Test
    public void meteredNeedsConnectedMetered() {
        NetworkMeteredController c = new NetworkMeteredController(ctx, ex);
        // Connected and metered is unconstrained, while an unmetered or disconnected network is
        // constrained.
        assertFalse(c.isConstrained(state(true, true, true, true)));
        assertTrue(c.isConstrained(state(true, true, false, true)));
        assertTrue(c.isConstrained(state(false, false, true, true)));
    }

    @Test
    public void notRoamingNeedsConnectedNotRoaming() {
        NetworkNotRoamingController c = new NetworkNotRoamingController(ctx, ex);
        // Roaming alone is enough to constrain, and so is being disconnected.
        assertFalse(c.isConstrained(state(true, true, true, true)));
        assertTrue(c.isConstrained(state(true, true, true, false)));
        assertTrue(c.isConstrained(state(false, false, true, true)));
    }

    @Test
    public void unmeteredMatchesTemporarilyUnmetered() {
        NetworkUnmeteredController c = new NetworkUnmeteredController(ctx, ex);
        // TEMPORARILY_UNMETERED specs are handled by this controller too.
        assertTrue(c.matchesConstraint(new WorkSpec("t", NetworkType.TEMPORARILY_UNMETERED)));
        assertFalse(c.matchesConstraint(new WorkSpec("m", NetworkType.METERED)));
        // Roaming does not constrain unmetered work, but a metered or disconnected network does.
        assertFalse(c.isConstrained(state(true, true, false, false)));
        assertTrue(c.isConstrained(state(true, true, true, true)));
        assertTrue(c.isConstrained(state(false, false, false, true)));
    }

    @Test
    public void connectedNeedsValidated() {
        NetworkConnectedController c = new NetworkConnectedController(ctx, ex);
        // Validation is what counts here: connected but unvalidated is constrained, and roaming is
        // ignored.
        assertFalse(c.isConstrained(state(true, true, true, false)));
        assertTrue(c.isConstrained(state(true, false, true, false)));
        assertTrue(c.isConstrained(state(false, false, false, true)));
    }
}
