/*
 * Handles clicks on the main screen's buttons, with one instance per button and the action picked
 * by the mode given at construction. The modes open the payment screen, open or close the search
 * bar, show a data-usage dialog worked out from the activity's bitrate, build the overflow menu,
 * share the current station, show the station list, start or stop playback, and add or remove the
 * current station as a favourite. Most branches read the static CurrentStation and reach views
 * through the activity's binding. Playback goes by broadcast while the player service runs,
 * otherwise through ServisPlayer directly. Slower work runs in coroutines on the Main or IO
 * dispatcher.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evleria.GlavniActivity;
import com.evleria.PaymentActivity;
import com.evleria.R;
import com.evleria.ostalo.ServisPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import android.view.Menu;

import app.databinding.ActivityGlavniBinding;
import app.radio.AppServices;
import app.radio.CurrentStation;
import app.radio.Station;
import app.radio.TranslationDatabase;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import playback.PlaybackState;

/**
 * The object holds only the two final fields, so each click runs the same branch for the same
 * activity and keeps no state of its own between clicks.
 */
public final class GlavniClickListener implements View.OnClickListener {
    /**
     * Modes 0 to 8 each have their own case. Any other value, negative ones included, falls into
     * the default branch, which toggles the favourite.
     */
    public final int mode;
    /**
     * Every view, list and bitrate value is read through this activity when the click happens, not
     * when the listener is built, so a rebuilt binding is picked up.
     */
    public final GlavniActivity activity;

