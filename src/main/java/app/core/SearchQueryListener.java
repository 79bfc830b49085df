/*
 * Runs station search from a SearchView. Empty text clears activity.searchResults and refreshes
 * the rvPretraga adapter, while other text starts SearchCoroutineKt.searchStations on the IO
 * dispatcher. Submitting also hides the keyboard and logs a "search" analytics event with the
 * term. Both callbacks return true, which marks the event handled so the SearchView takes no
 * default action.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.radio.AppServices;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.evleria.GlavniActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final GlavniActivity activity;

    public SearchQueryListener(GlavniActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        // The list is cleared on the calling thread, and the adapter is notified only if one is
        // set.
        if (newText.length() == 0) {
            activity.searchResults.clear();
            RecyclerView.Adapter adapter = activity.binding.rvPretraga.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
            return true;
        }
        // A new scope is made for each change, so searches started by earlier keystrokes are not
        // cancelled and keep running beside this one.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SearchCoroutineKt.searchStations(activity, newText, cont));
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        if (query.length() == 0) {
            activity.searchResults.clear();
            RecyclerView.Adapter adapter = activity.binding.rvPretraga.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
            return true;
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SearchCoroutineKt.searchStations(activity, query, cont));
        // The keyboard is hidden only on submit, so it stays open while the user types.
        activity.hideKeyboard(activity.binding.searchView);
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        AppServices.getAnalytics().logEvent("search", bundle);
        return true;
    }
}
