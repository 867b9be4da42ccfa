/*
 * Shows a mixed list of VPN servers and native ad slots in a RecyclerView. Each entry's viewType
 * chooses its row: 1 builds an ad row, and any other value builds a server row. Ad rows create a
 * native ad loader each time they are bound, but only when a native ad unit id is set. Server rows
 * show the flag, the code with the server name, the ping, a formatted speed and a signal icon
 * picked from the speed. Clicks go to an OnServerClickListener.
 */
package app.servers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.peltavan.myanmarvpn.R;

import config.AppState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import model.VpnServer;

public final class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VpnServer> servers;
    public Context context;
    public OnServerClickListener listener;

    /**
     * Keeps the row's current ad loader, so the next bind can destroy it before creating another.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public MaxNativeAdLoader adLoader;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (FrameLayout) view.findViewById(R.id.nativeAdContainer);
        }
    }

    public final class ServerViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public RelativeLayout container;
        public TextView pingView;
        public TextView speedView;
        public ImageView signalView;

        public ServerViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.parent);
            this.flagView = (ImageView) view.findViewById(R.id.ivContoryFlag);
            this.nameView = (TextView) view.findViewById(R.id.txtCountry);
            this.pingView = (TextView) view.findViewById(R.id.txtPing);
            this.speedView = (TextView) view.findViewById(R.id.txtSpeed);
            this.signalView = (ImageView) view.findViewById(R.id.ivSignal);
        }
    }

    /**
     * The context and listener are checked for null here, but the server list is stored without a
     * check.
     */
    public ServerListAdapter(Context context, ArrayList<VpnServer> servers, OnServerClickListener onServerClickListner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onServerClickListner, "onServerClickListner");
        this.context = context;
        this.servers = servers;
        this.listener = onServerClickListner;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // The row kind comes from each item, so the list decides which positions are ad slots.
        return this.servers.get(position).viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only viewType 1 gets the ad layout; every other value falls through to the server
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.native_ad_myanmarvpn_layout_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026yout_item, parent, false)");
            return new AdViewHolder(view);
        }
        View view2 = LayoutInflater.from(this.context).inflate(R.layout.item_server_list_myanmarvpn_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view2, "from(context).inflate(R.\u2026pn_layout, parent, false)");
        return new ServerViewHolder(view2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // This repeats the type choice made at creation time, which keeps the cast to AdViewHolder
        // in step with the view that was built.
        if (getItemViewType(position) == 1) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            new RelativeLayout.LayoutParams(-1, -2).addRule(13, -1);
            FrameLayout adContainer = adViewHolder.adContainer;
            AppState adConfig = AppState.instance;
            // With an empty unit id nothing is loaded, and the holder's existing loader is left as
            // it is.
            if (!Intrinsics.areEqual(adConfig.nativeAdUnitId, "")) {
                // A fresh loader and load request are made on every bind of an ad row, including
                // rebinds of recycled holders; the holder's previous loader is destroyed first.
                if (adViewHolder.adLoader != null) {
                    adViewHolder.adLoader.destroy();
                }
                MaxNativeAdLoader maxNativeAdLoaderl = new MaxNativeAdLoader(adConfig.nativeAdUnitId, this.context);
                adViewHolder.adLoader = maxNativeAdLoaderl;
                // The listener is tied to this holder's container, so the loaded ad appears in
                // this row.
                maxNativeAdLoaderl.setNativeAdListener(new NativeAdListener(adContainer));
                maxNativeAdLoaderl.loadAd();
                return;
            }
            return;
        }
        ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
        Object obj = this.servers.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "sortList[position]");
        VpnServer server = (VpnServer) obj;
        // Worked example: a speed of 314572800 gives 307200 KB, 300 MB and about 0.29 GB, which
        // displays as "300 MB/s".
        double kbSpeed = server.speed / 1024;
        double mbSpeed = kbSpeed / 1024;
        double gbSpeed = mbSpeed / 1024;
        // The pattern shows at most two decimals and drops trailing zeros, so 1.50 becomes "1.5".
        // The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        String kbText = decimalFormat.format(kbSpeed);
        String mbText = decimalFormat.format(mbSpeed);
        String gbText = decimalFormat.format(gbSpeed);
        // GB is shown only above 1, and MB only above 1 as well; below that the speed shows in KB,
        // e.g. "0 KB/s" or "300 KB/s".
        String speedText = gbSpeed > 1.0d ? new StringBuilder(gbText).append(" GB/s").toString() : mbSpeed > 1.0d ? new StringBuilder(mbText).append(" MB/s").toString() : kbText + " KB/s";
        // The icon depends on MB/s: above 100 shows the full signal, above 50 up to 100 shows the
        // low one, and below 50 shows the weak one. The 300 MB/s example shows the full signal.
        if (mbSpeed > 100.0d) {
            serverViewHolder.signalView.setImageResource(R.drawable.signal_full);
        } else if (mbSpeed > 50.0d) {
            serverViewHolder.signalView.setImageResource(R.drawable.signal_low);
        } else if (mbSpeed < 50.0d) {
            serverViewHolder.signalView.setImageResource(R.drawable.signal_week);
        }
        String countryCode = server.countryCode;
        // Throws a NullPointerException if the server has no country code, before any image
        // request is made.
        Intrinsics.checkNotNull(countryCode);
        Glide.with(this.context).load("https://flagcdn.com/h120/" + countryCode.toLowerCase(Locale.ROOT) + ".png").into(serverViewHolder.flagView);
        serverViewHolder.nameView.setText(server.countryCode + " - " + server.serverName);
        // For example, a ping of 45 shows as "45ms".
        serverViewHolder.pingView.setText(server.ping + "ms");
        serverViewHolder.speedView.setText(speedText);
        // The position is passed in, but only the server reaches the click listener.
        serverViewHolder.container.setOnClickListener(new ServerClickListener(this, position, server));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count includes ad slots, since they are entries in the same list.
        return this.servers.size();
    }

    /**
     * Receives the server of the clicked row; ad rows set no click handler.
     */
    public static interface OnServerClickListener {
        void onServerClick(VpnServer vpnServer);
    }
}
