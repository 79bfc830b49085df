/*
 * Shows recently played stations in a list, loading them the same way as the favorites screen. An
 * IO coroutine queries the station database and collapses per-genre rows into one Station per id.
 * On the main thread it refills the items list that the adapter shares. The refill ends with
 * ScrollResetLambda, which redraws the list and scrolls to its top. The view observes the
 * radioState live data of the shared SubscriptionViewModel, and selecting a row republishes copies
 * of the list in ItemRegistry.
 */
package app.stations;

import app.radio.AppServices;
import app.radio.ResultHandler;
import app.radio.SubscriptionViewModel;
import app.radio.Station;
import app.radio.ItemRegistry;

import androidx.recyclerview.widget.DividerItemDecoration;
import widget.RecentBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import kotlin.Unit;
import app.core.FunctionObserver;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import playback.PlaybackState;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NotifyDataSetChanged")
public final class RecentFragment extends Fragment implements ItemSelectionListener {
    /**
     * Assigned in onCreateView; ScrollResetLambda reaches the adapter through this field after
     * each refill.
     */
    public RecyclerView recyclerView;
    public RecentBinding binding;
    /**
     * The list the adapter was built with. Refills clear and refill it on the main thread instead
     * of replacing it.
     */
    public final ArrayList<Station> items = new ArrayList<>();

    /**
     * Runs its query on the caller's dispatcher, which is IO when started from onViewCreated, then
     * switches to Main for the list update.
     */
    public static final Object refreshAdapter(RecentFragment fragment, Continuation continuation) {
        ArrayList<Station> items = fragment.items;
        LinkedHashMap<Integer, Station> map = new LinkedHashMap<>();
        // Only stations with a trecent row pass the WHERE clause, with one row per linked genre.
        // ORDER BY trecent.id is ascending, so the lowest recent id comes first.
        Cursor cursor = AppServices.getStationDatabase().getReadableDatabase()
                .rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre LEFT OUTER JOIN trecent ON trecent.stationid=dbIdStanice WHERE tconnect.idstation = dbIdStanice AND trecent.stationid=dbIdStanice ORDER BY trecent.id",
                null);
        if (cursor.moveToFirst()) {
            do {
                Station station = new Station();
                // Each column maps a SQL NULL to 0 or an empty string, so no Station field set
                // here is null.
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
                // A positive, non-null favorite id marks the station as favorite; stations with no
                // tfavorite row get false through the outer join.
                station.favorite = (favorite != null ? favorite.intValue() : 0) > 0;
                // A station with several genres comes back once per genre; join them
                if (map.containsKey(station.id)) {
                    Station existing = map.get(station.id);
                    // Rows (4, News), (4, Talk) become one station 4 with genres "News, Talk"; the
                    // other fields of the second row are ignored.
                    existing.setGenres(existing.genres + ", " + station.genres);
                    // Putting the key again does not move it, so stations keep the position of
                    // their first row.
                    map.put(station.id, existing);
                } else {
                    map.put(station.id, station);
                }
            } while (cursor.moveToNext());
        }
        // Closed before the switch to Main; only the map is carried across.
        cursor.close();
        // Refilled in place because the adapter holds this same list, on the main thread where the
        // adapter reads it.
        Object result = BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            items.clear();
            for (Map.Entry<Integer, Station> entry : map.entrySet()) {
                items.add(entry.getValue());
            }
            // After the refill, ScrollResetLambda notifies the adapter and scrolls to position 0
            // within the same main-thread block.
            return new ScrollResetLambda(fragment, null).invoke(scope, cont);
        }, continuation);
        // withContext returns the COROUTINE_SUSPENDED marker when it has to wait for the main
        // thread. That marker must be passed up unchanged so the coroutine resumes later;
        // otherwise Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Started in a new IO scope that is not tied to the fragment. onCreateView has already
        // run, so the adapter holds items by the time the refill happens.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> refreshAdapter(this, cont));
        // Takes the shared SubscriptionViewModel instance, creating and storing one if none exists
        // yet.
        SubscriptionViewModel events = SubscriptionViewModel.instance;
        if (events == null) {
            events = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = events;
        MutableLiveData recentChanged = events.radioState;
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        ResultHandler action = new ResultHandler(this, 5);
        // Bound to the view's lifecycle owner, so the observer is removed with the view and added
        // again for each new one.
        recentChanged.observe(owner, new FunctionObserver(action, 3));
    }

    @Override
    public final void onItemSelected(Station station, String parent) {
        GlavniActivity activity = (GlavniActivity) getActivity();
        // Only an empty parent passes the station to the activity; the queue is rebuilt
        // regardless.
        if (activity != null && parent.equals("")) {
            activity.setStation(station);
        }
        // Queue copies of the listed stations
        ItemRegistry.items.clear();
        ArrayList<Station> items = this.items;
        // The previous registry list is cleared and replaced by a new list of Station.copy
        // results, one per item in display order.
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
        // Not attached here, because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        LinearLayout layout = (LinearLayout) view;
        // Without the list id in the layout, the method throws and names the missing resource.
        RecyclerView list = ViewBindings.findChildViewById(view, R.id.recentList);
        if (list == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recentList));
            throw new NullPointerException(message);
        }
        // The binding and the recyclerView field both come from this lookup.
        binding = new RecentBinding(layout, list);
        (recyclerView = binding.recyclerView).setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the items field itself, so refills in refreshAdapter show up after the
        // notify in ScrollResetLambda.
        recyclerView.setAdapter(new MediaAdapter("", items, this, PlaybackState.filesDir));
        return layout;
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped, but recyclerView
        // keeps its reference.
        super.onDestroyView();
        binding = null;
    }
}
