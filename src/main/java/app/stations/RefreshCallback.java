/*
 * Reacts to a change event for MainStationsFragment, throttled by time. The which value fixed at
 * construction picks the action: 0 reloads the stations on an IO coroutine, and any other value
 * just re-notifies the list adapter. Both actions are skipped while PlaybackState.lastClickTime is
 * within the last second.
 */
package app.stations;

import kotlinx.coroutines.Dispatchers;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function1;
import playback.PlaybackState;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class RefreshCallback implements Function1 {
    public final int which;
    public final MainStationsFragment fragment;

    public RefreshCallback(MainStationsFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object changed) {
        Unit unit = Unit.INSTANCE;
        MainStationsFragment fragment = this.fragment;
        switch (which) {
            case 0:
                // Only react once the last recorded change is over a second old
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000L) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> MainStationsFragment.loadStations(fragment, cont));
                }
                return unit;
            default:
                if (PlaybackState.lastClickTime < System.currentTimeMillis() - 1000L) {
                    // Reads the fragment's recyclerView field directly, so this branch expects
                    // onCreateView to have set it.
                    RecyclerView recyclerView = fragment.recyclerView;
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return unit;
        }
    }
}
