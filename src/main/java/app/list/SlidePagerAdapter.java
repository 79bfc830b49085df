/*
 * Supplies the pages of a ViewPager2, building a new fragment whenever FragmentStateAdapter asks
 * for a position. The page count comes from the constructor, not from the number of fragment
 * types.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragments.CountriesFragment;
import app.stations.FavoritesFragment;
import app.stations.GenresFragment;
import app.stations.MainStationsFragment;
import app.stations.RecentFragment;

public final class SlidePagerAdapter extends FragmentStateAdapter {
    /**
     * If this is above 5, positions 5 and beyond also get FavoritesFragment through the default
     * branch; if it is below 5, the later pages are never created.
     */
    public final int itemCount;

    public SlidePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, int itemCount) {
        super(fragmentManager, lifecycle);
        this.itemCount = itemCount;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    /** The pages in tab order: all stations, countries, genres, history, favourites. */
    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MainStationsFragment();
            case 1:
                return new CountriesFragment();
            case 2:
                return new GenresFragment();
            case 3:
                return new RecentFragment();
            default:
                return new FavoritesFragment();
        }
    }
}
