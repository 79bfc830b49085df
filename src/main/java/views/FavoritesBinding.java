package views;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of the genres tab page (layout fragment_favorites, list genresList). */
public final class FavoritesBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public FavoritesBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
