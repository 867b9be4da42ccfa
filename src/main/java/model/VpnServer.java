/*
 * Parcelable model whose fields are public and mutable; the no-argument constructor leaves strings
 * null and numbers 0, and viewType 0 marks an ordinary server.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server of the downloaded list. viewType 1 marks an ad placeholder row in the server list.
 */
public final class VpnServer implements Parcelable {
    public String serverName;
    public String countryCode;
    public String countryName;
    public int ping;
    public long speed;
    public String vpnConfig;
    public int viewType;

    public VpnServer() {
    }

    /**
     * viewType is not a parameter and stays 0, so servers built here, including those read from
     * the database, are ordinary rows.
     */
    public VpnServer(String serverName, String countryCode, String countryName, int ping, long speed, String vpnConfig) {
        this.serverName = serverName;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.ping = ping;
        this.speed = speed;
        this.vpnConfig = vpnConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must equal CREATOR's read order; a new field is appended in both places,
        // as viewType is last in each.
        out.writeString(serverName);
        out.writeString(countryCode);
        out.writeString(countryName);
        out.writeInt(ping);
        out.writeLong(speed);
        out.writeString(vpnConfig);
        out.writeInt(viewType);
    }

    public static final Parcelable.Creator<VpnServer> CREATOR = new Parcelable.Creator<VpnServer>() {
        @Override
        public VpnServer createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order: three
            // strings, an int, a long, then a string.
            VpnServer server = new VpnServer(in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(), in.readString());
            server.viewType = in.readInt();
            return server;
        }

        @Override
        public VpnServer[] newArray(int size) {
            return new VpnServer[size];
        }
    };
}
