package app.stations;

import P.E_2;

import Q1.q0_2;
import Q1.x_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SaveFavoritesTask;
import app.list.MediaAdapter;

import com.evleria.GlavniActivity;

import g6.D_2;

import java.util.ArrayList;

public final class StationItemCallback extends x_2 {
    public MediaAdapter stationHolder;
    public boolean savePending;

    @Override
    public final void e(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull q0_2 viewHolder) {
        MediaAdapter adapter = this.stationHolder;
        View itemView = viewHolder.a;
        // Restore the elevation stored in the view's tag.
        Object elevationTag = itemView.getTag(2131362156);
        if (elevationTag instanceof Float) {
            float elevation = ((Float)elevationTag).floatValue();
            E_2.k(itemView, elevation);
        }

        // Clearing the tag means a later call finds no stored elevation to restore again.
        itemView.setTag(2131362156, (Object)null);
        // Translation and background are reset so the view does not stay displaced or coloured.
        itemView.setTranslationX(0.0F);
        itemView.setTranslationY(0.0F);
        itemView.setBackgroundColor(0);
        // The flag is not cleared here, so every later call also saves while it stays set.
        if (this.savePending) {
            adapter.d();
            new GlavniActivity();
            // Save the adapter's station list in a coroutine.
            ArrayList stations = adapter.sveStanice;
            n6.e_2 dispatcher = D_2.a;
            g6.v_2.j(g6.v_2.a(n6.d_2.F),
                     new SaveFavoritesTask(stations, (O5.d_2)null));
        }
    }
}
