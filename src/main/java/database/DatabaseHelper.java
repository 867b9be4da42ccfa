/*
 * A SQLiteOpenHelper kept as one instance per application. saveServers swaps the whole table
 * inside a transaction, getServer reads the row with the lowest _id, and fromCursor maps a row to
 * a VpnServer by column name. viewType is not stored, so servers read back have viewType 0.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import model.VpnServer;

/**
 * Stores the downloaded server list in the "server" table.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "servers.db", null, 1);
        this.context = context;
    }

    // One helper per application.
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keyed on the application context, so every activity gets the same helper; a different
        // application context replaces it.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when servers.db is first created at version 1.
        db.execSQL("CREATE TABLE server (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_name TEXT, country_short TEXT,"
                + " country_long TEXT, ping INTEGER, speed INTEGER, vpn_config TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards every stored server instead of migrating rows.
        db.execSQL("DROP TABLE IF EXISTS server");
        onCreate(db);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column;
     * lookups go by name, so column order in the projection does not matter.
     */
    public static VpnServer fromCursor(Cursor cursor) {
        return new VpnServer(
                cursor.getString(cursor.getColumnIndexOrThrow("server_name")),
                cursor.getString(cursor.getColumnIndexOrThrow("country_short")),
                cursor.getString(cursor.getColumnIndexOrThrow("country_long")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ping")),
                cursor.getLong(cursor.getColumnIndexOrThrow("speed")),
                cursor.getString(cursor.getColumnIndexOrThrow("vpn_config")));
    }

    // The default server is the first stored one; null while the table is empty.
    public VpnServer getServer() {
        // Ordered by _id with limit 1; AUTOINCREMENT never reuses ids, so after a save the first
        // server of the newest list comes back, and try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query("server", ServerColumns.COLUMNS, null, null, null, null, "_id", "1")) {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        }
    }

    // Replaces the stored servers with a newly downloaded list.
    public void saveServers(List<VpnServer> servers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete runs inside the transaction, so an exception before
            // setTransactionSuccessful rolls back to the old rows instead of leaving an empty
            // table; an empty list does leave the table empty.
            db.delete("server", null, null);
            for (VpnServer server : servers) {
                ContentValues values = new ContentValues();
                values.put("server_name", server.serverName);
                values.put("country_short", server.countryCode);
                values.put("country_long", server.countryName);
                values.put("ping", server.ping);
                values.put("speed", server.speed);
                values.put("vpn_config", server.vpnConfig);
                db.insert("server", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
