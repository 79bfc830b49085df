/*
 * Inflates GlavniActivity's layout and keeps its views as public final fields, looked up once by
 * id in the private constructor, so inflate is the only way to create one. Other code reads view
 * state through these fields. TabSelectedListener checks detailsLayout's visibility, and the menu
 * treats a visible pauseButton as playing. searchStations compares searchView's query before
 * refilling rvPretraga.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evleria.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of GlavniActivity's layout (activity_glavni). */
public final class ActivityGlavniBinding {
    public final LinearLayout root;
    public final LinearLayout titleBar;
    public final ImageView logo;
    public final MediaRouteButton mediaRouteButton;
    public final TextView searchButton;
    public final TextView subscribeButton;
    public final TextView menuButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout detailsLayout;
    public final ImageView secondBackButton;
    public final TextView genreTitle;
    public final RecyclerView rvUniverzalna;
    public final LinearLayout searchLayout;
    public final ImageView backButton;
    public final SearchView searchView;
    /**
     * Search results list; searchStations refills its data and scrolls it back to the top.
     */
    public final RecyclerView rvPretraga;
    public final ImageView favoriteButton;
    public final TextView statusText;
    public final TextView songTitleText;
    public final TextView infoButton;
    public final TextView shareButton;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final FrameLayout adView;
    public final View adSpace;

    /**
     * root must be the layout's top view and a LinearLayout, or the cast throws
     * ClassCastException.
     */
    private ActivityGlavniBinding(View view) {
        root = (LinearLayout) view;
        // No null checks here, unlike TextItemBinding: an id absent from the layout leaves its
        // field null, and the failure shows later where the field is used.
        titleBar = view.findViewById(R.id.titleBar);
        logo = view.findViewById(R.id.logo);
        mediaRouteButton = view.findViewById(R.id.mediaRouteButton);
        searchButton = view.findViewById(R.id.searchButton);
        subscribeButton = view.findViewById(R.id.subscribeButton);
        menuButton = view.findViewById(R.id.menuButton);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        detailsLayout = view.findViewById(R.id.detailsLayout);
        secondBackButton = view.findViewById(R.id.secondBackButton);
        genreTitle = view.findViewById(R.id.genreTitle);
        rvUniverzalna = view.findViewById(R.id.rvUniverzalna);
        searchLayout = view.findViewById(R.id.searchLayout);
        backButton = view.findViewById(R.id.backButton);
        searchView = view.findViewById(R.id.searchView);
        rvPretraga = view.findViewById(R.id.rvPretraga);
        favoriteButton = view.findViewById(R.id.favoriteButton);
        statusText = view.findViewById(R.id.statusText);
        songTitleText = view.findViewById(R.id.songTitleText);
        infoButton = view.findViewById(R.id.infoButton);
        shareButton = view.findViewById(R.id.shareButton);
        playButton = view.findViewById(R.id.playButton);
        pauseButton = view.findViewById(R.id.pauseButton);
        adView = view.findViewById(R.id.adView);
        adSpace = view.findViewById(R.id.adSpace);
    }

    public static ActivityGlavniBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes have no parent to apply to;
        // the view appears only once the caller attaches it.
        return new ActivityGlavniBinding(inflater.inflate(R.layout.activity_glavni, null, false));
    }
}
