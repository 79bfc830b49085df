/*
 * SQLiteOpenHelper used only for reads: translate(key) looks up the value for the cached language
 * and the key in the data table and returns "" when nothing is found. onCreate and onUpgrade do
 * nothing, so the data table has to exist in the opened file already.
 */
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
    public final String translate(String key) {

        String value;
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
        // LIMIT 0,1 yields at most one row, so the loop below runs at most once; language and key
        // go in as bound parameters, not string concatenation.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT [value] FROM [data] WHERE [lang]=? AND [key]=? LIMIT 0,1", new String[]{PlaybackState.language, key}, null);
        if (cursor.moveToFirst()) {
            do {
                int columnIndex = cursor.getColumnIndex("value");
                // A NULL value is handled like a missing row and becomes "".
                if (cursor.isNull(columnIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(columnIndex);
                }
                if (value == null) {
                    value = "";
                }
            } while (cursor.moveToNext());
        } else {
            value = "";
        }
        cursor.close();
        // Empty results are logged with the key, but "" is still returned, so callers cannot tell
        // a missing key from a stored empty value.
        if (value.equals("")) {
            "GRSKA PREVOD keyName: ".concat(key);
            Object[] args = new Object[0];
            Timber.d("GRSKA PREVOD keyName: ".concat(key));
        }
        return value;
    }


    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public TranslationDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
