package app.stations;

import androidx.core.view.ViewCompat;

import androidx.recyclerview.widget.ItemTouchHelper;
import kotlinx.coroutines.CoroutineScopeKt;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SaveFavoritesTask;
import app.list.MediaAdapter;

import com.evleria.GlavniActivity;
import com.evleria.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag to reorder in the favourites tab: rows move up and down (no swipe); when a moved row is
 * dropped, the new order is saved (SaveFavoritesTask).
 */
public final class StationItemCallback extends ItemTouchHelper.Callback {
    public MediaAdapter adapter;
    public boolean savePending;

    @Override
    public final void clearView(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder) {
        MediaAdapter adapter = this.adapter;
        View itemView = viewHolder.itemView;
        // Restore the elevation stored in the view's tag.
        Object elevationTag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (elevationTag instanceof Float) {
            float elevation = ((Float)elevationTag).floatValue();
            ViewCompat.setElevation(itemView, elevation);
        }

        // Clearing the tag means a later call finds no stored elevation to restore again.
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        // Translation and background are reset so the view does not stay displaced or coloured.
        itemView.setTranslationX(0.0F);
        itemView.setTranslationY(0.0F);
        itemView.setBackgroundColor(Color.TRANSPARENT);
        // The flag is cleared once the save is launched, so only a drop after a move saves.
        if (this.savePending) {
            adapter.notifyDataSetChanged();
            new GlavniActivity();
            // Save the adapter's station list in a coroutine.
            ArrayList stations = new ArrayList(adapter.items);
            savePending = false;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                     new SaveFavoritesTask(stations, null));
        }
    }

    /** Rows are dragged up and down; they are not swiped. */
    @Override
    public final int getMovementFlags(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** Moves the dragged station in the list and marks the order for saving at the drop. */
    @Override
    public final boolean onMove(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, @androidx.annotation.NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        Collections.swap(adapter.items, from, to);
        adapter.notifyItemMoved(from, to);
        savePending = true;
        return true;
    }

    @Override
    public final void onSwiped(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
