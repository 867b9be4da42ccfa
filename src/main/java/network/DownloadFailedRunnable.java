/*
 * Keeps the exception from a failed download; running it only logs the message, which prints as
 * null when the exception has none.
 */
package network;

import android.util.Log;

/**
 * Runs on the main thread when the server list download failed: the failure is logged.
 */
public final class DownloadFailedRunnable implements Runnable {
    public final Exception exception;

    public DownloadFailedRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.e("zzzz", "onFailure: " + exception.getMessage());
    }
}
