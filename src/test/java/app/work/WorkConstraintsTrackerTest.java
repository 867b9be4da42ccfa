/*
 * Drives WorkConstraintsTracker against Robolectric's ConnectivityManager. Each test sets the
 * active network's capabilities, hands the tracker a list of WorkSpecs, and reads which IDs the
 * callback reported as met or not met. Tasks run inline, so reports land before replace returns,
 * but network changes reach the tracker only after the main looper is idled. The last test routes
 * a WorkSpec from WorkDatabase through ForegroundUpdater and SystemForegroundDispatcher into the
 * same tracker.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    static final int INTERNET = NetworkCapabilities.NET_CAPABILITY_INTERNET;
    static final int VALIDATED = NetworkCapabilities.NET_CAPABILITY_VALIDATED;
    static final int NOT_METERED = NetworkCapabilities.NET_CAPABILITY_NOT_METERED;

    /**
     * Callback results pile up across a test, keeping insertion order, and a repeated ID collapses
     * into one entry.
     */
    final Set<String> met = new LinkedHashSet<>();
    final Set<String> notMet = new LinkedHashSet<>();
    final Context ctx = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
    WorkConstraintsTracker tracker;

    @Before
    public void setUp() {
        setNetwork(INTERNET, VALIDATED, NOT_METERED);
        // Every executor the tracker asks for runs its tasks on the calling thread.
        TaskExecutor direct = () -> Runnable::run;
        tracker = new WorkConstraintsTracker(ctx, direct, new WorkConstraintsCallback() {
            public void onAllConstraintsMet(List<String> ids) { met.addAll(ids); }
            public void onAllConstraintsNotMet(List<String> ids) { notMet.addAll(ids); }
        });
    }

    /**
     * Replaces the active network's capabilities, then idles the main looper so any registered
     * network callback has fired before the test asserts.
     */
    void setNetwork(int... capabilities) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int c : capabilities) {
            shadowOf(caps).addCapability(c);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replaceRegistersAndReports() {
        // The default network is validated and unmetered, so CONNECTED is met and METERED is not,
        // and both specs share one registered network callback.
        tracker.replace(List.of(new WorkSpec("a", NetworkType.CONNECTED), new WorkSpec("b", NetworkType.METERED)));
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        assertEquals(Set.of("a"), met);
        assertEquals(Set.of("b"), notMet);
        // An empty list unregisters the network callback.
        tracker.replace(List.of());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void networkChangeReachesCallback() {
        tracker.replace(List.of(new WorkSpec("u", NetworkType.UNMETERED)));
        assertEquals(Set.of("u"), met);
        // Dropping NOT_METERED flips the unmetered spec to not met.
        setNetwork(INTERNET, VALIDATED);
        assertEquals(Set.of("u"), notMet);
    }

    @Test
    public void foregroundUpdaterHandsSetToTracker() {
        WorkDatabase db = new WorkDatabase();
        WorkSpec spec = new WorkSpec("f", NetworkType.CONNECTED);
        db.workSpecDao().insert(spec);
        db.workSpecDao().insert(new WorkSpec("n", NetworkType.NOT_REQUIRED));
        SystemForegroundDispatcher dispatcher = new SystemForegroundDispatcher(tracker);
        // Only the CONNECTED spec ends up tracked, as the assertions below require.
        new ForegroundUpdater(dispatcher, db, "n").run();
        new ForegroundUpdater(dispatcher, db, "f").run();
        assertSame(spec, dispatcher.workSpecById.get("f"));
        assertEquals(Set.of(spec), dispatcher.trackedWorkSpecs);
        assertEquals(Set.of("f"), met);
    }
}
