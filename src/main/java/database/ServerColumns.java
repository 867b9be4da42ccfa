/*
 * Projection for server-table queries; _id is not included, so results hold only these six
 * columns.
 */
package database;

/**
 * Columns of the "server" table, in the order DatabaseHelper.fromCursor reads them.
 */
public final class ServerColumns {
    public static final String[] COLUMNS = {"server_name", "country_short", "country_long", "ping", "speed", "vpn_config"};
}
