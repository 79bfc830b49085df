package app.stations;

import Q1.O_2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Coroutine block that refreshes the adapter of the fragment's RecyclerView.
 */
public final class RefreshAdapterContinuation extends Q5.h_2 implements W5.p_2 {
    public final FavoritesFragment fragment;

    public RefreshAdapterContinuation(FavoritesFragment fragment, O5.d_2 continuation) {
        // The 2 matches the two arguments that i takes.
        super(2, continuation);
        this.fragment = fragment;
    }

    // Runs a fresh copy of this block with a unit result.
    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2)scope;
        return ((RefreshAdapterContinuation)this.j((O5.d_2)continuation, coroutineScope)).m(L5.h_2.a);
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object value) {
        // The value is ignored; only the fragment and continuation carry over.
        return new RefreshAdapterContinuation(fragment, continuation);
    }

    // Refreshes the fragment's list adapter.
    @Override
    public final Object m(Object result) {
        C1.i_2.B(result);
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView != null) {
            O_2 adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.d();
                return L5.h_2.a;
            }
        } else {
            // A missing recyclerView always ends in an exception, at the latest from throw null.
            X5.h_2.h("recyclerView");
            throw null;
        }
        return null;
    }
}
