package app.radio;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StationDatabase extends SQLiteOpenHelper {

    public static StationDatabase instance = null;


    /**
     * Any version change drops and rebuilds the station, state, link and genre tables. trecent and
     * tfavorite are not dropped, and onCreate's IF NOT EXISTS leaves them as they are, so history
     * and favorites survive.
     */
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "db");

        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS tstations");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS tstates");

        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS tconnect");
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS tgenres");
        onCreate(sQLiteDatabase);
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "db");

        // NOT NULL ON CONFLICT ABORT makes an insert with a null column fail that statement
        // instead of storing the row.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [tstations] ([stationid] INTEGER NOT NULL ON CONFLICT ABORT PRIMARY KEY, [name] TEXT NOT NULL ON CONFLICT ABORT, [streampath] TEXT NOT NULL ON CONFLICT ABORT,[stateid] INTEGER NOT NULL ON CONFLICT ABORT, [topstation] BIGINT NOT NULL ON CONFLICT ABORT, [webpath] TEXT NOT NULL ON CONFLICT ABORT, [streamtype] INTEGER NOT NULL ON CONFLICT ABORT, [songn] TEXT NOT NULL ON CONFLICT ABORT, [recommend] BIGINT NOT NULL ON CONFLICT ABORT);");
        // execSQL runs only the first statement of a string, so each index has its own call.
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [nameindx] ON [tstations] ([name])");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [stateindx] ON [tstations] ([stateid])");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [topstationindx] ON [tstations] ([topstation])");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [indrecommend] ON [tstations] ([recommend])");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [tstates] ([id] INTEGER PRIMARY KEY,  [name] TEXT);");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [trecent] ([id] INTEGER PRIMARY KEY, [stationid] INTEGER);");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [statindx] ON [trecent] ([stationid])");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [tgenres] ([id] INTEGER PRIMARY KEY, [name] TEXT, [ord] INTEGER);");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [indorde] ON [tgenres] ([ord])");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [tfavorite] ([id] INTEGER PRIMARY KEY, [stationid] INTEGER);");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [statfindx] ON [tfavorite] ([stationid])");
        // The composite key lets each station-genre pair appear only once. A duplicate insert
        // fails.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS [tconnect]([idstation] INTEGER, [idgenre] INTEGER, CONSTRAINT [sqlite_autoindex_connect_1] PRIMARY KEY ([idstation], [idgenre]));");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS [genin] ON [tconnect] ([idgenre])");
    }

    public StationDatabase(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }
}
