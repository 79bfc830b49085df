package app.radio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import playback.PlaybackState;
import timber.log.Timber;

public final class TranslationDatabase extends SQLiteOpenHelper {

    public static TranslationDatabase instance;

    /**
     * The language is read from preferences once and cached in PlaybackState.language. A null
     * or empty preference becomes "sr". A later change is only picked up after the cache is reset
     * to "".
     */
    public final String translate(String str) {

        String str2;
        if (PlaybackState.language.equals("")) {
            String language = AppServices.getPrefs().getLanguage();
            if (language == null) {
                language = "sr";
            }
            PlaybackState.language = language;
            if (language.equals("")) {
                PlaybackState.language = "sr";
            }
        }
        // LIMIT 0,1 returns at most one row, so the loop body runs at most once. No row, or a NULL
        // value, yields "", which is logged and returned.
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT [value] FROM [data] WHERE [lang]=? AND [key]=? LIMIT 0,1", new String[]{PlaybackState.language, str}, null);
        if (rawQuery.moveToFirst()) {
            do {
                int columnIndex = rawQuery.getColumnIndex("value");
                if (rawQuery.isNull(columnIndex)) {
                    str2 = null;
                } else {
                    str2 = rawQuery.getString(columnIndex);
                }
                if (str2 == null) {
                    str2 = "";
                }
            } while (rawQuery.moveToNext());
        } else {
            str2 = "";
        }
        rawQuery.close();
        if (str2.equals("")) {
            "GRSKA PREVOD keyName: ".concat(str);
            Object[] args = new Object[0];
            Timber.d("GRSKA PREVOD keyName: ".concat(str));
        }
        return str2;
    }


    /**
     * No schema is created here. The [data] table must already exist in the file, or rawQuery
     * throws SQLiteException.
     */
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    public TranslationDatabase(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }
}
