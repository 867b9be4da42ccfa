/*
 * Screen that downloads the server list from AppState.instance.serverListUrl and hands the parsed
 * entries on, while showing a native ad and a banner ad. onCreate sets up the ads and the
 * DatabaseHelper, builds the request once and enqueues it on the OkHttp client. The response
 * arrives on an OkHttp background thread, and each outcome is posted to the main looper. Failures
 * go out as DownloadFailedRunnable, and a successful parse goes out as SaveServersRunnable with
 * this activity and the list.
 */
package com.peltavan.myanmarvpn.activity;

import kotlin.io.TextStreamsKt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReloadNativeAdListener;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.peltavan.myanmarvpn.R;

import config.AppState;
import config.ServerLineCallback;
import database.DatabaseHelper;
import ads.BannerAdHelper;
import network.DownloadFailedRunnable;
import network.SaveServersRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

import okhttp3.Call;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReloadMyanmarVpnServers extends AppCompatActivity {

    /**
     * Built in onCreate only while still null, and reused if already set.
     */
    public Request request;
    /**
     * One client per activity instance, created in the constructor.
     */
    public final OkHttpClient httpClient;
    public DatabaseHelper dbHelper;
    public FrameLayout adContainer;
    public MaxNativeAdLoader nativeAdLoader;

    public ReloadMyanmarVpnServers() {
        this.httpClient = new OkHttpClient();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reload_myanmarvpn_servers);
        View adContainerView = findViewById(R.id.nativeAdContainer);
        Intrinsics.checkNotNullExpressionValue(adContainerView, "findViewById(R.id.nativeAdContainer)");
        this.adContainer = (FrameLayout) adContainerView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13, -1);
        AppState appState = AppState.instance;
        // The native ad is requested only when a native ad unit id is set. Otherwise
        // nativeAdLoader stays null, which onDestroy checks.
        if (!Intrinsics.areEqual(appState.nativeAdUnitId, "")) {
            this.nativeAdLoader = new MaxNativeAdLoader(appState.nativeAdUnitId, this);
            MaxNativeAdLoader maxNativeAdLoader = this.nativeAdLoader;
            Intrinsics.checkNotNull(maxNativeAdLoader);
            maxNativeAdLoader.setNativeAdListener(new ReloadNativeAdListener(this));
            MaxNativeAdLoader adLoader = this.nativeAdLoader;
            Intrinsics.checkNotNull(adLoader);
            adLoader.loadAd();
        }
        new BannerAdHelper().loadBanner(this, (RelativeLayout) findViewById(R.id.bannerAdContainer));
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        Intrinsics.checkNotNull(helper);
        this.dbHelper = helper;
        if (this.request == null) {
            Request.Builder requestBuilder = new Request.Builder();
            String str = appState.serverListUrl;
            Intrinsics.checkNotNullParameter(str, "url");
            // web socket schemes are mapped to their http counterparts
            String prefix = "wss:";
            if (StringsKt.startsWith(str, "ws:", true)) {
                str = "http:" + str.substring(3);
            } else if (StringsKt.startsWith(str, prefix, true)) {
                prefix = "https:";
                str = prefix + str.substring(4);
            }
            // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
            // https URL, so serverListUrl must parse after the mapping above.
            HttpUrl.Builder urlBuilder = HttpUrl.get(str).newBuilder();
            requestBuilder.url(urlBuilder.build());
            this.request = requestBuilder.build();
        }
        OkHttpClient client = this.httpClient;
        Request serverListRequest = this.request;
        Intrinsics.checkNotNull(serverListRequest);
        client.getClass();
        // enqueue returns at once. Exactly one of onFailure or onResponse runs later on an OkHttp
        // worker thread, which is why both post their result to the main looper.
        client.newCall(serverListRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                // Transport errors such as no connection or a timeout are forwarded unchanged.
                new Handler(Looper.getMainLooper()).post(new DownloadFailedRunnable(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Intrinsics.checkNotNullParameter(call, "call");
                int code = response.code();
                // only successful HTTP status codes are parsed
                if (code >= 200 && code <= 299) {
                    // Collects the entries that ServerLineCallback produces while the body is
                    // read.
                    ArrayList arrayList = new ArrayList();
                    BufferedReader bufferedReader = null;
                    InputStream inputStream = null;
                    try {
                        ResponseBody body = response.body();
                        Intrinsics.checkNotNull(body);
                        // A null body makes checkNotNull throw inside the try. The exception is
                        // logged and posted as a failure.
                        inputStream = body.source().inputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        Ref.ObjectRef lineRef = new Ref.ObjectRef();
                        // Every line goes to ServerLineCallback with the shared lineRef and list.
                        TextStreamsKt.forEachLine(bufferedReader, new ServerLineCallback(lineRef, arrayList));
                    } catch (Exception e) {
                        Log.e("zzzz", "parse: " + e.getMessage());
                        // A failed read is reported as the download failure; no partial list is kept.
                        new Handler(Looper.getMainLooper()).post(new DownloadFailedRunnable(e));
                        return;
                    } finally {
                        try {
                            if (bufferedReader != null) {
                                bufferedReader.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e2) {
                            Log.e("zzzz", "parse: " + e2.getMessage());
                        }
                    }

                    Log.e("zzzz", "parse: " + arrayList.size());
                    Handler handler = new Handler(Looper.getMainLooper());
                    ReloadMyanmarVpnServers reloadMyanmarVpnServers = ReloadMyanmarVpnServers.this;
                    // The list is posted even when it is empty.
                    handler.post(new SaveServersRunnable(reloadMyanmarVpnServers, arrayList));
                } else {
                    // A non-2xx response is closed without reading its body and reported as an
                    // IOException carrying the code, for example "HTTP 404".
                    response.close();
                    new Handler(Looper.getMainLooper()).post(new DownloadFailedRunnable(new IOException("HTTP " + code)));
                }
            }
        });
    }

    /**
     * Releases the native ad loader if onCreate created one.
     */
    @Override
    public final void onDestroy() {
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }
        super.onDestroy();
    }
}
