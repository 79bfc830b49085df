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
 * A single click handler whose mode, fixed at construction, picks the action. Modes 9 and above,
 * and negative ones, fall to the default branch, which toggles the favourite state.
 */
public final class GlavniClickListener implements View.OnClickListener {
    public final int mode;
    public final GlavniActivity activity;

    public GlavniClickListener(GlavniActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Declared here because the last search loop in the default branch uses it as its index,
        // starting at 0.
        int i = 0;
        GlavniActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultIndex = GlavniActivity.DEFAULT_INDEX;
                activity.startActivity(new Intent(activity, PaymentActivity.class));
                return;
            case 1:
                ActivityGlavniBinding activityBinding = activity.binding;
                // X5.h_2.h is expected not to return. If it does, "throw null" raises a
                // NullPointerException, so no branch goes on with a null binding.
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 0 is View.VISIBLE. An open search bar is closed, otherwise it is opened. Closing
                // uses INVISIBLE (4), the same as mode 2.
                if (activityBinding.searchLayout.getVisibility() == 0) {
                    ActivityGlavniBinding activityBinding2 = activity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding2.searchLayout.setVisibility(4);
                    ActivityGlavniBinding activityBinding3 = activity.binding;
                    if (activityBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding3.titleBar.setVisibility(0);
                } else {
                    // The station list is shown first. Then the title bar and search bar swap, and
                    // the input takes focus.
                    activity.showStationList();
                    ActivityGlavniBinding activityBinding4 = activity.binding;
                    if (activityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding4.titleBar.setVisibility(4);
                    ActivityGlavniBinding activityBinding5 = activity.binding;
                    if (activityBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding5.searchLayout.setVisibility(0);
                    ActivityGlavniBinding activityBinding6 = activity.binding;
                    if (activityBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding6.searchView.requestFocus();
                    // The coroutine starts only after focus is requested, and its scope uses
                    // l6.o_2.a.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SearchOpenedCoroutineKt.showSearchKeyboard(activity, cont));
                }
                return;
            case 2:
                ActivityGlavniBinding activityBinding7 = activity.binding;
                if (activityBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityBinding7.searchLayout.setVisibility(4);
                ActivityGlavniBinding activityBinding8 = activity.binding;
                if (activityBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityBinding8.titleBar.setVisibility(0);
                return;
            case 3:
                // A count of zero means no positive value has been stored, and the click then does
                // nothing.
                if (activity.pendingCount > 0) {
                    // Example: pendingCount 128000 gives intValue 128, then d3 = 128 / 8 * 60 =
                    // 960. d4 = 960 / 1024 = 0.9375 is shown as "0.94" for {2}, and 60 * 960 /
                    // 1024 = 56.25 is shown for {3}. The pattern keeps at most two fraction digits
                    // and drops trailing zeros.
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    double intValue = ((double) activity.pendingCount) / 1000.0d;
                    double d = 8;
                    double d2 = 60;
                    double d3 = ((intValue / d) * d2) + 0.0d;
                    double d4 = d3 / 1024.0d;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    TranslationDatabase translationDatabase = AppServices.getTranslationDatabase();
                    builder.setTitle(translationDatabase.translate("info"));
                    TranslationDatabase translationDatabase2 = AppServices.getTranslationDatabase();
                    // The placeholders are filled in order: {1} with the station name, {2} with
                    // d4, {3} with the second figure.
                    String withStation = translationDatabase2.translate("info_stanice_potrosnja").replace("{1}", CurrentStation.name);
                    String format = decimalFormat.format(d4);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    String withPerMinute = withStation.replace("{2}", format);
                    String format2 = decimalFormat.format(0.0d + (d2 * d3) / 1024.0d);
                    Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                    builder.setMessage(withPerMinute.replace("{3}", format2));
                    builder.setPositiveButton(AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(0));
                    builder.setCancelable(true);
                    builder.show();
                    return;
                }
                return;
            case 4:
                GlavniActivity activity2 = this.activity;
                ActivityGlavniBinding activityBinding9 = activity2.binding;
                if (activityBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = activityBinding9.menuButton;
                // The popup is anchored to menuButton and opened below with zero offsets.
                PopupMenu popupMenu = new PopupMenu(activity2, textView);
                Menu menu = popupMenu.getMenu();
                // Item 0 appears only when the k0 check passes. A stored d_r equal to the fixed
                // constant selects the subs_upravljajte_pretplatom text. Any other value,
                // including the default 0 when d_r is unset, selects subs_naslov.
                if ("playStoreFull".contains("playStore") && AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L) {
                    menu.add(0, 0, 0, AppServices.getTranslationDatabase().translate("subs_naslov"));
                } else if ("playStoreFull".contains("playStore")
                        && AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
                    menu.add(0, 0, 0, AppServices.getTranslationDatabase().translate("subs_upravljajte_pretplatom"));
                }
                // Ids and order values are both 1 to 10, so the sort order matches insertion
                // order. Item 0 sorts first when it is present.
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
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(activity2));
                popupMenu.show();
                return;
            case 5:
                int defaultIndex4 = GlavniActivity.DEFAULT_INDEX;
                // A non-positive retryCount leaves nothing to share, so a long toast is shown
                // instead. The same check guards mode 7 and the default branch.
                if (CurrentStation.id > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "stanica");
                    bundle.putString("item_id", String.valueOf(CurrentStation.id));
                    bundle.putString("method", "share");
                    AppServices.getAnalytics().logEvent("share", bundle);
                    Intent intent = new Intent();
                    TranslationDatabase translationDatabase4 = AppServices.getTranslationDatabase();
                    intent.putExtra("android.intent.extra.SUBJECT", translationDatabase4.translate("share_subject").replace("{1}", CurrentStation.name));
                    TranslationDatabase translationDatabase5 = AppServices.getTranslationDatabase();
                    String shareText = translationDatabase5.translate("share_tekst").replace("{1}", CurrentStation.name);
                    String str = CurrentStation.website;
                    // {2} gets the portal address and {3} gets deviceId. {4} is filled with the
                    // app label below.
                    String shareTextWithLinks = shareText.replace("{2}", "https://www.streamportal.example").replace("{3}", str);
                    // The application label is looked up only while appLabel is still empty, then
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
                    // The chooser asks for a target every time instead of using a remembered
                    // default.
                    activity.startActivity(Intent.createChooser(intent, AppServices.getTranslationDatabase().translate("podeli")));
                } else {
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
            case 6:
                int defaultIndex5 = GlavniActivity.DEFAULT_INDEX;
                activity.showStationList();
                return;
            case 7:
                int defaultIndex6 = GlavniActivity.DEFAULT_INDEX;
                if (CurrentStation.id > 0) {
                    // While the service runs, the station change goes out as a broadcast. Its
                    // action is prefixed with the package name, so a receiver must register that
                    // same string.
                    if (activity.isPlayerServiceRunning()) {
                        Intent intent2 = new Intent();
                        intent2.setAction(activity.getPackageName() + ".promeniStanicu");
                        intent2.putExtra("imeRadioStanice", CurrentStation.name);
                        intent2.putExtra("streamRadioStanice", CurrentStation.stream);
                        intent2.putExtra("playRadioStanice", "play");
                        activity.sendBroadcast(intent2);
                    } else {
                        // Otherwise playback starts directly, and the coroutine is launched after
                        // it.
                        ServisPlayer.playStation(activity, CurrentStation.name, CurrentStation.stream);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> StationChangeBroadcasterKt.sendStationChange(activity, cont));
                    }
                    // Analytics is logged on both paths once a station is selected.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("item_id", String.valueOf(CurrentStation.id));
                    bundle2.putString("item_name", CurrentStation.name);
                    bundle2.putString("item_category", CurrentStation.category);
                    AppServices.getAnalytics().logEvent("view_item", bundle2);
                } else {
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
            case 8:
                int defaultIndex7 = GlavniActivity.DEFAULT_INDEX;
                // Unlike mode 7, stop has no selection check, so it is sent even when retryCount
                // is 0.
                if (activity.isPlayerServiceRunning()) {
                    Intent intent3 = new Intent();
                    intent3.setAction(activity.getPackageName() + ".promeniStanicu");
                    intent3.putExtra("imeRadioStanice", CurrentStation.name);
                    intent3.putExtra("streamRadioStanice", CurrentStation.stream);
                    intent3.putExtra("playRadioStanice", "stop");
                    activity.sendBroadcast(intent3);
                } else {
                    ServisPlayer.stop(activity);
                }
                return;
            default:
                if (CurrentStation.id > 0) {
                    // debugEnabled holds whether the current station is a favourite: true removes
                    // it and false adds it. The flag is flipped before the coroutine starts.
                    if (CurrentStation.isFavorite) {
                        ActivityGlavniBinding activityBinding10 = activity.binding;
                        ArrayList arrayList = activity.stationsList;
                        ArrayList arrayList2 = activity.searchResults;
                        if (activityBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding10.favoriteButton.setImageResource(2131231405);
                        ActivityGlavniBinding activityBinding11 = activity.binding;
                        if (activityBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding11.favoriteButton.setContentDescription(AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite"));
                        ActivityGlavniBinding activityBinding12 = activity.binding;
                        if (activityBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The main list is updated only while stationsView is visible (0).
                        // Otherwise its entries keep their old favourite flag.
                        if (activityBinding12.detailsLayout.getVisibility() == 0) {
                            int size = arrayList.size();
                            // Only the first station with a matching id changes. Later duplicates
                            // keep their flag.
                            for (int i2 = 0; i2 < size; i2++) {
                                if (((Station) arrayList.get(i2)).id == CurrentStation.id) {
                                    ((Station) arrayList.get(i2)).favorite = false;
                                    break;
                                }
                            }
                        }
                        // Search results are updated, and their adapter refreshed, whenever any
                        // exist, visible or not.
                        if (!arrayList2.isEmpty()) {
                            int size2 = arrayList2.size();
                            for (int i3 = 0; i3 < size2; i3++) {
                                if (((Station) arrayList2.get(i3)).id == CurrentStation.id) {
                                    ((Station) arrayList2.get(i3)).favorite = false;
                                    ActivityGlavniBinding activityBinding13 = activity.binding;
                                    if (activityBinding13 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    RecyclerView.Adapter recyclerAdapter = activityBinding13.rvPretraga.getAdapter();
                                    if (recyclerAdapter != null) {
                                        recyclerAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                        // The flag is set before launching, so a second tap already sees the new
                        // state. The coroutine's scope uses n6.d_2.F.
                        CurrentStation.isFavorite = false;
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FavoriteCoroutinesKt.removeFavorite(CurrentStation.id, cont));
                    } else {
                        ActivityGlavniBinding activityBinding14 = activity.binding;
                        ArrayList arrayList3 = activity.stationsList;
                        ArrayList arrayList4 = activity.searchResults;
                        if (activityBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding14.favoriteButton.setImageResource(2131231406);
                        ActivityGlavniBinding activityBinding15 = activity.binding;
                        if (activityBinding15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding15.favoriteButton.setContentDescription(AppServices.getTranslationDatabase().translate("izbaci_stanicu_iz_favorita"));
                        ActivityGlavniBinding activityBinding16 = activity.binding;
                        if (activityBinding16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (activityBinding16.detailsLayout.getVisibility() == 0) {
                            int size3 = arrayList3.size();
                            for (int i4 = 0; i4 < size3; i4++) {
                                if (((Station) arrayList3.get(i4)).id == CurrentStation.id) {
                                    ((Station) arrayList3.get(i4)).favorite = true;
                                    break;
                                }
                            }
                        }
                        if (!arrayList4.isEmpty()) {
                            int size4 = arrayList4.size();
                            for (; i < size4; i++) {
                                if (((Station) arrayList4.get(i)).id == CurrentStation.id) {
                                    ((Station) arrayList4.get(i)).favorite = true;
                                    ActivityGlavniBinding activityBinding17 = activity.binding;
                                    if (activityBinding17 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    RecyclerView.Adapter recyclerAdapter2 = activityBinding17.rvPretraga.getAdapter();
                                    if (recyclerAdapter2 != null) {
                                        recyclerAdapter2.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                        // Only adding a favourite is logged to analytics. Removal is not logged.
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("ime_stanice", CurrentStation.name);
                        bundle3.putString("id_stanice", String.valueOf(CurrentStation.id));
                        AppServices.getAnalytics().logEvent("favorit", bundle3);
                        CurrentStation.isFavorite = true;
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> FavoriteCoroutinesKt.addFavorite(CurrentStation.id, cont));
                    }
                } else {
                    int defaultIndex8 = GlavniActivity.DEFAULT_INDEX;
                    Toast.makeText(activity, AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
        }
    }
}
