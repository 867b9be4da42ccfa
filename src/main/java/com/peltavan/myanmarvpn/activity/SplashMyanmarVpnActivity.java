/*
 * Startup screen that restores the remaining-time allowance for OpenVPNService from shared
 * preferences. It then either shows a blocking no-internet dialog or requests server data over
 * HTTP with Volley. The request URL comes from serverData, a native method backed by the library
 * loaded in the static initializer, and the response goes to a ServerDataListener built with this
 * activity. showUpdateDialog turns a JSON response into a non-cancelable update prompt whose
 * button is handled by StoreLinkClickListener.
 */
package com.peltavan.myanmarvpn.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peltavan.myanmarvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Objects;

import app.listeners.ExitDialogListener;
import app.listeners.StoreLinkClickListener;

import network.NetworkCheck;
import network.ServerDataErrorListener;
import network.ServerDataListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public final class SplashMyanmarVpnActivity extends AppCompatActivity {
    public static final int defaultIndex;

    public final void showUpdateDialog(String responseString) {

        try {
            JSONObject response = new JSONObject(responseString);
            // Only a success value of exactly "yes" shows the dialog, and any other value does
            // nothing. A missing key or a non-JSON string throws and ends in the catch below.
            if ("yes".equals(response.getString("success"))) {
                JSONObject updateObject = response.getJSONObject("updateapp");
                String updateMessage = updateObject.getString("message");
                String updateUrl = updateObject.getString("app_bundle");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final View dialogView = getLayoutInflater().inflate(R.layout.update_alert_dialog_myanmarvpn_layout, null);
                final TextView messageText = (TextView) dialogView.findViewById(R.id.subMsg);
                final TextView updateButton = (TextView) dialogView.findViewById(R.id.txtUpdate);

                builder.setView(dialogView);

                messageText.setText(updateMessage);
                final AlertDialog dialog = builder.create();

                // The button listener gets the dialog, this activity and the app_bundle value read
                // from the response.
                updateButton.setOnClickListener(new StoreLinkClickListener(dialog, this, updateUrl));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Feature 1 is Window.FEATURE_NO_TITLE, and gravity 17 below is Gravity.CENTER,
                // with a transparent window background in between.
                dialog.requestWindowFeature(1);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));
                Window window2 = dialog.getWindow();
                Objects.requireNonNull(window2);
                window2.setGravity(17);
                dialog.show();

            }
        } catch (JSONException e) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "Something Wrong", 0).show();
        }
    }

    /**
     * Implemented in the native library loaded by the static initializer.
     */
    private final native String serverData();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_myanmarvpn);

        SharedPreferences sharedPreferences = getSharedPreferences("Time", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The default 3600000 ms is one hour and is used when nothing has been stored yet.
        long TIME = sharedPreferences.getLong("mTimeLeftInMillis", 3600000L);
        // Only a strictly positive value is kept. For example, a stored 1200000 is kept, while 0
        // or a negative value is reset to 3600000.
        if (TIME != 0 && TIME >= 0) {
            OpenVPNService.setTimeLeft(TIME);
            editor.putLong("mTimeLeftInMillis", TIME);
        } else {
            OpenVPNService.setTimeLeft(3600000L);
            editor.putLong("mTimeLeftInMillis", 3600000L);
        }
        editor.apply();
        editor.commit();

        boolean isInternetOn = NetworkCheck.isConnected(this);
        if (!isInternetOn) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Non-cancelable, so the dialog can only be closed through the OK button's
            // ExitDialogListener.
            builder.setCancelable(false);

            View view = LayoutInflater.from(this).inflate(R.layout.exit_myanmarvpn_internet, null);
            builder.setView(view);

            View okView = view.findViewById(R.id.ok);
            View ok = (CardView) okView;
            final AlertDialog dialog = builder.create();

            ok.setOnClickListener(new ExitDialogListener(dialog, this));

            dialog.requestWindowFeature(1);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        } else {
            // Request the server data from the URL returned by the native library
            Request<String> request = new StringRequest(serverData(), new ServerDataListener(this), new ServerDataErrorListener());
            // A new Volley queue is created for this single request, and this StringRequest
            // constructor sends a GET.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(request);
        }

    }

    static {
        defaultIndex = 0;
        // Runs when the class is initialised, before onCreate can call serverData, so the native
        // method is available by then.
        System.loadLibrary("myanmarvpn");
    }
}
