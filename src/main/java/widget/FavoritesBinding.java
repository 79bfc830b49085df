package widget;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of the favourites tab page (layout fragment_favorite_stations, list favoritesList). */
public final class FavoritesBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public FavoritesBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
