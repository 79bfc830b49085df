/*
 * Replaces the saved favorites table with the given station list in one database transaction. The
 * list is reversed, the table is emptied, and each station is inserted with a running position
 * starting at 1, so the last station in the list ends up with id 1. invoke builds a fresh task
 * through create that holds the same list and runs its body right away.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.radio.AppServices;
import app.radio.Station;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SaveFavoritesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList<Station> favorites;

    public SaveFavoritesTask(ArrayList<Station> favorites, Continuation continuation) {
        super(2, continuation);
        this.favorites = favorites;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy through create, then runs its body.
        return ((SaveFavoritesTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveFavoritesTask(this.favorites, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Collection listToSave = this.favorites;
        Intrinsics.checkNotNullParameter(listToSave, "<this>");
        // Lists of size 0 or 1 are copied without reversing. Longer ones get a mutable copy that
        // is reversed in place below, so this.favorites itself is never reordered.
        List reversed = listToSave.size() <= 1 ? CollectionsKt.toList(listToSave) : CollectionsKt.toMutableList(listToSave);
        if (listToSave.size() > 1) {
            Collections.reverse(reversed);
        }
        // The delete runs inside the transaction, so it is undone when the inserts roll back.
        SQLiteDatabase database = AppServices.getStationDatabase().getWritableDatabase();
        try {
            database.beginTransaction();
            database.execSQL("DELETE FROM tfavorite");
            // Example: favorites [A, B, C] are reversed to [C, B, A] and saved as rows (1, C.id),
            // (2, B.id), (3, A.id).
            int position = 0;
            for (Object item : reversed) {
                Station station = (Station) item;
                ContentValues contentValues = new ContentValues();
                // Incrementing before the put makes positions start at 1, not 0.
                position++;
                contentValues.put("id", new Integer(position));
                contentValues.put("stationid", new Integer(station.id));
                // insert returns -1 on failure instead of throwing, so a row that fails to insert
                // neither stops the loop nor rolls back the others.
                database.insert("tfavorite", null, contentValues);
            }
            // Only this call makes endTransaction commit. An exception skips it, so the old rows
            // remain after the error is logged.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The error is logged and swallowed, so the task still returns Unit and the caller is
            // not told that the save failed.
            Timber.e(e);
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
