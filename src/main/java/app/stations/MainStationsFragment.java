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
 * is final and is handed to the adapter in v, so it is only ever cleared and refilled in place,
 * never replaced.
 */
@SuppressLint({"NotifyDataSetChanged"})
public final class MainStationsFragment extends Fragment implements ItemSelectionListener {
    public RecyclerView recyclerView;
    public StationsBinding binding;
    public final ArrayList stations = new ArrayList();

    // Needs a live view. The view lifecycle owner is null before the view exists and after
    // onDestroyView, and both observer registrations then throw IllegalStateException.
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // This scope is built here from the IO dispatcher alone, not from the fragment or view
        // lifecycle.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> loadStations(this, cont));
        // SubscriptionViewModel.instance is created on first use and then shared, so the second
        // lookup below reuses the same instance.
        SubscriptionViewModel subscriptionViewModel = SubscriptionViewModel.instance;
        if (subscriptionViewModel == null) {
            subscriptionViewModel = new SubscriptionViewModel();
        }
        SubscriptionViewModel.instance = subscriptionViewModel;
        MutableLiveData premiumState = subscriptionViewModel.premiumState;
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Premium and trial changes each trigger a RefreshCallback bound to the view lifecycle
        // owner. The two registrations differ only in the int passed.
        premiumState.observe(owner, new FunctionObserver(new RefreshCallback(this, 0), 1));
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
        trialState.observe(owner2, new FunctionObserver(new RefreshCallback(this, 1), 1));
    }

    // Recommended stations come first, then all stations; genres of one station are joined.
    public static final Object loadStations(MainStationsFragment fragment, Continuation suspendLambdaVar) {
        // Rebuilds stations from scratch on every call. Returns COROUTINE_SUSPENDED when the final
        // refresh suspends, otherwise Unit, so it must be called from a coroutine.
        ArrayList stations = fragment.stations;
        // Both maps are keyed by station id and keep first-insertion order, so the SQL ORDER BY
        // survives when per-genre rows are merged.
        LinkedHashMap genreMap = new LinkedHashMap();
        LinkedHashMap stationMap = new LinkedHashMap();

        // Only stations with recommend > 0 are read, highest first. Each row is one station-genre
        // pair. LIMIT 0,50 counts rows, not stations, so a station with three genres uses three of
        // the 50 and fewer than 50 stations can come back.
        Cursor genreCursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tstations.recommend > 0 AND tconnect.idstation = dbIdStanice ORDER BY tstations.recommend DESC LIMIT 0,50", null);
        Intrinsics.checkNotNull(genreCursor);
        // An empty result skips the loop. genreMap then stays empty and the cursor is still
        // closed.
        if (genreCursor.moveToFirst()) {
            do {
                Station station = new Station();
                Integer num = null;
                int columnIndex;
                Integer valueOf;
                if (genreCursor.isNull(genreCursor.getColumnIndex("dbIdStanice"))) {
                    valueOf = null;
                } else {
                    valueOf = Integer.valueOf(genreCursor.getInt(genreCursor.getColumnIndex("dbIdStanice")));
                }
                // NULL integer columns become 0 and NULL text columns become "", so no Station
                // field set here is left null.
                station.id = valueOf == null ? 0 : valueOf.intValue();
                columnIndex = genreCursor.getColumnIndex("dbImeStanice");
                station.name = (genreCursor.isNull(columnIndex) ? null : genreCursor.getString(columnIndex)) == null ? "" : genreCursor.getString(columnIndex);
                int columnIndex2 = genreCursor.getColumnIndex("dbImeZanra");
                station.genres = (genreCursor.isNull(columnIndex2) ? null : genreCursor.getString(columnIndex2)) == null ? "" : genreCursor.getString(columnIndex2);
                int columnIndex3 = genreCursor.getColumnIndex("dbImeZemlje");
                station.country = (genreCursor.isNull(columnIndex3) ? null : genreCursor.getString(columnIndex3)) == null ? "" : genreCursor.getString(columnIndex3);
                int columnIndex4 = genreCursor.getColumnIndex("streampath");
                station.streamUrl = (genreCursor.isNull(columnIndex4) ? null : genreCursor.getString(columnIndex4)) == null ? "" : genreCursor.getString(columnIndex4);
                int columnIndex5 = genreCursor.getColumnIndex("webpath");
                station.webPath = (genreCursor.isNull(columnIndex5) ? null : genreCursor.getString(columnIndex5)) == null ? "" : genreCursor.getString(columnIndex5);
                int columnIndex6 = genreCursor.getColumnIndex("stateid");
                // genreId is filled from tstations.stateid, the same id tstates is joined on.
                station.genreId = (genreCursor.isNull(columnIndex6) ? null : Integer.valueOf(genreCursor.getInt(columnIndex6))) == null ? 0 : genreCursor.getInt(columnIndex6);
                int columnIndex7 = genreCursor.getColumnIndex("songn");
                station.songName = (genreCursor.isNull(columnIndex7) ? null : genreCursor.getString(columnIndex7)) == null ? "" : genreCursor.getString(columnIndex7);
                int columnIndex8 = genreCursor.getColumnIndex("streamtype");
                station.streamType = (genreCursor.isNull(columnIndex8) ? null : Integer.valueOf(genreCursor.getInt(columnIndex8))) == null ? 0 : genreCursor.getInt(columnIndex8);
                int columnIndex9 = genreCursor.getColumnIndex("recommend");
                station.recommended = (genreCursor.isNull(columnIndex9) ? null : Integer.valueOf(genreCursor.getInt(columnIndex9))) == null ? 0 : genreCursor.getInt(columnIndex9);
                if (genreCursor.isNull(genreCursor.getColumnIndex("dbFavorit"))) {
                    num = null;
                } else {
                    num = Integer.valueOf(genreCursor.getInt(genreCursor.getColumnIndex("dbFavorit")));
                }
                // A station counts as favorite only when it has a tfavorite row with a stationid
                // above 0. With no such row the column is NULL and favorite is false.
                if ((num == null ? 0 : genreCursor.getInt(genreCursor.getColumnIndex("dbFavorit"))) > 0) {
                    station.favorite = true;
                } else {
                    station.favorite = false;
                }
                // Example: rows (7, "Rock") and (7, "Jazz") leave one Station 7 with genres "Rock,
                // Jazz". All other fields come from the first row.
                if (genreMap.containsKey(station.id)) {
                    Object obj = genreMap.get(station.id);
                    Intrinsics.checkNotNull(obj);
                    Station station2 = (Station) obj;
                    station2.setGenres(station2.genres + ", " + station.genres);
                    genreMap.put(station.id, station2);
                } else {
                    genreMap.put(station.id, station);
                }
            } while (genreCursor.moveToNext());
        }
        genreCursor.close();

        // "d_e" chooses the order of the full list. A value of 1, which is also used when the key
        // is unset, orders by topstation descending. Any other value orders by station name with
        // the UNICODE collation.
        if (AppServices.getPrefs().prefs.getInt("d_e", 1) == 1) {
            // This query uses the same columns and joins as the recommended query, but without the
            // recommend filter or the row limit.
            Cursor stationCursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tconnect.idstation = dbIdStanice ORDER BY tstations.topstation DESC", null);
            Intrinsics.checkNotNull(stationCursor);
            if (stationCursor.moveToFirst()) {
                do {
                    Station station = new Station();
                    Integer num2 = null;
                    int columnIndex;
                    Integer valueOf;
                    if (stationCursor.isNull(stationCursor.getColumnIndex("dbIdStanice"))) {
                        valueOf = null;
                    } else {
                        valueOf = Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbIdStanice")));
                    }
                    station.id = valueOf == null ? 0 : valueOf.intValue();
                    columnIndex = stationCursor.getColumnIndex("dbImeStanice");
                    station.name = (stationCursor.isNull(columnIndex) ? null : stationCursor.getString(columnIndex)) == null ? "" : stationCursor.getString(columnIndex);
                    int columnIndex4 = stationCursor.getColumnIndex("dbImeZanra");
                    station.genres = (stationCursor.isNull(columnIndex4) ? null : stationCursor.getString(columnIndex4)) == null ? "" : stationCursor.getString(columnIndex4);
                    int columnIndex5 = stationCursor.getColumnIndex("dbImeZemlje");
                    station.country = (stationCursor.isNull(columnIndex5) ? null : stationCursor.getString(columnIndex5)) == null ? "" : stationCursor.getString(columnIndex5);
                    int columnIndex6 = stationCursor.getColumnIndex("streampath");
                    station.streamUrl = (stationCursor.isNull(columnIndex6) ? null : stationCursor.getString(columnIndex6)) == null ? "" : stationCursor.getString(columnIndex6);
                    int columnIndex7 = stationCursor.getColumnIndex("webpath");
                    station.webPath = (stationCursor.isNull(columnIndex7) ? null : stationCursor.getString(columnIndex7)) == null ? "" : stationCursor.getString(columnIndex7);
                    int columnIndex8 = stationCursor.getColumnIndex("stateid");
                    station.genreId = (stationCursor.isNull(columnIndex8) ? null : Integer.valueOf(stationCursor.getInt(columnIndex8))) == null ? 0 : stationCursor.getInt(columnIndex8);
                    int columnIndex9 = stationCursor.getColumnIndex("songn");
                    station.songName = (stationCursor.isNull(columnIndex9) ? null : stationCursor.getString(columnIndex9)) == null ? "" : stationCursor.getString(columnIndex9);
                    int columnIndex10 = stationCursor.getColumnIndex("streamtype");
                    station.streamType = (stationCursor.isNull(columnIndex10) ? null : Integer.valueOf(stationCursor.getInt(columnIndex10))) == null ? 0 : stationCursor.getInt(columnIndex10);
                    int columnIndex11 = stationCursor.getColumnIndex("recommend");
                    station.recommended = (stationCursor.isNull(columnIndex11) ? null : Integer.valueOf(stationCursor.getInt(columnIndex11))) == null ? 0 : stationCursor.getInt(columnIndex11);
                    if (stationCursor.isNull(stationCursor.getColumnIndex("dbFavorit"))) {
                        num2 = null;
                    } else {
                        num2 = Integer.valueOf(stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit")));
                    }
                    if ((num2 == null ? 0 : stationCursor.getInt(stationCursor.getColumnIndex("dbFavorit"))) > 0) {
                        station.favorite = true;
                    } else {
                        station.favorite = false;
                    }
                    // This is the same genre merge as above, but into stationMap, so a recommended
                    // station is also kept here as a separate object.
                    if (stationMap.containsKey(station.id)) {
                        Object obj2 = stationMap.get(station.id);
                        Intrinsics.checkNotNull(obj2);
                        Station station3 = (Station) obj2;
                        station3.setGenres(station3.genres + ", " + station.genres);
                        stationMap.put(station.id, station3);
                    } else stationMap.put(station.id, station);
                } while (stationCursor.moveToNext());
            }
            stationCursor.close();
        } else {
            Cursor cursor2 = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre WHERE tconnect.idstation = dbIdStanice ORDER BY dbImeStanice COLLATE UNICODE ASC", null);
            Intrinsics.checkNotNull(cursor2);
            if (cursor2.moveToFirst()) {
                do {
                    Station station4 = new Station();
                    Integer num3 = null;
                    station4.id = (cursor2.isNull(cursor2.getColumnIndex("dbIdStanice")) ? null : Integer.valueOf(cursor2.getInt(cursor2.getColumnIndex("dbIdStanice")))) == null ? 0 : cursor2.getInt(cursor2.getColumnIndex("dbIdStanice"));
                    int columnIndex12 = cursor2.getColumnIndex("dbImeStanice");
                    station4.name = (cursor2.isNull(columnIndex12) ? null : cursor2.getString(columnIndex12)) == null ? "" : cursor2.getString(columnIndex12);
                    int columnIndex13 = cursor2.getColumnIndex("dbImeZanra");
                    station4.genres = (cursor2.isNull(columnIndex13) ? null : cursor2.getString(columnIndex13)) == null ? "" : cursor2.getString(columnIndex13);
                    int columnIndex14 = cursor2.getColumnIndex("dbImeZemlje");
                    station4.country = (cursor2.isNull(columnIndex14) ? null : cursor2.getString(columnIndex14)) == null ? "" : cursor2.getString(columnIndex14);
                    int columnIndex15 = cursor2.getColumnIndex("streampath");
                    station4.streamUrl = (cursor2.isNull(columnIndex15) ? null : cursor2.getString(columnIndex15)) == null ? "" : cursor2.getString(columnIndex15);
                    int columnIndex16 = cursor2.getColumnIndex("webpath");
                    station4.webPath = (cursor2.isNull(columnIndex16) ? null : cursor2.getString(columnIndex16)) == null ? "" : cursor2.getString(columnIndex16);
                    int columnIndex17 = cursor2.getColumnIndex("stateid");
                    station4.genreId = (cursor2.isNull(columnIndex17) ? null : Integer.valueOf(cursor2.getInt(columnIndex17))) == null ? 0 : cursor2.getInt(columnIndex17);
                    station4.songName = (cursor2.isNull(cursor2.getColumnIndex("songn")) ? null : cursor2.getString(cursor2.getColumnIndex("songn"))) == null ? "" : cursor2.getString(cursor2.getColumnIndex("songn"));
                    station4.streamType = (cursor2.isNull(cursor2.getColumnIndex("streamtype")) ? null : Integer.valueOf(cursor2.getInt(cursor2.getColumnIndex("streamtype")))) == null ? 0 : cursor2.getInt(cursor2.getColumnIndex("streamtype"));
                    int columnIndex18 = cursor2.getColumnIndex("recommend");
                    station4.recommended = (cursor2.isNull(columnIndex18) ? null : Integer.valueOf(cursor2.getInt(columnIndex18))) == null ? 0 : cursor2.getInt(columnIndex18);
                    if (cursor2.isNull(cursor2.getColumnIndex("dbFavorit"))) {
                        num3 = null;
                    } else {
                        num3 = Integer.valueOf(cursor2.getInt(cursor2.getColumnIndex("dbFavorit")));
                    }
                    if ((num3 == null ? 0 : cursor2.getInt(cursor2.getColumnIndex("dbFavorit"))) > 0) {
                        station4.favorite = true;
                    } else {
                        station4.favorite = false;
                    }
                    if (stationMap.containsKey(station4.id)) {
                        Object obj3 = stationMap.get(station4.id);
                        Intrinsics.checkNotNull(obj3);
                        Station station5 = (Station) obj3;
                        station5.setGenres(station5.genres + ", " + station4.genres);
                        stationMap.put(station4.id, station5);
                    } else {
                        stationMap.put(station4.id, station4);
                    }
                } while (cursor2.moveToNext());
            }
            cursor2.close();
        }

        // The list is rebuilt on the main thread, where the adapter reads it; the refresh that
        // follows reads stations and may reset "d_b".
        Object obj4 = BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            // Order of the rebuilt list: recommended stations by recommend descending, then every
            // station in the order chosen by "d_e".
            stations.clear();
            for (Map.Entry entry : (Set<Map.Entry>) genreMap.entrySet()) {
                stations.add((Station) entry.getValue());
            }
            for (Map.Entry entry2 : (Set<Map.Entry>) stationMap.entrySet()) {
                stations.add((Station) entry2.getValue());
            }
            // The LinkedHashSet keeps only the first of any Stations that are equal, in insertion
            // order. Whether a recommended station also appears again further down depends on Station
            // equality.
            Iterable distinct = CollectionsKt.distinct(CollectionsKt.distinct(new LinkedHashSet(stations)));
            stations.clear();
            Iterator it = distinct.iterator();
            while (it.hasNext()) {
                stations.add((Station) it.next());
            }
            return new RefreshAndResetCoroutine(fragment, null).invoke(scope, cont);
        }, suspendLambdaVar);
        // COROUTINE_SUSPENDED must be passed through unchanged so the caller waits to be resumed.
        return obj4 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj4 : Unit.INSTANCE;
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped, but recyclerView keeps its reference.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onItemSelected(Station station, String parent) {
        // Only a selection with an empty parent sets the station on the activity, and only when an
        // activity is attached. ItemRegistry.items is rebuilt either way.
        Intrinsics.checkNotNullParameter(parent, "parent");
        GlavniActivity activity = (GlavniActivity) getActivity();
        if (activity != null && parent.equals("")) {
            activity.setStation(station);
        }
        ItemRegistry.items.clear();
        ArrayList copy = new ArrayList(stations.size());
        int size = stations.size();
        for (int i = 0; i < size; i++) {
            copy.add(Station.copy((Station) stations.get(i)));
        }
        // ItemRegistry.items gets a new list object. Anyone holding the old list sees it emptied
        // by the clear above.
        ItemRegistry.items = copy;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and sets up the list. All later refreshes reach the adapter through
        // this.recyclerView.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.stations, container, false);
        int i = R.id.recyclerView;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
        // A null result fails here with the resource name, rather than later with a bare null
        // dereference.
        if (recyclerView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        LinearLayout root = (LinearLayout) inflate;
        StationsBinding binding2 = new StationsBinding(root, recyclerView2);
        this.binding = binding2;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        StationsBinding stationsBinding = this.binding;
        Intrinsics.checkNotNull(stationsBinding);
        RecyclerView recyclerView1 = stationsBinding.recyclerView;
        this.recyclerView = recyclerView1;
        // The RecyclerView's own size does not depend on its items, so it can skip a full relayout
        // when items change.
        recyclerView1.setHasFixedSize(true);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView3.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        recyclerView4.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The adapter gets the same stations list object, so after a refresh it shows whatever
        // loadStations refilled in place.
        recyclerView5.setAdapter(new MediaAdapter("", stations, this, PlaybackState.filesDir));
        return root;
    }
}
