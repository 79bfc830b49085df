/*
 * Feeds a RecyclerView with either genres or countries, chosen by which constructor builds it.
 * Each row is a text item showing the item's name. Each click goes to a SelectionClickListener
 * that carries the owning fragment, the item and the matching 0 or 1 code.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.CountriesFragment;
import app.stations.GenresFragment;
import app.itembinding.TextItemBinding;
import app.radio.Country;
import app.radio.Genre;

import java.util.ArrayList;

// Mode 0 lists genres, mode 1 lists countries
public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * The constructor used sets this: 0 for GenresFragment and 1 for CountriesFragment. Every
     * method switches on it, so items and clickListener must match the mode or the casts fail.
     */
    public final int mode;
    /**
     * Holds Genre objects in mode 0 and Country objects in mode 1; the constructor keeps the
     * caller's list itself rather than a copy.
     */
    public final ArrayList items;
    /**
     * Cast back to GenresFragment or CountriesFragment on each bind, then handed to that row's
     * click listener.
     */
    public final Fragment clickListener;

    /**
     * Country mode: mode 1, so each switch takes its default branch.
     */
    public CategoryAdapter(ArrayList items, CountriesFragment countriesFragment) {
        this.mode = 1;
        this.items = items;
        this.clickListener = countriesFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Both branches return the list size, so the count is the same in either mode.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;
                Genre genre = (Genre) this.items.get(position);
                GenresFragment fragment = (GenresFragment) this.clickListener;
                genreViewHolder.nameView.setText(genre.name);
                // A new listener is made on every bind, so a recycled row clicks through to the
                // genre it shows now, not the one it showed before.
                genreViewHolder.itemView.setOnClickListener(new SelectionClickListener(fragment, genre, 0));
                return;
            }
            default: {
                CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
                Country country = (Country) this.items.get(position);
                CountriesFragment fragment = (CountriesFragment) this.clickListener;
                countryViewHolder.nameView.setText(country.name);
                countryViewHolder.itemView.setOnClickListener(new SelectionClickListener(fragment, country, 1));
                return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                // Both modes inflate the same text item and differ only in the holder class, which
                // onBindViewHolder casts back to.
                TextItemBinding textItemBinding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new GenreViewHolder(textItemBinding);
            }
            default: {
                TextItemBinding textItemBinding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new CountryViewHolder(textItemBinding);
            }
        }
    }

    /**
     * Genre mode: 0 is the only value that selects the genre branches.
     */
    public CategoryAdapter(ArrayList items, GenresFragment genresFragment) {
        this.mode = 0;
        this.items = items;
        this.clickListener = genresFragment;
    }
}
