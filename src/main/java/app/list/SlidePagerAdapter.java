package app.list;

import androidx.fragment.app.J_2;
import androidx.lifecycle.t_2;
import androidx.viewpager2.adapter.c_2;

/**
 * Pager adapter whose page count is fixed at construction. Nothing here changes it later.
 */
public final class SlidePagerAdapter extends c_2 {
    public final int itemCount;

    public SlidePagerAdapter(J_2 fragmentManager, t_2 lifecycle, int i) {
        super(fragmentManager, lifecycle);
        this.itemCount = i;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }
}
