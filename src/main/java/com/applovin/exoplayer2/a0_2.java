package com.applovin.exoplayer2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the splash request: the failure is logged.
 */
public final class a0_2 implements Response.ErrorListener {
    public final int id;

    public a0_2(int id) {
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("zzzz", "onErrorResponse: " + error);
    }
}
