/*
 * Kotlin calls invoke once per line. The raw line goes into the shared ref before parsing, so the
 * ref holds it even when the line is skipped, and each valid line appends one VpnServer.
 */
package config;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import model.VpnServer;

/**
 * Turns one line of the server list into a VpnServer:
 * serverName,countryShort,countryLong,ping,speed,configBase64. A malformed line is skipped.
 */
public final class ServerLineCallback implements Function1<String, Unit> {
    public final Ref.ObjectRef lineRef;
    public final ArrayList<VpnServer> servers;

    public ServerLineCallback(Ref.ObjectRef lineRef, ArrayList<VpnServer> servers) {
        this.lineRef = lineRef;
        this.servers = servers;
    }

    @Override
    public Unit invoke(String line) {
        lineRef.element = line;
        // split drops trailing empty strings, so a line ending in a comma has fewer than six
        // fields and is skipped.
        String[] fields = line.split(",");
        try {
            if (fields.length != 6) {
                throw new IllegalArgumentException("expected 6 fields");
            }
            // trim strips e.g. a carriage return left by CRLF line ends; invalid Base64 throws
            // IllegalArgumentException and the line is skipped.
            String config = new String(Base64.getDecoder().decode(fields[5].trim()), StandardCharsets.UTF_8);
            // parseInt and parseLong throw NumberFormatException, a subclass of
            // IllegalArgumentException, so the same catch covers them; the first three fields are
            // kept untrimmed.
            servers.add(new VpnServer(fields[0], fields[1], fields[2], Integer.parseInt(fields[3].trim()),
                    Long.parseLong(fields[4].trim()), config));
        } catch (IllegalArgumentException e) {
            Log.e("zzzz", "skipped server line: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
