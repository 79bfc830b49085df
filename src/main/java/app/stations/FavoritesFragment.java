/*
 * Shows the stations marked as favorite in a scrolling list. On view creation, a coroutine on the
 * IO dispatcher reads them from the station database and merges the query's one-row-per-genre
 * results into one Station per id. It then refills the shared items list on the main thread. The
 * adapter built in onCreateView holds that same list, so the field is only ever cleared and
 * refilled, never replaced. The view observes the favoritesState live data of the shared
 * SubscriptionViewModel for as long as it exists. Selecting a row can hand the station to the
 * activity, and it always republishes copies of the whole list in ItemRegistry.
 */
package app.stations;

import app.radio.AppServices;
import app.radio.ResultHandler;
import app.radio.SubscriptionViewModel;
import app.radio.Station;
import app.radio.ItemRegistry;

import androidx.recyclerview.widget.DividerItemDecoration;
import widget.FavoritesBinding;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.GlavniActivity;
import com.evleria.R;
import androidx.viewbinding.ViewBindings;

import app.list.ItemSelectionListener;
import app.list.MediaAdapter;
import app.core.FunctionObserver;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import playback.PlaybackState;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NotifyDataSetChanged")
public final class FavoritesFragment extends Fragment implements ItemSelectionListener {
    /**
     * Set from the binding in onCreateView, and not cleared in onDestroyView.
     */
    public RecyclerView recyclerView;
    public FavoritesBinding binding;
    /**
     * The backing list for the adapter; it is final so every refill reaches the adapter that holds
     * it. It is changed only inside the main-thread block of refreshAdapter, and onItemSelected
     * reads it to build the queue.
     */
    public final ArrayList<Station> items = new ArrayList<>();

