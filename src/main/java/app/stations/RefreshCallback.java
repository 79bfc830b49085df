package app.stations;

import widget.RecyclerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import base.Unit;
import coroutines.CoroutineLauncher;
import functions.Function1;
import playback.PlaybackState;
import scheduling.IoDispatcher;

/**
 * Reacts to a change only when the last recorded update is over a second old. Case 0 reloads
 * stations on the IO dispatcher, and any other value only redraws.
 */
public final class RefreshCallback implements Function1 {
    public final int which;
    public final StationsFragment fragment;

    public RefreshCallback(StationsFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        StationsFragment fragment = this.fragment;
        switch (which) {
            case 0:
                // Only react once the last recorded change is over a second old
                if (PlaybackState.lastUpdateMillis < System.currentTimeMillis() - 1000L) {
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(IoDispatcher.IO), new StationsLoadLambda(fragment, null));
                }
                return unit;
            default:
                // The same one-second guard applies, but the list is only redrawn, without
                // reloading data.
                if (PlaybackState.lastUpdateMillis < System.currentTimeMillis() - 1000L) {
                    RecyclerView recyclerView = fragment.recyclerView;
                    RecyclerAdapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return unit;
        }
    }
}
