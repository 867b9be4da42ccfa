/*
 * Robolectric tests placed in the androidx.lifecycle package next to ProcessLifecycleOwner, whose
 * counters, flags and registry they read directly. The first three build q_2 from an int, from
 * Resources and from an h4.m1_2 state and check it only through calls and expected values. The
 * last three give each test a fresh owner through process(), drive activities with
 * ActivityController and advance the main looper to reach the delayed pause.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.bumptech.glide.load.engine.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelpersTest {
    @Test
    public void bundleForm() {
        q_2 q = new q_2(5);
        assertEquals(Long.valueOf(0), q.d());
        q.l("{\"a\":1}");
        q.k(42L);
        ((Bundle) q.i()).putInt("android_notif_id", 7);
        ((Bundle) q.i()).putBoolean("is_restoring", true);
        assertEquals("{\"a\":1}", q.b());
        assertEquals(Long.valueOf(42), q.d());
        assertTrue(q.c());
        assertEquals(Integer.valueOf(7), q.j());
        assertTrue(q.e());
    }

    @Test
    public void resourcesFormWrapsLazily() {
        // Counts how often the source resource is read, so the test can tell when the wrapping
        // touches it.
        int[] reads = {0};
        Resource icon = () -> {
            reads[0]++;
            return Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        };
        q_2 q = new q_2(RuntimeEnvironment.getApplication().getResources());
        Resource wrapped = q.transcode(icon, null);
        // There is no read yet after transcode; the first get is expected to read once and yield a
        // drawable over the 3 by 2 bitmap, and a null input gives null.
        assertEquals(0, reads[0]);
        assertEquals(3, ((BitmapDrawable) wrapped.get()).getBitmap().getWidth());
        assertEquals(1, reads[0]);
        assertNull(q.transcode(null, null));
    }

    @Test
    public void sessionForm() {
        List<String> seen = new ArrayList<>();
        // Every path appends to seen, so the final assertion fixes both which calls arrived and
        // their order.
        h4.m1_2 state = new h4.m1_2(new h4.q0_2() {
            public void h(Bundle hint) { seen.add("connected"); }
            public void a(f4.b_2 result) { seen.add("failed " + result.a); }
            public void g(int cause) { seen.add("suspended " + cause); }
        }, cause -> seen.add("other " + cause));
        q_2 q = new q_2(state);
        // Trace: h(null) records connected, a(8) records failed 8, g(3) goes to the lambda with l
        // set, and g(4) reaches the interface with l cleared and k null.
        q.h(null);
        assertSame(f4.b_2.f, state.k);
        q.a(new f4.b_2(8));
        q.g(3);
        assertTrue(state.l);
        q.g(4);
        assertFalse(state.l);
        assertNull(state.k);
        assertEquals(List.of("connected", "failed 8", "other 3", "suspended 4"), seen);
    }

    private static ProcessLifecycleOwner process() {
        ProcessLifecycleOwner process = new ProcessLifecycleOwner();
        // Activities set up after this call report their lifecycle to the returned owner through
        // the registered callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new v_2(process));
        return process;
    }

    @Test
    public void preCreatedActivitiesAreCounted() {
        ProcessLifecycleOwner process = process();
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        // setup runs each activity through create, start and resume, so two activities give two
        // starts, two resumes and a RESUMED registry.
        assertEquals(2, process.startedCounter);
        assertEquals(2, process.resumedCounter);
        assertEquals(Lifecycle.State.RESUMED, process.registry.getCurrentState());
    }

    @Test
    public void pauseAfter700ms() {
        ProcessLifecycleOwner process = process();
        ActivityController<Activity> one = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> two = Robolectric.buildActivity(Activity.class).setup();
        one.pause();
        // One of the two activities is still resumed, so even a full second later the registry
        // stays RESUMED.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Lifecycle.State.RESUMED, process.registry.getCurrentState());
        two.pause();
        // With none resumed, the pause is delayed 700 ms: at 699 ms nothing is sent, one more
        // millisecond sends it, and the registry drops to STARTED.
        ShadowLooper.idleMainLooper(699, TimeUnit.MILLISECONDS);
        assertFalse(process.pauseSent);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(process.pauseSent);
        assertEquals(Lifecycle.State.STARTED, process.registry.getCurrentState());
    }

    @Test
    public void stopOnlyAfterPauseSent() {
        ProcessLifecycleOwner process = process();
        ActivityController<Activity> one = Robolectric.buildActivity(Activity.class).setup();
        // A stop that arrives before the delayed pause has run changes nothing: the registry stays
        // RESUMED and no stop is sent.
        one.pause().stop();
        assertEquals(Lifecycle.State.RESUMED, process.registry.getCurrentState());
        assertFalse(process.stopSent);
        // Resuming and pausing again, then waiting the full 700 ms, lets the pause go out first.
        one.restart().resume().pause();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(Lifecycle.State.STARTED, process.registry.getCurrentState());
        // With the pause already sent, this stop is forwarded and the registry reaches CREATED.
        one.stop();
        assertTrue(process.stopSent);
        assertEquals(Lifecycle.State.CREATED, process.registry.getCurrentState());
    }
}
