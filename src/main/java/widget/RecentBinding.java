package widget;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of the history tab page (layout fragment_recent, list recentList). */
public final class RecentBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public RecentBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