    /**
     * No argument is checked here. A null activity would only fail later, inside onClick.
     */
    public GlavniClickListener(GlavniActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The field is copied into a local and the switch runs on that copy. Every case ends with
        // its own return.
        int mode = this.mode;
        // Only the search-results loop of the add-favourite branch uses this index, and no other
        // branch changes it first, so that loop always starts at 0.
        int i = 0;
        GlavniActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The payment screen is started with no extras and no flags.
                activity.startActivity(new Intent(activity, PaymentActivity.class));
                return;
            case 1:
                // Mode 1 toggles the search bar. Each step reads activity.binding again and checks
                // it again before touching a view.
                ActivityGlavniBinding binding = activity.binding;
                // Intrinsics.throwUninitializedPropertyAccessException is expected not to return. If it does, "throw null" raises a
                // NullPointerException, so no branch goes on with a null binding.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // An open search bar is closed, otherwise it is opened. Closing uses INVISIBLE, the
                // same as mode 2.
                if (binding.searchLayout.getVisibility() == View.VISIBLE) {
                    ActivityGlavniBinding searchBinding = activity.binding;
                    if (searchBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    searchBinding.searchLayout.setVisibility(View.INVISIBLE);
                    ActivityGlavniBinding titleBinding = activity.binding;
                    if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    titleBinding.titleBar.setVisibility(View.VISIBLE);
                } else {
                    // The station list is shown first, then the title bar is swapped for the
                    // search layout.
                    activity.showStationList();
                    ActivityGlavniBinding titleBinding = activity.binding;
                    if (titleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    titleBinding.titleBar.setVisibility(View.INVISIBLE);
                    ActivityGlavniBinding searchBinding = activity.binding;
                    if (searchBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The search layout is made visible before focus is requested, so the focus
                    // request reaches a shown view.
                    searchBinding.searchLayout.setVisibility(View.VISIBLE);
                    ActivityGlavniBinding searchViewBinding = activity.binding;
                    if (searchViewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    searchViewBinding.searchView.requestFocus();
                    // The coroutine starts only after focus is requested, and its scope uses
                    // Dispatchers.Main.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SearchOpenedCoroutineKt.showSearchKeyboard(activity, cont));
                }
                return;
            // Mode 2 closes search without checking its state, using the same two steps as the
            // closing half of mode 1. It is harmless when search is already closed.
            case 2:
                ActivityGlavniBinding searchBinding = activity.binding;
                if (searchBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                searchBinding.searchLayout.setVisibility(View.INVISIBLE);
                ActivityGlavniBinding titleBinding = activity.binding;
                if (titleBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                titleBinding.titleBar.setVisibility(View.VISIBLE);
                return;
            // With bitrate 0 or less nothing happens: no dialog and no toast.
            case 3:
                if (activity.bitrate > 0) {
                    // Example: bitrate 128000 gives kilobits 128, then kilobytesPerMinute = 128 / 8 * 60 =
                    // 960. megabytesPerMinute = 960 / 1024 = 0.9375 is shown as "0.94" for {2}, and 60 * 960 /
                    // 1024 = 56.25 is shown for {3}. The pattern keeps at most two fraction digits
                    // and drops trailing zeros.
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    // Another case: a bitrate of 64000 gives 64 kilobits and 480 kilobytes per
                    // minute. The dialog then shows "0.47" and "28.12".
                    double kilobits = ((double) activity.bitrate) / 1000.0d;
                    double bitsPerByte = 8;
                    double sixty = 60;
                    double kilobytesPerMinute = ((kilobits / bitsPerByte) * sixty) + 0.0d;
                    // 1024 kilobytes count as one megabyte here, while the bitrate step above
                    // divides by 1000.
                    double megabytesPerMinute = kilobytesPerMinute / 1024.0d;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    TranslationDatabase translationDatabase = AppServices.getTranslationDatabase();
                    builder.setTitle(translationDatabase.translate("info"));
                    TranslationDatabase messageTranslations = AppServices.getTranslationDatabase();
                    // The placeholders are filled in order: {1} with the station name, {2} with
                    // megabytesPerMinute, {3} with the second figure.
                    String withStation = messageTranslations.translate("info_stanice_potrosnja").replace("{1}", CurrentStation.name);
                    String perMinuteText = decimalFormat.format(megabytesPerMinute);
                    // This throws at once if format returned null, before the text reaches the
                    // dialog.
                    Intrinsics.checkNotNullExpressionValue(perMinuteText, "format(...)");
                    String withPerMinute = withStation.replace("{2}", perMinuteText);
                    // The hourly figure is worked out again from kilobytesPerMinute times 60, not
                    // from megabytesPerMinute.
                    String perHourText = decimalFormat.format(0.0d + (sixty * kilobytesPerMinute) / 1024.0d);
                    Intrinsics.checkNotNullExpressionValue(perHourText, "format(...)");
                    builder.setMessage(withPerMinute.replace("{3}", perHourText));
                    builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(0));
                    // Being cancelable, the dialog can also be closed with back or a tap outside
                    // it, without the OK button.
                    builder.setCancelable(true);
                    builder.show();
                    return;
                }
                return;
            // Mode 4 builds the popup anchored on menuButton each time it is clicked, so the
            // labels always come from the current translations.
            case 4:
                GlavniActivity popupActivity = this.activity;
                ActivityGlavniBinding menuBinding = popupActivity.binding;
                if (menuBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView menuButton = menuBinding.menuButton;
                PopupMenu popupMenu = new PopupMenu(popupActivity, menuButton);
                Menu menu = popupMenu.getMenu();
                // Item 0 appears only when the store check passes. A stored d_r equal to the fixed
                // constant selects the subs_upravljajte_pretplatom text. Any other value,
                // including the default 0 when d_r is unset, selects subs_naslov.
                if ("playStoreFull".contains("playStore") && AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L) {
                    // Item id 0 sits in the same slot whichever text it gets, so the click
                    // listener sees the same id for both texts.
                    menu.add(0, 0, 0, AppServices.getTranslationDatabase().translate("subs_naslov"));
                } else if ("playStoreFull".contains("playStore")
                        && AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
                    menu.add(0, 0, 0, AppServices.getTranslationDatabase().translate("subs_upravljajte_pretplatom"));
                }
                // Items 1 to 10 are always added, and each one's id equals its order.
                menu.add(0, 1, 1, AppServices.getTranslationDatabase().translate("menu_preuzmi_listu_radio_stanica"));
                menu.add(0, 2, 2, AppServices.getTranslationDatabase().translate("menu_aplikacija_vam_se_gasi"));
                menu.add(0, 3, 3, AppServices.getTranslationDatabase().translate("menu_automatsko_pauziranje"));
                menu.add(0, 4, 4, AppServices.getTranslationDatabase().translate("podesavanja_naslov"));
                menu.add(0, 5, 5, AppServices.getTranslationDatabase().translate("menu_ocenite_nas"));
                menu.add(0, 6, 6, AppServices.getTranslationDatabase().translate("menu_dodajte_radio_stanicu"));
                menu.add(0, 7, 7, AppServices.getTranslationDatabase().translate("menu_kontaktirajte_nas"));
                menu.add(0, 8, 8, AppServices.getTranslationDatabase().translate("menu_saradnja_sa_nama"));
                menu.add(0, 9, 9, AppServices.getTranslationDatabase().translate("menu_privatnost"));
                menu.add(0, 10, 10, AppServices.getTranslationDatabase().translate("menu_izadji"));
                // The item listener gets the same activity the popup was built for.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(popupActivity));
                popupMenu.show();
                return;
            // Mode 5 shares the current station as plain text.
            case 5:
                // A non-positive CurrentStation.id leaves nothing to share, so a long toast is shown
                // instead. The same check guards mode 7 and the default branch.
                if (CurrentStation.id > 0) {
                    // The analytics event is logged before the share sheet opens, so it counts
                    // taps, not completed shares.
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "stanica");
                    bundle.putString("item_id", String.valueOf(CurrentStation.id));
                    bundle.putString("method", "share");
                    AppServices.getAnalytics().logEvent("share", bundle);
                    // The intent names no target app. The chooser lists the apps that accept
                    // ACTION_SEND with text/plain.
                    Intent intent = new Intent();
                    TranslationDatabase translationDatabase = AppServices.getTranslationDatabase();
                    // The subject gets only the station name, in place of {1}.
                    intent.putExtra("android.intent.extra.SUBJECT", translationDatabase.translate("share_subject").replace("{1}", CurrentStation.name));
                    TranslationDatabase textTranslations = AppServices.getTranslationDatabase();
                    String shareText = textTranslations.translate("share_tekst").replace("{1}", CurrentStation.name);
                    String website = CurrentStation.website;
                    // {2} gets the portal address and {3} gets website. {4} is filled with the
                    // app label below.
                    String shareTextWithLinks = shareText.replace("{2}", "https://www.streamportal.example").replace("{3}", website);
                    // The application label is looked up only while PlaybackState.appName is still empty, then
                    // reused on later shares.
                    if (Intrinsics.areEqual(PlaybackState.appName, "")) {
                        ApplicationInfo applicationInfo = activity.getApplicationInfo();
                        PackageManager packageManager = activity.getPackageManager();
                        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                        PlaybackState.appName = packageManager.getApplicationLabel(applicationInfo).toString();
                    }
                    intent.putExtra("android.intent.extra.TEXT", shareTextWithLinks.replace("{4}", PlaybackState.appName));
                    intent.setType("text/plain");
                    intent.setAction("android.intent.action.SEND");
                    // The chooser title comes from the translation "podeli".
                    activity.startActivity(Intent.createChooser(intent, AppServices.getTranslationDatabase().translate("podeli")));
                } else {
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), Toast.LENGTH_LONG).show();
                }
                return;
            // Mode 6 only asks the activity to show the station list.
            case 6:
                activity.showStationList();
                return;
            // Mode 7 starts playback of the current station.
            case 7:
                if (CurrentStation.id > 0) {
                    // While the service runs, the play command travels as a broadcast with the
                    // action packageName + ".promeniStanicu", carrying the name, the stream and
                    // "play". Otherwise the service is started directly, and a Main-scope
                    // coroutine then runs sendStationChange.
                    if (activity.isPlayerServiceRunning()) {
                        Intent intent = new Intent();
                        intent.setAction(activity.getPackageName() + ".promeniStanicu");
                        intent.putExtra("imeRadioStanice", CurrentStation.name);
                        intent.putExtra("streamRadioStanice", CurrentStation.stream);
                        intent.putExtra("playRadioStanice", "play");
                        activity.sendBroadcast(intent);
                    } else {
                        ServisPlayer.playStation(activity, CurrentStation.name, CurrentStation.stream);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> StationChangeBroadcasterKt.sendStationChange(activity, cont));
                    }
                    // The view_item event is logged after either path has started playback, and
                    // only when a station is selected.
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(CurrentStation.id));
                    bundle.putString("item_name", CurrentStation.name);
                    bundle.putString("item_category", CurrentStation.category);
                    AppServices.getAnalytics().logEvent("view_item", bundle);
                } else {
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), Toast.LENGTH_LONG).show();
                }
                return;
            // Mode 8 stops playback.
            case 8:
                // Unlike mode 7, stop has no selection check, so it is sent even when CurrentStation.id
                // is 0.
                if (activity.isPlayerServiceRunning()) {
                    // It uses the same action and extras as mode 7, with "stop" in place of
                    // "play".
                    Intent intent = new Intent();
                    intent.setAction(activity.getPackageName() + ".promeniStanicu");
                    intent.putExtra("imeRadioStanice", CurrentStation.name);
                    intent.putExtra("streamRadioStanice", CurrentStation.stream);
                    intent.putExtra("playRadioStanice", "stop");
                    activity.sendBroadcast(intent);
                } else {
                    // Without a running service, ServisPlayer.stop is called on the activity
                    // instead.
                    ServisPlayer.stop(activity);
                }
                return;
            // The default branch toggles the current station as a favourite.
            default:
                if (CurrentStation.id > 0) {
                    // CurrentStation.isFavorite holds whether the current station is a favourite: true removes
                    // it and false adds it. The flag is flipped before the coroutine starts.
                    if (CurrentStation.isFavorite) {
                        ActivityGlavniBinding iconBinding = activity.binding;
                        // The two lists are taken before the binding check. They are the very
                        // lists whose Station objects get changed below.
                        ArrayList stations = activity.stationsList;
                        ArrayList searchResults = activity.searchResults;
                        if (iconBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        iconBinding.favoriteButton.setImageResource(R.drawable.baseline_favorite_border_24);
                        ActivityGlavniBinding descriptionBinding = activity.binding;
                        if (descriptionBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        descriptionBinding.favoriteButton.setContentDescription(AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite"));
                        ActivityGlavniBinding detailsBinding = activity.binding;
                        if (detailsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The main list is updated only while detailsLayout is visible (0).
                        // Otherwise its entries keep their old favourite flag.
                        if (detailsBinding.detailsLayout.getVisibility() == View.VISIBLE) {
                            // This is a linear search by id. Only the first entry with a matching
                            // id is changed, then the loop stops.
                            int stationCount = stations.size();
                            for (int stationIndex = 0; stationIndex < stationCount; stationIndex++) {
                                if (((Station) stations.get(stationIndex)).id == CurrentStation.id) {
                                    ((Station) stations.get(stationIndex)).favorite = false;
                                    break;
                                }
                            }
                        }
                        // Search results are updated whether or not detailsLayout is visible. Only
                        // the rvPretraga adapter is notified, and only when a match is found.
                        if (!searchResults.isEmpty()) {
                            int resultCount = searchResults.size();
                            for (int resultIndex = 0; resultIndex < resultCount; resultIndex++) {
                                if (((Station) searchResults.get(resultIndex)).id == CurrentStation.id) {
                                    ((Station) searchResults.get(resultIndex)).favorite = false;
                                    ActivityGlavniBinding searchListBinding = activity.binding;
                                    if (searchListBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    RecyclerView.Adapter searchAdapter = searchListBinding.rvPretraga.getAdapter();
                                    if (searchAdapter != null) {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                        // The flag is set before launching, so a second tap already sees the new
                        // state. The coroutine's scope uses Dispatchers.IO.
                        CurrentStation.isFavorite = false;
                        // The lambda reads CurrentStation.id when the coroutine runs, not when the
                        // tap happens.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FavoriteCoroutinesKt.removeFavorite(CurrentStation.id, cont));
                    } else {
                        ActivityGlavniBinding iconBinding = activity.binding;
                        ArrayList stations = activity.stationsList;
                        ArrayList searchResults = activity.searchResults;
                        if (iconBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        iconBinding.favoriteButton.setImageResource(R.drawable.baseline_favorite_24);
                        ActivityGlavniBinding descriptionBinding = activity.binding;
                        if (descriptionBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        descriptionBinding.favoriteButton.setContentDescription(AppServices.getTranslationDatabase().translate("izbaci_stanicu_iz_favorita"));
                        ActivityGlavniBinding detailsBinding = activity.binding;
                        if (detailsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (detailsBinding.detailsLayout.getVisibility() == View.VISIBLE) {
                            int stationCount = stations.size();
                            for (int stationIndex = 0; stationIndex < stationCount; stationIndex++) {
                                if (((Station) stations.get(stationIndex)).id == CurrentStation.id) {
                                    ((Station) stations.get(stationIndex)).favorite = true;
                                    break;
                                }
                            }
                        }
                        if (!searchResults.isEmpty()) {
                            int resultCount = searchResults.size();
                            // This loop uses the method-level i, which is still 0 because this
                            // branch is the only code that advances it.
                            for (; i < resultCount; i++) {
                                if (((Station) searchResults.get(i)).id == CurrentStation.id) {
                                    ((Station) searchResults.get(i)).favorite = true;
                                    ActivityGlavniBinding searchListBinding = activity.binding;
                                    if (searchListBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    RecyclerView.Adapter searchAdapter = searchListBinding.rvPretraga.getAdapter();
                                    if (searchAdapter != null) {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                        // The favorit analytics event is logged only when a station is added.
                        // Removing one logs nothing.
                        Bundle bundle = new Bundle();
                        bundle.putString("ime_stanice", CurrentStation.name);
                        bundle.putString("id_stanice", String.valueOf(CurrentStation.id));
                        AppServices.getAnalytics().logEvent("favorit", bundle);
                        // As in the remove branch, the flag is set before the IO coroutine saves
                        // the change.
                        CurrentStation.isFavorite = true;
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FavoriteCoroutinesKt.addFavorite(CurrentStation.id, cont));
                    }
                } else {
                    // This is the same toast as in modes 5 and 7 for an unselected station.
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
