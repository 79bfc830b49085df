/*
 * Shows a list of radio stations. onCreateView binds the layout and attaches a MediaAdapter over
 * the shared stations list. onViewCreated then starts loadStations on an IO-dispatcher scope and
 * observes two LiveData values of a shared SubscriptionViewModel. loadStations reads the
 * recommended stations and then all stations, in an order picked by the "d_e" preference, and
 * merges rows of one station by joining its genre names. On the main thread it rebuilds stations
 * and runs RefreshAndResetCoroutine, which needs the recyclerView that onCreateView assigned.
 * Selecting an item may hand the station to the GlavniActivity and always replaces
 * ItemRegistry.items with copies of every station.
 */
package app.stations;

import kotlin.jvm.internal.Intrinsics;
import views.StationsBinding;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.radio.AppServices;

import app.radio.ItemRegistry;

import app.radio.Station;

import app.list.ItemSelectionListener;

import app.list.MediaAdapter;

import app.core.FunctionObserver;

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

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import app.radio.SubscriptionViewModel;

import playback.PlaybackState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;


import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lists recommended stations followed by all stations from the station database. The stations list
 * is final and is handed to the adapter in onCreateView, so it is only ever cleared and refilled in place,
 * never replaced.
 */
@SuppressLint({"NotifyDataSetChanged"})
public final class MainStationsFragment extends Fragment implements ItemSelectionListener {
    // Assigned in onCreateView and read by RefreshAndResetCoroutine after each load; that refresh
    // throws if this is still null.
    public RecyclerView recyclerView;
    // Holds the root layout and its list; it is null before the first onCreateView and after each
    // onDestroyView.
    public StationsBinding binding;
    // Holds Station objects merged per id, with recommended entries first; onItemSelected copies
    // them into ItemRegistry.
    public final ArrayList stations = new ArrayList();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view throws here before any loading starts.
        Intrinsics.checkNotNullParameter(view, "view");
        // This scope is built here from the IO dispatcher alone, not from the fragment or view
        // lifecycle.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> loadStations(this, cont));
        // The view model is a single shared instance kept in SubscriptionViewModel.instance; this
        // creates it on first use and stores it back, so later lookups find the same object.
        SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.instance;
        if (subscriptionViewModel == null) {
            subscriptionViewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = subscriptionViewModel;
        MutableLiveData premiumState = subscriptionViewModel.premiumState;
        // Observing with the view's lifecycle owner ends these observers when the view is
        // destroyed; the next onViewCreated adds new ones.
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Each change of premiumState is delivered through a FunctionObserver to a RefreshCallback
        // bound to this fragment.
        premiumState.observe(owner, new FunctionObserver(new RefreshCallback(this, 0), 1));
        // The same lookup as above; instance was stored just before, so both observers attach to
        // the same model.
        SubscriptionViewModel premiumViewModel = SubscriptionViewModel.instance;
        if (premiumViewModel == null) {
            premiumViewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = premiumViewModel;
        MutableLiveData trialState = premiumViewModel.trialState;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        if (owner2 == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // trialState changes go to a second RefreshCallback on this fragment, built with 1 instead
        // of 0.
        trialState.observe(owner2, new FunctionObserver(new RefreshCallback(this, 1), 1));
    }

    // Recommended stations come first, then all stations; genres of one station are joined.
    public static final Object loadStations(MainStationsFragment fragment, Continuation continuation) {
        // The fragment's own list is captured here, but only the main-thread block at the end
        // changes it.
        ArrayList stations = fragment.stations;
        // genreMap holds the recommended stations and stationMap the full list, each keyed by
        // station id; LinkedHashMap keeps first-seen order, so the SQL ORDER BY survives the
        // merge.
        LinkedHashMap genreMap = new LinkedHashMap();
        LinkedHashMap stationMap = new LinkedHashMap();

        // Each row is one station and genre pair, because tgenres is matched through tconnect,
        // limited to stations with recommend > 0, highest first. LIMIT 0,50 counts rows, not
        // stations: a station with three genres uses three of the 50 rows. tfavorite is
        // outer-joined, so dbFavorit is null for stations that are not favorites.
        Cursor genreCursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tstations.recommend > 0 AND tconnect.idstation = dbIdStanice ORDER BY tstations.recommend DESC LIMIT 0,50", null);
        Intrinsics.checkNotNull(genreCursor);
        // An empty result makes moveToFirst false, so the loop is skipped and genreMap stays
        // empty.
        if (genreCursor.moveToFirst()) {
            do {
                Station station = new Station();
                Integer favoriteId = null;
                int nameIndex;
                Integer stationId;
                // A null station id becomes 0, so all such rows would merge under the key 0.
                if (genreCursor.isNull(genreCursor.getColumnIndex("dbIdStanice"))) {
                    stationId = null;
                } else {
                    stationId = Integer.valueOf(genreCursor.getInt(genreCursor.getColumnIndex("dbIdStanice")));
                }
                station.id = stationId == null ? 0 : stationId.intValue();
                nameIndex = genreCursor.getColumnIndex("dbImeStanice");
                // Each text column turns null into "", so the genre join below and the list never
                // get a null string.
                station.name = (genreCursor.isNull(nameIndex) ? null : genreCursor.getString(nameIndex)) == null ? "" : genreCursor.getString(nameIndex);
                int genreIndex = genreCursor.getColumnIndex("dbImeZanra");
                station.genres = (genreCursor.isNull(genreIndex) ? null : genreCursor.getString(genreIndex)) == null ? "" : genreCursor.getString(genreIndex);
                int countryIndex = genreCursor.getColumnIndex("dbImeZemlje");
                station.country = (genreCursor.isNull(countryIndex) ? null : genreCursor.getString(countryIndex)) == null ? "" : genreCursor.getString(countryIndex);
                int streamIndex = genreCursor.getColumnIndex("streampath");
                station.streamUrl = (genreCursor.isNull(streamIndex) ? null : genreCursor.getString(streamIndex)) == null ? "" : genreCursor.getString(streamIndex);
                int webIndex = genreCursor.getColumnIndex("webpath");
                station.webPath = (genreCursor.isNull(webIndex) ? null : genreCursor.getString(webIndex)) == null ? "" : genreCursor.getString(webIndex);
                int stateIndex = genreCursor.getColumnIndex("stateid");
                // stateId is filled from tstations.stateid, the same id tstates is joined on.
                station.stateId = (genreCursor.isNull(stateIndex) ? null : Integer.valueOf(genreCursor.getInt(stateIndex))) == null ? 0 : genreCursor.getInt(stateIndex);
                int songIndex = genreCursor.getColumnIndex("songn");
                station.songName = (genreCursor.isNull(songIndex) ? null : genreCursor.getString(songIndex)) == null ? "" : genreCursor.getString(songIndex);
                int typeIndex = genreCursor.getColumnIndex("streamtype");
                // Numeric columns turn null into 0 in the same way.
                station.streamType = (genreCursor.isNull(typeIndex) ? null : Integer.valueOf(genreCursor.getInt(typeIndex))) == null ? 0 : genreCursor.getInt(typeIndex);
                int recommendIndex = genreCursor.getColumnIndex("recommend");
                station.recommended = (genreCursor.isNull(recommendIndex) ? null : Integer.valueOf(genreCursor.getInt(recommendIndex))) == null ? 0 : genreCursor.getInt(recommendIndex);
                // No matching tfavorite row leaves dbFavorit null, which counts as 0 and so as not
                // a favorite.
                if (genreCursor.isNull(genreCursor.getColumnIndex("dbFavorit"))) {
                    favoriteId = null;
                } else {
                    favoriteId = Integer.valueOf(genreCursor.getInt(genreCursor.getColumnIndex("dbFavorit")));
                }
                // A station is marked favorite only when its joined tfavorite.stationid is greater
                // than 0.
                if ((favoriteId == null ? 0 : genreCursor.getInt(genreCursor.getColumnIndex("dbFavorit"))) > 0) {
                    station.favorite = true;
                } else {
                    station.favorite = false;
                }
                // Merge example: rows (7, "Rock") then (7, "Pop") give one Station 7 with genres
                // "Rock, Pop". The later row's other fields, its favorite flag included, are
                // dropped.
                if (genreMap.containsKey(station.id)) {
                    Object previous = genreMap.get(station.id);
                    Intrinsics.checkNotNull(previous);
                    Station firstStation = (Station) previous;
                    firstStation.setGenres(firstStation.genres + ", " + station.genres);
                    // Putting the same key again keeps the entry's place in the LinkedHashMap, so
                    // the merge does not reorder stations.
                    genreMap.put(station.id, firstStation);
                } else {
                    genreMap.put(station.id, station);
                }
            } while (genreCursor.moveToNext());
        }
        // The cursor is closed only after the loop ends, so an exception inside the loop skips
        // this close.
        genreCursor.close();

        // The "d_e" preference, 1 when unset, picks the order of the full list: 1 sorts by
        // tstations.topstation descending, and any other value sorts by name.
        if (AppServices.getPrefs().prefs.getInt("d_e", 1) == 1) {
            // No recommend filter and no LIMIT here, so every station and genre pair is read,
            // recommended stations included.
            Cursor stationCursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tconnect.idstation = dbIdStanice ORDER BY tstations.topstation DESC", null);
            Intrinsics.checkNotNull(stationCursor);
            if (stationCursor.moveToFirst()) {
                do {
                    Station station = new Station();
                    Integer favoriteId = null;
                    int nameIndex;
                    Integer stationId;
                    if (stationCursor.isNull(stationCursor.getColumnIndex("dbIdStanice"))) {
                        stationId = null;
                    } else {
                        stationId = Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbIdStanice")));
                    }
                    station.id = stationId == null ? 0 : stationId.intValue();
                    nameIndex = stationCursor.getColumnIndex("dbImeStanice");
                    station.name = (stationCursor.isNull(nameIndex) ? null : stationCursor.getString(nameIndex)) == null ? "" : stationCursor.getString(nameIndex);
                    int genreIndex = stationCursor.getColumnIndex("dbImeZanra");
                    station.genres = (stationCursor.isNull(genreIndex) ? null : stationCursor.getString(genreIndex)) == null ? "" : stationCursor.getString(genreIndex);
                    int countryIndex = stationCursor.getColumnIndex("dbImeZemlje");
                    station.country = (stationCursor.isNull(countryIndex) ? null : stationCursor.getString(countryIndex)) == null ? "" : stationCursor.getString(countryIndex);
                    int streamIndex = stationCursor.getColumnIndex("streampath");
                    station.streamUrl = (stationCursor.isNull(streamIndex) ? null : stationCursor.getString(streamIndex)) == null ? "" : stationCursor.getString(streamIndex);
                    int webIndex = stationCursor.getColumnIndex("webpath");
                    station.webPath = (stationCursor.isNull(webIndex) ? null : stationCursor.getString(webIndex)) == null ? "" : stationCursor.getString(webIndex);
                    int stateIndex = stationCursor.getColumnIndex("stateid");
                    station.stateId = (stationCursor.isNull(stateIndex) ? null : Integer.valueOf(stationCursor.getInt(stateIndex))) == null ? 0 : stationCursor.getInt(stateIndex);
                    int songIndex = stationCursor.getColumnIndex("songn");
                    station.songName = (stationCursor.isNull(songIndex) ? null : stationCursor.getString(songIndex)) == null ? "" : stationCursor.getString(songIndex);
                    int typeIndex = stationCursor.getColumnIndex("streamtype");
                    station.streamType = (stationCursor.isNull(typeIndex) ? null : Integer.valueOf(stationCursor.getInt(typeIndex))) == null ? 0 : stationCursor.getInt(typeIndex);
                    int recommendIndex = stationCursor.getColumnIndex("recommend");
                    station.recommended = (stationCursor.isNull(recommendIndex) ? null : Integer.valueOf(stationCursor.getInt(recommendIndex))) == null ? 0 : stationCursor.getInt(recommendIndex);
                    if (stationCursor.isNull(stationCursor.getColumnIndex("dbFavorit"))) {
                        favoriteId = null;
                    } else {
                        favoriteId = Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit")));
                    }
                    if ((favoriteId == null ? 0 : stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit"))) > 0) {
                        station.favorite = true;
                    } else {
                        station.favorite = false;
                    }
                    // The same per-id genre merge as above, done in stationMap, so a recommended
                    // station can exist as two Station objects, one in each map.
                    if (stationMap.containsKey(station.id)) {
                        Object previous = stationMap.get(station.id);
                        Intrinsics.checkNotNull(previous);
                        Station firstStation = (Station) previous;
                        firstStation.setGenres(firstStation.genres + ", " + station.genres);
                        stationMap.put(station.id, firstStation);
                    } else stationMap.put(station.id, station);
                } while (stationCursor.moveToNext());
            }
            stationCursor.close();
        } else {
            // Same query as the topstation branch, but ordered by station name ascending with
            // SQLite's UNICODE collation.
            Cursor stationCursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tconnect.idstation = dbIdStanice ORDER BY dbImeStanice COLLATE UNICODE ASC", null);
            Intrinsics.checkNotNull(stationCursor);
            if (stationCursor.moveToFirst()) {
                do {
                    Station station = new Station();
                    Integer favoriteId = null;
                    // The null-to-0 id rule written as one expression; the result matches the
                    // other branches.
                    station.id = (stationCursor.isNull(stationCursor.getColumnIndex("dbIdStanice")) ? null : Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbIdStanice")))) == null ? 0 : stationCursor.getInt(stationCursor.getColumnIndex("dbIdStanice"));
                    int nameIndex = stationCursor.getColumnIndex("dbImeStanice");
                    station.name = (stationCursor.isNull(nameIndex) ? null : stationCursor.getString(nameIndex)) == null ? "" : stationCursor.getString(nameIndex);
                    int genreIndex = stationCursor.getColumnIndex("dbImeZanra");
                    station.genres = (stationCursor.isNull(genreIndex) ? null : stationCursor.getString(genreIndex)) == null ? "" : stationCursor.getString(genreIndex);
                    int countryIndex = stationCursor.getColumnIndex("dbImeZemlje");
                    station.country = (stationCursor.isNull(countryIndex) ? null : stationCursor.getString(countryIndex)) == null ? "" : stationCursor.getString(countryIndex);
                    int streamIndex = stationCursor.getColumnIndex("streampath");
                    station.streamUrl = (stationCursor.isNull(streamIndex) ? null : stationCursor.getString(streamIndex)) == null ? "" : stationCursor.getString(streamIndex);
                    int webIndex = stationCursor.getColumnIndex("webpath");
                    station.webPath = (stationCursor.isNull(webIndex) ? null : stationCursor.getString(webIndex)) == null ? "" : stationCursor.getString(webIndex);
                    int stateIndex = stationCursor.getColumnIndex("stateid");
                    station.stateId = (stationCursor.isNull(stateIndex) ? null : Integer.valueOf(stationCursor.getInt(stateIndex))) == null ? 0 : stationCursor.getInt(stateIndex);
                    // The column indexes are looked up inline here, with the same result as the
                    // index variables used elsewhere.
                    station.songName = (stationCursor.isNull(stationCursor.getColumnIndex("songn")) ? null : stationCursor.getString(stationCursor.getColumnIndex("songn"))) == null ? "" : stationCursor.getString(stationCursor.getColumnIndex("songn"));
                    station.streamType = (stationCursor.isNull(stationCursor.getColumnIndex("streamtype")) ? null : Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("streamtype")))) == null ? 0 : stationCursor.getInt(stationCursor.getColumnIndex("streamtype"));
                    int recommendIndex = stationCursor.getColumnIndex("recommend");
                    station.recommended = (stationCursor.isNull(recommendIndex) ? null : Integer.valueOf(stationCursor.getInt(recommendIndex))) == null ? 0 : stationCursor.getInt(recommendIndex);
                    if (stationCursor.isNull(stationCursor.getColumnIndex("dbFavorit"))) {
                        favoriteId = null;
                    } else {
                        favoriteId = Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit")));
                    }
                    if ((favoriteId == null ? 0 : stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit"))) > 0) {
                        station.favorite = true;
                    } else {
                        station.favorite = false;
                    }
                    if (stationMap.containsKey(station.id)) {
                        Object previous = stationMap.get(station.id);
                        Intrinsics.checkNotNull(previous);
                        Station firstStation = (Station) previous;
                        firstStation.setGenres(firstStation.genres + ", " + station.genres);
                        stationMap.put(station.id, firstStation);
                    } else {
                        stationMap.put(station.id, station);
                    }
                } while (stationCursor.moveToNext());
            }
            // Both branches close their cursor before the main-thread step, so no cursor is still
            // open when the list is rebuilt.
            stationCursor.close();
        }

        // The list is rebuilt on the main thread, where the adapter reads it; the refresh that
        // follows reads stations and may reset "d_b".
        Object result = BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            // Recommended entries are added before the full list, so they head the list in their
            // recommend order.
            stations.clear();
            for (Map.Entry entry : (Set<Map.Entry>) genreMap.entrySet()) {
                stations.add((Station) entry.getValue());
            }
            for (Map.Entry entry : (Set<Map.Entry>) stationMap.entrySet()) {
                stations.add((Station) entry.getValue());
            }
            // The LinkedHashSet drops later entries that Station equality treats as equal to an
            // earlier one, keeping the first. Each distinct pass also keeps first occurrences in
            // order.
            Iterable distinct = CollectionsKt.distinct(CollectionsKt.distinct(new LinkedHashSet(stations)));
            // distinct returns a new list, so clearing stations here does not empty the elements
            // about to be copied back.
            stations.clear();
            Iterator it = distinct.iterator();
            while (it.hasNext()) {
                stations.add((Station) it.next());
            }
            // The refresh runs directly inside this main-thread block rather than being launched,
            // so the rebuild and the adapter notification happen in one step.
            return new RefreshAndResetCoroutine(fragment, null).invoke(scope, cont);
        }, continuation);
        // If withContext suspends, its COROUTINE_SUSPENDED marker is passed up so the caller
        // resumes later; any other result becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped, but recyclerView keeps its reference.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onItemSelected(Station station, String parent) {
        // A null parent throws before the activity or the registry is touched.
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The cast throws ClassCastException if the host activity is not a GlavniActivity; no
        // activity at all just skips the hand-off.
        GlavniActivity activity = (GlavniActivity) getActivity();
        // Only an empty parent string hands the station to the activity; any other parent updates
        // only the registry.
        if (activity != null && parent.equals("")) {
            activity.setStation(station);
        }
        // The old registry list is emptied in place before the field is replaced, so anything
        // still holding the old list sees it empty.
        ItemRegistry.items.clear();
        ArrayList copy = new ArrayList(stations.size());
        int size = stations.size();
        for (int i = 0; i < size; i++) {
            // Each entry goes through Station.copy, in the order of stations.
            copy.add(Station.copy((Station) stations.get(i)));
        }
        ItemRegistry.items = copy;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.stations, container, false);
        int id = R.id.recyclerView;
        // A layout without this child makes the lookup return null, which is turned into an
        // exception naming the missing resource.
        RecyclerView childList = ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (childList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root view to be a LinearLayout.
        LinearLayout root = (LinearLayout) view;
        this.binding = new StationsBinding(root, childList);
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        StationsBinding stationsBinding = this.binding;
        Intrinsics.checkNotNull(stationsBinding);
        RecyclerView stationList = stationsBinding.recyclerView;
        this.recyclerView = stationList;
        // This tells the RecyclerView that adapter changes do not change its own size, so it can
        // skip a layout pass on each update.
        stationList.setHasFixedSize(true);
        RecyclerView listForDivider = this.recyclerView;
        if (listForDivider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Adds a divider between rows, drawn for the vertical list set below.
        listForDivider.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        RecyclerView listForLayout = this.recyclerView;
        if (listForLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        listForLayout.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView listForAdapter = this.recyclerView;
        if (listForAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The adapter gets this fragment's own stations list, so the in-place refill in
        // loadStations is what it shows after notifyDataSetChanged.
        listForAdapter.setAdapter(new MediaAdapter("", stations, this, PlaybackState.filesDir));
        return root;
    }
}
