package app.core;

import android.os.Bundle;
import android.widget.SearchView;

import app.radio.AppServices;
import com.evleria.GlavniActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final GlavniActivity activity;

    public SearchQueryListener(GlavniActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty text clears the results without searching. Any other text starts a new SearchCoroutine
     * on every change.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        X5.h_2.e(newText, "newText");
        if (newText.length() == 0) {
            activity.searchResults.clear();
            Q1.O_2 adapter = activity.binding.searchRecyclerView.getAdapter();
            if (adapter != null) adapter.d();
            return true;
        }
        n6.e_2 dispatcher = g6.D_2.a;
        g6.v_2.j(g6.v_2.a(n6.d_2.F), new SearchCoroutine(activity, newText, null));
        // Returning true marks the event as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        X5.h_2.e(query, "query");
        if (query.length() == 0) {
            activity.searchResults.clear();
            Q1.O_2 adapter = activity.binding.searchRecyclerView.getAdapter();
            if (adapter != null) adapter.d();
            return true;
        }
        n6.e_2 dispatcher = g6.D_2.a;
        g6.v_2.j(g6.v_2.a(n6.d_2.F), new SearchCoroutine(activity, query, null));
        // Submit also hides the keyboard and logs a "search" analytics event with the term.
        activity.hideKeyboard$app_playStoreFullRelease(activity.binding.searchView);
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        AppServices.getAnalytics().a("search", bundle);
        return true;
    }
}
