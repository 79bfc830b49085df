/*
 * SQLiteOpenHelper that defines the station schema: a station table with four indexes, tables for
 * states, recent stations, genres with an order column and favorites, and a station-genre link
 * table keyed on both ids. onUpgrade drops four of these and reruns onCreate, whose IF NOT EXISTS
 * clauses let it run over the tables that survive.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StationDatabase extends SQLiteOpenHelper {

    public static StationDatabase instance = null;


    /**
     * Runs for any version increase, whatever the old and new numbers.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");

        // trecent and tfavorite are not dropped, so their station ids survive an upgrade while
        // tstations is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS tstations");
        db.execSQL("DROP TABLE IF EXISTS tstates");

        db.execSQL("DROP TABLE IF EXISTS tconnect");
        db.execSQL("DROP TABLE IF EXISTS tgenres");
        onCreate(db);
    }

    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");

        // Each NOT NULL ON CONFLICT ABORT makes an insert or update with a null in that column
        // fail for the statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS [tstations] ([stationid] INTEGER NOT NULL ON CONFLICT ABORT PRIMARY KEY, [name] TEXT NOT NULL ON CONFLICT ABORT, [streampath] TEXT NOT NULL ON CONFLICT ABORT,[stateid] INTEGER NOT NULL ON CONFLICT ABORT, [topstation] BIGINT NOT NULL ON CONFLICT ABORT, [webpath] TEXT NOT NULL ON CONFLICT ABORT, [streamtype] INTEGER NOT NULL ON CONFLICT ABORT, [songn] TEXT NOT NULL ON CONFLICT ABORT, [recommend] BIGINT NOT NULL ON CONFLICT ABORT);");
        // execSQL runs only the first statement of a string, so each index has its own call.
        db.execSQL("CREATE INDEX IF NOT EXISTS [nameindx] ON [tstations] ([name])");
        db.execSQL("CREATE INDEX IF NOT EXISTS [stateindx] ON [tstations] ([stateid])");
        db.execSQL("CREATE INDEX IF NOT EXISTS [topstationindx] ON [tstations] ([topstation])");
        db.execSQL("CREATE INDEX IF NOT EXISTS [indrecommend] ON [tstations] ([recommend])");
        db.execSQL("CREATE TABLE IF NOT EXISTS [tstates] ([id] INTEGER PRIMARY KEY,  [name] TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS [trecent] ([id] INTEGER PRIMARY KEY, [stationid] INTEGER);");
        db.execSQL("CREATE INDEX IF NOT EXISTS [statindx] ON [trecent] ([stationid])");
        db.execSQL("CREATE TABLE IF NOT EXISTS [tgenres] ([id] INTEGER PRIMARY KEY, [name] TEXT, [ord] INTEGER);");
        db.execSQL("CREATE INDEX IF NOT EXISTS [indorde] ON [tgenres] ([ord])");
        db.execSQL("CREATE TABLE IF NOT EXISTS [tfavorite] ([id] INTEGER PRIMARY KEY, [stationid] INTEGER);");
        db.execSQL("CREATE INDEX IF NOT EXISTS [statfindx] ON [tfavorite] ([stationid])");
        // The composite key rejects a duplicate (idstation, idgenre) pair; genin covers lookups by
        // genre alone, which the key, led by idstation, does not.
        db.execSQL("CREATE TABLE IF NOT EXISTS [tconnect]([idstation] INTEGER, [idgenre] INTEGER, CONSTRAINT [sqlite_autoindex_connect_1] PRIMARY KEY ([idstation], [idgenre]));");
        db.execSQL("CREATE INDEX IF NOT EXISTS [genin] ON [tconnect] ([idgenre])");
    }

    /**
     * The version passed here decides when onUpgrade runs.
     */
    public StationDatabase(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }
}
