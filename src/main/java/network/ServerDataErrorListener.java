/*
 * Volley hands request failures to this listener; it logs the error's string form, changes no
 * state and starts no screen.
 */
package network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the splash request: the failure is logged.
 */
public final class ServerDataErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("zzzz", "onErrorResponse: " + error);
    }
}
