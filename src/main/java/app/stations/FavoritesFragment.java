package app.stations;

import data.DatabaseHelper;
import data.FragmentRefreshAction;
import data.LiveEvents;
import app.radio.Station;
import data.StationQueue;

import widget.DividerDecoration;
import widget.FavoritesBinding;
import widget.GestureListener;
import widget.ItemTouchHelper;
import widget.ItemTouchListener;
import widget.RecoverAnimation;
import widget.ViewHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.GlavniActivity;
import com.google.android.gms.internal.measurement.C1_2;

import adapter.ListenerStream;
import adapter.StationAdapter;
import collections.CollectionsHelper;
import coroutines.CoroutineLauncher;
import dispatch.DefaultDispatchers;
import lambdas.SuspendLambda;
import observers.IndexedObserver;
import playback.PlaybackState;
import scheduling.IoDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the favorite stations, with a swipe callback attached to the list. Lint is silenced for
 * whole-list notifications because refreshAdapter always clears and refills items instead of
 * editing single rows.
 */
@SuppressLint("NotifyDataSetChanged")
public final class FavoritesFragment extends Fragment implements ListenerStream {
    public RecyclerView recyclerView;
    public FavoritesBinding binding;
    public final ArrayList<Station> items = new ArrayList<>();

    /**
     * Rebuilds items from the database, then switches to the main dispatcher to notify the list.
     * Its result is whatever withContext returns, so a suspended marker passes straight back to
     * the caller.
     */
    public static final Object refreshAdapter(FavoritesFragment fragment, SuspendLambda continuation) {
        ArrayList<Station> items = fragment.items;
        LinkedHashMap<Integer, Station> map = new LinkedHashMap<>();
        // The inner and outer joins plus the WHERE clause keep only stations that are favorites
        // and have a genre link. Rows come back with the highest tfavorite.id first.
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra FROM tstations, tgenres INNER JOIN tstates ON tstates.id=tstations.stateid LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre LEFT OUTER JOIN trecent ON trecent.stationid=dbIdStanice WHERE tconnect.idstation = dbIdStanice AND tfavorite.stationid=tstations.stationid ORDER BY tfavorite.id DESC",
                null);
        // With no matching rows the loop is skipped, and items ends up empty after the clear
        // below.
        if (cursor.moveToFirst()) {
            do {
                Station station = new Station();
                int idIndex = cursor.getColumnIndex("dbIdStanice");
                Integer id = cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex));
                // A NULL column becomes 0 for numbers and "" for text, so no Station field is ever
                // null. Rows with a NULL id all merge under key 0.
                station.id = id != null ? id.intValue() : 0;
                int nameIndex = cursor.getColumnIndex("dbImeStanice");
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                station.name = name != null ? name : "";
                int genreIndex = cursor.getColumnIndex("dbImeZanra");
                String genre = cursor.isNull(genreIndex) ? null : cursor.getString(genreIndex);
                station.genre = genre != null ? genre : "";
                int stateNameIndex = cursor.getColumnIndex("dbImeZemlje");
                String stateName = cursor.isNull(stateNameIndex) ? null : cursor.getString(stateNameIndex);
                station.stateName = stateName != null ? stateName : "";
                int streamPathIndex = cursor.getColumnIndex("streampath");
                String streamPath = cursor.isNull(streamPathIndex) ? null : cursor.getString(streamPathIndex);
                station.streamPath = streamPath != null ? streamPath : "";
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
                station.recommend = recommend != null ? recommend.intValue() : 0;
                int favoriteIndex = cursor.getColumnIndex("dbFavorit");
                Integer favorite = cursor.isNull(favoriteIndex) ? null : Integer.valueOf(cursor.getInt(favoriteIndex));
                // Favorite is true only for a positive station id in tfavorite. NULL, meaning no
                // favorite row, reads as false.
                station.favorite = (favorite != null ? favorite.intValue() : 0) > 0;
                // A station with several genres comes back once per genre; join them
                if (map.containsKey(station.id)) {
                    Station existing = map.get(station.id);
                    // For example, rows for the same id with "Rock" and then "Pop" end as genre
                    // "Rock, Pop". The LinkedHashMap keeps the first-seen position, so list order
                    // still follows the query order.
                    existing.setGenre(existing.genre + ", " + station.genre);
                    map.put(station.id, existing);
                } else {
                    map.put(station.id, station);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the last row has been read. Mapped stations don't depend
        // on it once it is closed.
        cursor.close();
        // items is the same list the adapter was given, so it is refilled in place rather than
        // replaced.
        items.clear();
        for (Map.Entry<Integer, Station> entry : map.entrySet()) {
            items.add(entry.getValue());
        }
        return CoroutineLauncher.withContext(DefaultDispatchers.main, new FavoritesNotifyLambda(fragment, null), continuation);
    }

    @Override
    public final void C(View view) {
        // Starts a load on the IO dispatcher and then subscribes to favorite changes. This must
        // run while the view exists, because the view's lifecycle owner is required below.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(IoDispatcher.IO), new FavoritesLoadLambda(this, null));
        // Creates the shared LiveEvents on first use. Later calls reuse the stored instance, so
        // every fragment observes the same events.
        LiveEvents events = LiveEvents.instance;
        if (events == null) {
            events = new LiveEvents();
        }
        LiveEvents.instance = events;
        y_2 favoritesChanged = events.favoritesChanged;
        FragmentViewLifecycleOwner owner = mViewLifecycleOwner;
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        FragmentRefreshAction action = new FragmentRefreshAction(this, 4);
        favoritesChanged.d(owner, new IndexedObserver(action, 2));
    }

