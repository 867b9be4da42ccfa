// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager: in-process broadcasts matched by IntentFilter, delivered on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();

    private record Registration(BroadcastReceiver receiver, IntentFilter filter) {
    }

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context gives a new manager here and drops every registration,
        // while the real manager is made once per process.
        if (instance == null || instance.appContext != app) {
            instance = new LocalBroadcastManager(app);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registrations.add(new Registration(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        registrations.removeIf(r -> r.receiver() == receiver);
    }

    public synchronized boolean sendBroadcast(Intent intent) {
        List<Registration> matched = new ArrayList<>();
        for (Registration r : registrations) {
            if (r.filter().match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matched.add(r);
            }
        }
        for (Registration r : matched) {
            handler.post(() -> {
                // A receiver unregistered since the send gets nothing.
                if (isRegistered(r)) {
                    r.receiver().onReceive(appContext, intent);
                }
            });
        }
        return !matched.isEmpty();
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }
}
