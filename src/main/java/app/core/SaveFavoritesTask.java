package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.radio.AppServices;
import app.radio.Station;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Coroutine body that replaces every stored favourite with the given list.
 */
public final class SaveFavoritesTask extends Q5.h_2 implements W5.p_2 {
    public final ArrayList<Station> $favorites;

    public SaveFavoritesTask(ArrayList<Station> arrayList, O5.d_2 continuation) {
        super(2, continuation);
        this.$favorites = arrayList;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // Builds a fresh copy through j, then runs its body.
        return ((SaveFavoritesTask) j((O5.d_2) obj2, (g6.t_2) obj)).m(L5.h_2.a);
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object obj) {
        return new SaveFavoritesTask(this.$favorites, continuation);
    }

    @Override
    public final Object m(Object obj) {
        C1.i_2.B(obj);
        Collection listToSave = this.$favorites;
        X5.h_2.e(listToSave, "<this>");
        // The list is reversed only when it has more than one element. With zero or one element
        // the order is the same either way.
        List reversed = listToSave.size() <= 1 ? M5.d_2.D(listToSave) : M5.d_2.E(listToSave);
        if (listToSave.size() > 1) {
            Collections.reverse(reversed);
        }
        // This delete runs before the transaction begins, so it is not undone when the inserts
        // roll back.
        AppServices.getStationDatabase().getWritableDatabase().execSQL("DELETE FROM tfavorite");
        SQLiteDatabase database = AppServices.getStationDatabase().getWritableDatabase();
        try {
            database.beginTransaction();
            // Ids start at 1 and follow the reversed order. Saving [A, B, C] gives C id 1, B id 2
            // and A id 3.
            int position = 0;
            for (Object item : reversed) {
                Station station = (Station) item;
                ContentValues contentValues = new ContentValues();
                position++;
                contentValues.put("id", new Integer(position));
                contentValues.put("stationid", new Integer(station.id));
                database.insert("tfavorite", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            G6.a_2.a.getClass();
            n5.d_2.O();
        } finally {
            database.endTransaction();
        }
        return L5.h_2.a;
    }
}
