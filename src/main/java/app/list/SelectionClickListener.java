/*
 * Handles a click on a genre or country row. When the fragment has no activity, the click does
 * nothing. Otherwise it shows the category name as the list title and scrolls the station list to
 * the top. It then starts loading that category's stations on the IO dispatcher and logs an
 * analytics event with the category's name and id.
 */
package app.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.GenreStationLoaderKt;
import app.core.StationListLoaderKt;
import app.fragments.CountriesFragment;
import app.stations.GenresFragment;
import app.radio.AppServices;
import app.radio.Country;
import app.radio.Genre;

import com.evleria.GlavniActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// Kind 0 handles a genre click, kind 1 a country click
public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 takes the country branch, so the kind must agree with the item's type
     * or the cast fails.
     */
    public final int kind;
    public final Fragment fragment;
    public final Object item;

    public SelectionClickListener(Fragment fragment, Object item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object item = this.item;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Fragment genreFragment = (GenresFragment) fragment;
                Genre genre = (Genre) item;
                // A host activity that is not a GlavniActivity throws ClassCastException here.
                // getActivity returns null once the fragment is detached, and the check below
                // covers that case.
                GlavniActivity activity = (GlavniActivity) genreFragment.getActivity();
                if (activity != null) {
                    activity.binding.genreTitle.setText(genre.name);
                    // Resets the list to its first row before the new stations are loaded.
                    activity.binding.rvUniverzalna.scrollToPosition(0);
                    // Load the genre's stations in the background
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> GenreStationLoaderKt.loadGenreStations(activity, genre, cont));
                    // The event is logged right after the launch, without waiting for the load to
                    // finish; the id is sent as a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("ime_zanra", genre.name);
                    bundle.putString("id_zanra", String.valueOf(genre.id));
                    AppServices.getAnalytics().logEvent("zanr", bundle);
                }
                return;
            }
            default: {
                Fragment countryFragment = (CountriesFragment) fragment;
                Country country = (Country) item;
                GlavniActivity activity = (GlavniActivity) countryFragment.getActivity();
                if (activity != null) {
                    activity.binding.genreTitle.setText(country.name);
                    activity.binding.rvUniverzalna.scrollToPosition(0);
                    // Load the country's stations in the background
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> StationListLoaderKt.loadStationList(activity, country, cont));
                    // Mirrors the genre branch, with country keys and the zemlja event name.
                    Bundle bundle = new Bundle();
                    bundle.putString("ime_zemlje", country.name);
                    bundle.putString("id_zemlje", String.valueOf(country.id));
                    AppServices.getAnalytics().logEvent("zemlja", bundle);
                }
                return;
            }
        }
    }
}
