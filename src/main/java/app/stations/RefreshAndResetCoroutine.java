/*
 * Runs on the main thread from loadStations, after the station list has been rebuilt. It notifies
 * the list adapter, and when the list holds at most one station it writes 0 under the "d_b"
 * preference. invoke makes a fresh instance through create, runs its body at once and always
 * returns Unit.
 */
package app.stations;

import kotlin.jvm.internal.Intrinsics;


import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.radio.AppServices;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


public final class RefreshAndResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The fragment whose recyclerView and stations are read; it is passed on unchanged to each
     * instance that create makes.
     */
    public final MainStationsFragment fragment;

    public RefreshAndResetCoroutine(MainStationsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Because the body's result is ignored, the caller in loadStations always gets Unit from
        // this call.
        RefreshAndResetCoroutine coroutine = (RefreshAndResetCoroutine) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshAndResetCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown before anything is refreshed or written.
        ResultKt.throwOnFailure(result);
        MainStationsFragment fragment = this.fragment;
        RecyclerView recyclerView = fragment.recyclerView;
        // Null means onCreateView has not yet assigned the list view, so this throws instead of skipping the
        // refresh.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A list with no adapter skips the notification, but the size check below still runs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Example: 0 or 1 station resets "d_b" to 0, while 2 or more leave it unchanged.
        if (fragment.stations.size() <= 1) {
            SharedPreferences.Editor editor = AppServices.getPrefs().prefs.edit();
            editor.putLong("d_b", 0L);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
        return Unit.INSTANCE;
    }
}