    /**
     * The suspending body of the load started in onViewCreated. The query and cursor walk run on
     * the caller's dispatcher, which is IO there, and only the list refill moves to Main. It
     * returns whatever withContext returns, which may be the coroutine-suspended marker.
     */
    public static final Object refreshAdapter(FavoritesFragment fragment, Continuation continuation) {
        ArrayList<Station> items = fragment.items;
        LinkedHashMap<Integer, Station> map = new LinkedHashMap<>();
        // Only stations with a tfavorite row pass the WHERE clause, and each station yields one
        // row per genre linked through tconnect. ORDER BY tfavorite.id DESC puts the highest
        // favorite id first.
        Cursor cursor = AppServices.getStationDatabase().getReadableDatabase()
                .rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre LEFT OUTER JOIN trecent ON trecent.stationid=dbIdStanice WHERE tconnect.idstation = dbIdStanice AND tfavorite.stationid=tstations.stationid ORDER BY tfavorite.id DESC",
                null);
        if (cursor.moveToFirst()) {
            do {
                Station station = new Station();
                // Every column is read the same way: a SQL NULL becomes 0 or an empty string, so
                // the Station fields set here are never null.
                int idIndex = cursor.getColumnIndex("dbIdStanice");
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                station.id = id != null ? id.intValue() : 0;
                int nameIndex = cursor.getColumnIndex("dbImeStanice");
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                station.name = name != null ? name : "";
                int genreIndex = cursor.getColumnIndex("dbImeZanra");
                String genre = cursor.isNull(genreIndex) ? null : cursor.getString(genreIndex);
                station.genres = genre != null ? genre : "";
                int stateNameIndex = cursor.getColumnIndex("dbImeZemlje");
                String stateName = cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex);
                station.country = stateName != null ? stateName : "";
                int streamPathIndex = cursor.getColumnIndex("streampath");
                String streamPath = cursor.isNull(streamPathIndex) ? null : cursor.getString(streamPathIndex);
                station.streamUrl = streamPath != null ? streamPath : "";
                int webPathIndex = cursor.getColumnIndex("webpath");
                String webPath = cursor.isNull(webPathIndex) ? null : cursor.getString(webPathIndex);
                station.webPath = webPath != null ? webPath : "";
                int stateIdIndex = cursor.getColumnIndex("stateid");
                Integer stateId = cursor.isNull(stateIdIndex) ? null : Integer.valueOf(cursor.getInt(stateIdIndex));
                station.stateId = stateId != null ? stateId.intValue() : 0;
                int songIndex = cursor.getColumnIndex("songn");
                String songName = cursor.isNull(songIndex) ? null : cursor.getString(songIndex);
                station.songName = songName != null ? songName : "";
                int streamTypeIndex = cursor.getColumnIndex("streamtype");
                Integer streamType = cursor.isNull(streamTypeIndex) ? null : Integer.valueOf(cursor.getInt(streamTypeIndex));
                station.streamType = streamType != null ? streamType.intValue() : 0;
                int recommendIndex = cursor.getColumnIndex("recommend");
                Integer recommend = cursor.isNull(recommendIndex) ? null : Integer.valueOf(cursor.getInt(recommendIndex));
                station.recommended = recommend != null ? recommend.intValue() : 0;
                int favoriteIndex = cursor.getColumnIndex("dbFavorit");
                Integer favorite = cursor.isNull(favoriteIndex) ? null : Integer.valueOf(cursor.getInt(favoriteIndex));
                // Any non-null value above zero counts as favorite; the WHERE clause makes this
                // column equal the station id for every row.
                station.favorite = (favorite != null ? favorite.intValue() : 0) > 0;
                // A station with several genres comes back once per genre; join them
                if (map.containsKey(station.id)) {
                    Station existing = map.get(station.id);
                    // For rows (7, Pop), (7, Rock), (3, Jazz) this yields station 7 with genres
                    // "Pop, Rock", then station 3 with "Jazz". The non-genre fields of the later
                    // rows for station 7 are dropped.
                    existing.setGenres(existing.genres + ", " + station.genres);
                    // Putting an existing key again keeps its original place in a LinkedHashMap,
                    // so the list order is that of each station's first row.
                    map.put(station.id, existing);
                } else {
                    map.put(station.id, station);
                }
            } while (cursor.moveToNext());
        }
        // Closed before moving to Main, since the map already holds everything the main-thread
        // step needs.
        cursor.close();
        // items is the same list the adapter was given, so it is refilled in place rather than
        // replaced, on the main thread where the adapter reads it.
        return BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            items.clear();
            for (Map.Entry<Integer, Station> entry : map.entrySet()) {
                items.add(entry.getValue());
            }
            // Runs RefreshAdapterContinuation in the main context right after the refill; its
            // result becomes the result of withContext.
            return new RefreshAdapterContinuation(fragment, null).invoke(scope, cont);
        }, continuation);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The load starts in a new IO scope that is not bound to the fragment or its view. This
        // happens after onCreateView, so the adapter already holds items when the refill lands.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> refreshAdapter(this, cont));
        // Reuses the shared SubscriptionViewModel instance, creating and storing one if none
        // exists yet, so every fragment observes the same live data.
        SubscriptionViewModel events = SubscriptionViewModel.instance;
        if (events == null) {
            events = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = events;
        MutableLiveData favoritesChanged = events.favoritesState;
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        ResultHandler action = new ResultHandler(this, 4);
        // Observing with the view's lifecycle owner ends the subscription with onDestroyView. A
        // new one is registered for each new view.
        favoritesChanged.observe(owner, new FunctionObserver(action, 2));
    }

    @Override
    public final void onItemSelected(Station station, String parent) {
        GlavniActivity activity = (GlavniActivity) getActivity();
        // The activity is told about the station only when parent is empty; the queue below is
        // rebuilt either way.
        if (activity != null && parent.equals("")) {
            activity.setStation(station);
        }
        // Queue copies of the listed stations
        ItemRegistry.items.clear();
        ArrayList<Station> items = this.items;
        // The old registry list is cleared, then the field points at a new list sized to the
        // current count. That list is filled with Station.copy of each entry in display order, so
        // three listed stations give a three-entry queue.
        ArrayList<Station> list = new ArrayList<>(items.size());
        int size = items.size();
        int i = 0;
        while (i < size) {
            Station item = items.get(i);
            i++;
            list.add(Station.copy(item));
        }
        ItemRegistry.items = list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_favorite_stations, container, false);
        RecyclerView list = ViewBindings.findChildViewById(view, R.id.favoritesList);
        if (list == null) {
            // Fails at once, naming the resource, when the layout has no view with the list id.
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.favoritesList));
            throw new NullPointerException(message);
        }
        LinearLayout layout = (LinearLayout) view;
        binding = new FavoritesBinding(layout, list);
        (recyclerView = binding.recyclerView).setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Passes the items field itself, which is how the in-place refill in refreshAdapter
        // reaches the screen.
        MediaAdapter stationAdapter = new MediaAdapter("", items, this, PlaybackState.filesDir);
        recyclerView.setAdapter(stationAdapter);
        // The callback is given the adapter before the helper is built around it and attached.
        StationItemCallback callback = new StationItemCallback();
        callback.adapter = stationAdapter;
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

        // Attach the item touch helper to the list, detaching it from any previous one
        RecyclerView target = recyclerView;
        touchHelper.attachToRecyclerView(target);
        return layout;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the binding stops the destroyed
        // view from being held.
        super.onDestroyView();
        binding = null;
    }
}
