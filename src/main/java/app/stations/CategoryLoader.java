package app.stations;

import android.database.Cursor;

import app.fragments.CountriesFragment;
import app.radio.AppServices;
import app.radio.Country;
import app.radio.Genre;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Loads the rows of the countries and genres tabs (run on IO; Java suspend functions: they take the
 * caller's continuation and return what withContext returns). The new rows replace the old ones on
 * the main thread, where the list is then redrawn.
 */
public final class CategoryLoader {
    private CategoryLoader() {
    }

    /** Genres tab: every genre of tgenres, in the stored order (ord). */
    public static Object loadGenres(GenresFragment fragment, Continuation continuation) {
        ArrayList<Genre> genres = new ArrayList<>();
        Cursor cursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT id, name FROM tgenres ORDER BY ord, id", null);
        while (cursor.moveToNext()) {
            Genre genre = new Genre();
            genre.id = cursor.getInt(0);
            genre.name = cursor.isNull(1) ? "" : cursor.getString(1);
            genres.add(genre);
        }
        cursor.close();
        return BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            fragment.genres.clear();
            fragment.genres.addAll(genres);
            return new RefreshAdapterCoroutine(fragment, null).invoke(scope, cont);
        }, continuation);
    }

    /**
     * Countries tab: first the recommended list (id -1) and the top list (id 0), which
     * loadStationList reads as such, then every country of tstates by name.
     */
    public static Object loadCountries(CountriesFragment fragment, Continuation continuation) {
        ArrayList<Country> countries = new ArrayList<>();
        countries.add(country(-1, AppServices.getTranslationDatabase().translate("preporucene_stanice")));
        countries.add(country(0, AppServices.getTranslationDatabase().translate("top_stanice")));
        Cursor cursor = AppServices.getStationDatabase().getReadableDatabase().rawQuery("SELECT id, name FROM tstates ORDER BY name COLLATE UNICODE", null);
        while (cursor.moveToNext()) {
            countries.add(country(cursor.getInt(0), cursor.isNull(1) ? "" : cursor.getString(1)));
        }
        cursor.close();
        return BuildersKt.withContext(Dispatchers.getMain(), (scope, cont) -> {
            fragment.countries.clear();
            fragment.countries.addAll(countries);
            if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    private static Country country(int id, String name) {
        Country country = new Country();
        country.id = id;
        country.name = name;
        return country;
    }
}
