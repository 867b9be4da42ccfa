/*
 * Keeps a single object in b whose type depends on the constructor: a collection for the int
 * constructor, Resources for transcoding, or a session object whose fields these callbacks update.
 * Each method casts b to the type it expects, so a method called on an instance built by a
 * different constructor throws ClassCastException. The Bundle methods read and write fixed keys,
 * and the session callbacks change shared fields only while holding that object's lock m.
 */
package androidx.lifecycle;

import android.content.res.Resources;
import android.os.Bundle;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import h4.m1_2;
import h4.q0_2;

import java.util.ArrayList;
import java.util.HashMap;

public final class q_2 implements ResourceTranscoder, q0_2, com.onesignal.j_2 {

    public Object b;

    /**
     * Value 1 gives an ArrayList and 5 gives a Bundle; any other value (for example 0) gives a
     * HashMap, so only 5 supports the Bundle-backed methods.
     */
    public q_2(int i) {
        if (i != 1) {
            if (i != 5) {
                this.b = new HashMap();
            } else {
                this.b = new Bundle();
            }
        } else {
            this.b = new ArrayList();
        }
    }

    @Override
    public void h(Bundle bundle) {
        m1_2 sessionState = (m1_2) this.b;
        // The finally block releases the lock even if f throws.
        sessionState.m.lock();
        try {
            sessionState.k = f4.b_2.f;
            m1_2.f(sessionState);
        } finally {
            ((m1_2) this.b).m.unlock();
        }
    }

    @Override
    public void a(f4.b_2 status) {
        m1_2 sessionState = (m1_2) this.b;
        sessionState.m.lock();
        try {
            sessionState.k = status;
            m1_2.f(sessionState);
        } finally {
            ((m1_2) this.b).m.unlock();
        }
    }

    public q_2(Resources resources) {
        this.b = resources;
    }

    @Override
    public String b() {
        return ((Bundle) this.b).getString("json_payload");
    }

    @Override
    public boolean c() {
        return ((Bundle) this.b).containsKey("android_notif_id");
    }

    @Override
    public Long d() {
        // getLong returns 0 for a missing key, so this yields 0, never null.
        return Long.valueOf(((Bundle) this.b).getLong("timestamp"));
    }

    public q_2(m1_2 sessionState) {
        this.b = sessionState;
    }

    @Override
    public boolean e() {
        return ((Bundle) this.b).getBoolean("is_restoring", false);
    }

    @Override
    public Resource transcode(Resource icon, Options scope) {
        Resources st = (Resources) this.b;
        // A null input gives null; otherwise the bitmap resource is wrapped together with the
        // stored Resources.
        Resource lazyDrawable = icon == null ? null : new LazyBitmapDrawableResource(st, icon);
        return lazyDrawable;
    }

    @Override
    public Object i() {
        return (Bundle) this.b;
    }

    @Override
    public Integer j() {
        // A missing id reads as 0; c() tells whether it is present.
        return Integer.valueOf(((Bundle) this.b).getInt("android_notif_id"));
    }

    @Override
    public void g(int i) {
        m1_2 sessionState = (m1_2) this.b;
        sessionState.m.lock();
        try {
            // Calls alternate: the first sets l and forwards to d.f, and the next clears l,
            // forwards to c.g and resets k and j.
            if (sessionState.l) {
                sessionState.l = false;
                m1_2 sessionState2 = (m1_2) this.b;
                sessionState2.c.g(i);
                sessionState2.k = null;
                sessionState2.j = null;
            } else {
                ((m1_2) this.b).l = true;
                ((m1_2) this.b).d.f(i);
            }
        } finally {
            ((m1_2) this.b).m.unlock();
        }
    }

    @Override
    public void k(Long timestamp) {
        Bundle bundle = (Bundle) this.b;
        // A null timestamp throws NullPointerException on unboxing.
        bundle.putLong("timestamp", timestamp.longValue());
    }

    @Override
    public void l(String str) {
        ((Bundle) this.b).putString("json_payload", str);
    }
}