    @Override
    public final void onStationClicked(Station station, String parent) {
        GlavniActivity activity = (GlavniActivity) getActivity();
        // Only a click with an empty parent selects the station. The queue below is replaced on
        // every click either way.
        if (activity != null && parent.equals("")) {
            activity.selectStation(station);
        }
        // Queue copies of the listed stations
        StationQueue.stations.clear();
        ArrayList<Station> items = this.items;
        // The queue gets its own list, so a later refresh that clears items leaves it intact.
        ArrayList<Station> list = new ArrayList<>(CollectionsHelper.sizeOrDefault(items));
        int size = items.size();
        int i = 0;
        while (i < size) {
            Station item = items.get(i);
            i++;
            list.add(Station.copyOf(item));
        }
        StationQueue.stations = list;
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(2131558472, group, false);
        RecyclerView list = (RecyclerView) C1_2.i(view, 2131362387);
        // The layout must contain this list, and its absence fails fast with the resource name in
        // the message.
        if (list == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(2131362387));
            throw new NullPointerException(message);
        }
        LinearLayout layout = (LinearLayout) view;
        binding = new FavoritesBinding(layout, list);
        (recyclerView = binding.recyclerView).setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(j()));
        Context context = getActivity();
        if (context != null) {
            context.getApplicationContext();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        StationAdapter stationAdapter = new StationAdapter("", items, this, PlaybackState.currentSelection);
        recyclerView.setAdapter(stationAdapter);
        // Swipes act through the same adapter instance the list displays.
        StationSwipeCallback callback = new StationSwipeCallback();
        callback.cachedMaxScrollSpeed = -1;
        callback.adapter = stationAdapter;
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

        // Attach the item touch helper to the list, detaching it from any previous one
        RecyclerView target = recyclerView;
        RecyclerView attached = touchHelper.mRecyclerView;
        // Already attached to this list, so nothing needs rewiring.
        if (attached == target) {
            return layout;
        }
        ItemTouchListener touchListener = touchHelper.mOnItemTouchListener;
        // Unhook every listener, decoration and animation from the previous list before moving, or
        // that list would keep routing touches to this helper.
        if (attached != null) {
            attached.removeItemDecoration(touchHelper);
            RecyclerView previous = touchHelper.mRecyclerView;
            previous.mOnItemTouchListeners.remove(touchListener);
            // Clearing the intercepting listener stops a gesture already in progress from still
            // reaching this helper.
            if (previous.mInterceptingOnItemTouchListener == touchListener) {
                previous.mInterceptingOnItemTouchListener = null;
            }
            ArrayList attachListeners = touchHelper.mRecyclerView.mOnChildAttachStateListeners;
            if (attachListeners != null) {
                attachListeners.remove(touchHelper);
            }
            ArrayList recoverAnimations = touchHelper.mRecoverAnimations;
            for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                RecoverAnimation animation = (RecoverAnimation) recoverAnimations.get(0);
                animation.mValueAnimator.cancel();
                RecyclerView helperView = touchHelper.mRecyclerView;
                ViewHolder holder = animation.mViewHolder;
                touchHelper.mCallback.clearView(helperView, holder);
            }
            recoverAnimations.clear();
            touchHelper.mOverdrawChild = null;
            // The velocity tracker is recycled and released so a new one is obtained for the next
            // gesture.
            VelocityTracker tracker = touchHelper.mVelocityTracker;
            if (tracker != null) {
                tracker.recycle();
                touchHelper.mVelocityTracker = null;
            }
            GestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
            if (gestureListener != null) {
                // Long presses are turned off on the old gesture listener before it is dropped, so
                // a pending press can't start a drag.
                gestureListener.shouldReactToLongPress = false;
                touchHelper.mItemTouchHelperGestureListener = null;
            }
            if (touchHelper.mGestureDetector != null) {
                touchHelper.mGestureDetector = null;
            }
        }
        // The target must be set first, because the following steps read resources and register
        // through touchHelper.mRecyclerView.
        touchHelper.mRecyclerView = target;
        Resources resources = target.getResources();
        touchHelper.mSwipeEscapeVelocity = resources.getDimension(2131165413);
        touchHelper.mMaxSwipeVelocity = resources.getDimension(2131165412);
        ViewConfiguration.get(touchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
        touchHelper.mRecyclerView.addItemDecoration(touchHelper);
        touchHelper.mRecyclerView.mOnItemTouchListeners.add(touchListener);
        RecyclerView helperView = touchHelper.mRecyclerView;
        if (helperView.mOnChildAttachStateListeners == null) {
            helperView.mOnChildAttachStateListeners = new ArrayList<>();
        }
        helperView.mOnChildAttachStateListeners.add(touchHelper);
        // The gesture listener is assigned before the detector is built, because the detector
        // reads it from the field.
        touchHelper.mItemTouchHelperGestureListener = new GestureListener(touchHelper);
        Context helperContext = touchHelper.mRecyclerView.getContext();
        GestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
        touchHelper.mGestureDetector = new GestureDetector(helperContext, gestureListener);
        return layout;
    }

    @Override
    public final void onDestroyView() {
        // Fragment checks this flag after onDestroyView. Dropping the binding stops the destroyed
        // view from being held.
        mCalled = true;
        binding = null;
    }
}
