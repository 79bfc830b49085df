package views;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of the all-stations tab page (layout stations). */
public final class StationsBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public StationsBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
