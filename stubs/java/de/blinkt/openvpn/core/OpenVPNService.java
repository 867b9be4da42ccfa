// Stand-in for the OpenVPN engine's service: reaches the config's remote over TCP and reports states, counters and the time budget.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class OpenVPNService extends VpnService {

    public static String status = "";
    private static long timeLeft;
    private static Run current;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static String getStatus() {
        return status;
    }

    public static void setTimeLeft(long millis) {
        timeLeft = millis;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (current != null) {
            current.quit();
        }
        current = new Run(intent.getStringExtra("config"));
        report("WAIT", current, 0);
        new Thread(current, "openvpn").start();
        return START_NOT_STICKY;
    }

    /** Sets status and broadcasts it with the counters; the stand-in sends nothing, so "out" and "byteOut" stay 0. */
    private void report(String state, Run run, long in) {
        status = state;
        Intent intent = new Intent("connectionState")
                .putExtra("state", state)
                .putExtra("mTimeLeftInMillis", timeLeft)
                .putExtra("in", in)
                .putExtra("out", 0L)
                .putExtra("byteIn", run.byteIn)
                .putExtra("byteOut", 0L);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** VpnControl.vpnManager: stops the running engine. */
    public static final class Manager {
        public void stopVpn() {
            if (current != null) {
                current.end("DISCONNECTED");
            }
        }
    }

    /** VpnControl.vpnThread: ends the worker thread; the run then ends as a dead process would. */
    public static final class Worker {
        public void destroy() {
            if (current != null) {
                current.closeSocket();
            }
        }
    }

    /** One connection: the worker thread connects and reads; everything else runs on the main looper. */
    private final class Run implements Runnable {
        private final Socket socket = new Socket();
        private final String config;
        private volatile long byteIn;
        private long lastIn;
        private boolean ended;

        Run(String config) {
            this.config = config;
        }

        @Override
        public void run() {
            try {
                connect();
            } catch (IOException | RuntimeException e) {
                // A failed connect ends the run at once with no retry, whereas OpenVPN retries the
                // remote by default.
                main.post(() -> end("DISCONNECTED"));
                return;
            }
            main.post(this::up);
            byte[] buffer = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    byteIn += n;
                }
            } catch (IOException ignored) {
            }
            main.post(() -> end("NOPROCESS"));
        }

        /** Connects to the first `remote <host> <port>` line of the config. */
        private void connect() throws IOException {
            for (String line : config.split("\n")) {
                String[] words = line.trim().split("\\s+");
                // Needs both host and port and always uses TCP, ignoring any protocol word,
                // whereas OpenVPN itself defaults a missing port to 1194 and the protocol to UDP.
                if (words.length >= 3 && words[0].equals("remote")) {
                    socket.connect(new InetSocketAddress(words[1], Integer.parseInt(words[2])), 3000);
                    return;
                }
            }
            throw new IOException("no remote in the config");
        }

        private void up() {
            if (ended) {
                return;
            }
            if (timeLeft <= 0) {
                end("DISCONNECTED");
                return;
            }
            // Both states are reported at once without any handshake, and no tunnel interface is
            // ever built through VpnService.Builder, so traffic is not routed through the remote.
            report("AUTH", this, 0);
            report("CONNECTED", this, 0);
            main.postDelayed(this::tick, 1000);
        }

        private void tick() {
            if (ended) {
                return;
            }
            timeLeft = timeLeft > 1000 ? timeLeft - 1000 : 0;
            getSharedPreferences("Time", MODE_PRIVATE).edit().putLong("mTimeLeftInMillis", timeLeft).apply();
            if (timeLeft == 0) {
                end("DISCONNECTED");
                return;
            }
            long in = byteIn - lastIn;
            lastIn += in;
            report("CONNECTED", this, in);
            main.postDelayed(this::tick, 1000);
        }

        void end(String state) {
            if (ended) {
                return;
            }
            quit();
            current = null;
            report(state, this, 0);
            stopSelf();
        }

        void quit() {
            ended = true;
            closeSocket();
        }

        void closeSocket() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
