package app.core;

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

import o.K0_2;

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
                y2.ActivityBinding activityBinding = activity.binding;
                // X5.h_2.h is expected not to return. If it does, "throw null" raises a
                // NullPointerException, so no branch goes on with a null binding.
                if (activityBinding == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                // 0 is View.VISIBLE. An open search bar is closed, otherwise it is opened. Closing
                // uses INVISIBLE (4), the same as mode 2.
                if (activityBinding.searchBar.getVisibility() == 0) {
                    y2.ActivityBinding activityBinding2 = activity.binding;
                    if (activityBinding2 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding2.searchBar.setVisibility(4);
                    y2.ActivityBinding activityBinding3 = activity.binding;
                    if (activityBinding3 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding3.titleBar.setVisibility(0);
                } else {
                    // The station list is shown first. Then the title bar and search bar swap, and
                    // the input takes focus.
                    activity.showStationList();
                    y2.ActivityBinding activityBinding4 = activity.binding;
                    if (activityBinding4 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding4.titleBar.setVisibility(4);
                    y2.ActivityBinding activityBinding5 = activity.binding;
                    if (activityBinding5 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding5.searchBar.setVisibility(0);
                    y2.ActivityBinding activityBinding6 = activity.binding;
                    if (activityBinding6 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding6.searchInput.requestFocus();
                    n6.e_2 ioDispatcher = g6.D_2.a;
                    // The coroutine starts only after focus is requested, and its scope uses
                    // l6.o_2.a.
                    g6.v_2.j(g6.v_2.a(l6.o_2.a), new SearchOpenedCoroutine(activity, null));
                }
                return;
            case 2:
                y2.ActivityBinding activityBinding7 = activity.binding;
                if (activityBinding7 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                activityBinding7.searchBar.setVisibility(4);
                y2.ActivityBinding activityBinding8 = activity.binding;
                if (activityBinding8 == null) {
                    X5.h_2.h("binding");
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
                    A2.TranslationDatabase translationDatabase = A2.AppServices.getTranslationDatabase();
                    builder.setTitle(translationDatabase.translate("info"));
                    A2.TranslationDatabase translationDatabase2 = A2.AppServices.getTranslationDatabase();
                    // The placeholders are filled in order: {1} with the station name, {2} with
                    // d4, {3} with the second figure.
                    String withStation = e6.n_2.h0(translationDatabase2.translate("info_stanice_potrosnja"), "{1}", A2.HttpResponseHandler.baseUrl);
                    String format = decimalFormat.format(d4);
                    X5.h_2.d(format, "format(...)");
                    String withPerMinute = e6.n_2.h0(withStation, "{2}", format);
                    String format2 = decimalFormat.format(0.0d + (d2 * d3) / 1024.0d);
                    X5.h_2.d(format2, "format(...)");
                    builder.setMessage(e6.n_2.h0(withPerMinute, "{3}", format2));
                    builder.setPositiveButton(A2.AppServices.getTranslationDatabase().translate("ok"), new DialogChoiceListener(0));
                    builder.setCancelable(true);
                    builder.show();
                    return;
                }
                return;
            case 4:
                GlavniActivity activity2 = this.activity;
                y2.ActivityBinding activityBinding9 = activity2.binding;
                if (activityBinding9 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                TextView textView = activityBinding9.menuButton;
                // The popup is anchored to menuButton and opened below with zero offsets.
                K0_2 popupMenu = new K0_2();
                popupMenu.E = textView;
                n.l_2 menuBuilder = new n.l_2(activity2);
                popupMenu.D = menuBuilder;
                menuBuilder.e = new androidx.fragment.app.D_2(14, popupMenu);
                n.v_2 popupHelper = new n.v_2(activity2, menuBuilder, textView, false, 2130969616, 0);
                popupMenu.F = popupHelper;
                popupHelper.f = 0;
                popupHelper.j = new n.u_2(1, popupMenu);
                n.v_2 menuPopupHelper = (n.v_2) popupMenu.F;
                Object obj = popupMenu.D;
                n.l_2 menu = (n.l_2) obj;
                // Item 0 appears only when the k0 check passes. A stored d_r equal to the fixed
                // constant selects the subs_upravljajte_pretplatom text. Any other value,
                // including the default 0 when d_r is unset, selects subs_naslov.
                if (e6.f_2.k0("playStoreFull", "playStore") && A2.AppServices.getPrefs().preferences.getLong("d_r", 0L) != 1742865275191L) {
                    menu.a(0, 0, 0, A2.AppServices.getTranslationDatabase().translate("subs_naslov"));
                } else if (e6.f_2.k0("playStoreFull", "playStore")
                        && A2.AppServices.getPrefs().preferences.getLong("d_r", 0L) == 1742865275191L) {
                    menu.a(0, 0, 0, A2.AppServices.getTranslationDatabase().translate("subs_upravljajte_pretplatom"));
                }
                // Ids and order values are both 1 to 10, so the sort order matches insertion
                // order. Item 0 sorts first when it is present.
                menu.a(0, 1, 1, A2.AppServices.getTranslationDatabase().translate("menu_preuzmi_listu_radio_stanica"));
                menu.a(0, 2, 2, A2.AppServices.getTranslationDatabase().translate("menu_aplikacija_vam_se_gasi"));
                menu.a(0, 3, 3, A2.AppServices.getTranslationDatabase().translate("menu_automatsko_pauziranje"));
                menu.a(0, 4, 4, A2.AppServices.getTranslationDatabase().translate("podesavanja_naslov"));
                menu.a(0, 5, 5, A2.AppServices.getTranslationDatabase().translate("menu_ocenite_nas"));
                menu.a(0, 6, 6, A2.AppServices.getTranslationDatabase().translate("menu_dodajte_radio_stanicu"));
                menu.a(0, 7, 7, A2.AppServices.getTranslationDatabase().translate("menu_kontaktirajte_nas"));
                menu.a(0, 8, 8, A2.AppServices.getTranslationDatabase().translate("menu_saradnja_sa_nama"));
                menu.a(0, 9, 9, A2.AppServices.getTranslationDatabase().translate("menu_privatnost"));
                menu.a(0, 10, 10, A2.AppServices.getTranslationDatabase().translate("menu_izadji"));
                popupMenu.G = new ConsentFormListener(activity2);
                if (!menuPopupHelper.b()) {
                    if (menuPopupHelper.e == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    menuPopupHelper.d(0, 0, false, false);
                    return;
                }
                return;
            case 5:
                int defaultIndex4 = GlavniActivity.DEFAULT_INDEX;
                // A non-positive retryCount leaves nothing to share, so a long toast is shown
                // instead. The same check guards mode 7 and the default branch.
                if (A2.HttpResponseHandler.retryCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "stanica");
                    bundle.putString("item_id", String.valueOf(A2.HttpResponseHandler.retryCount));
                    bundle.putString("method", "share");
                    A2.AppServices.getAnalytics().logEvent("share", bundle);
                    Intent intent = new Intent();
                    A2.TranslationDatabase translationDatabase4 = A2.AppServices.getTranslationDatabase();
                    intent.putExtra("android.intent.extra.SUBJECT", e6.n_2.h0(translationDatabase4.translate("share_subject"), "{1}", A2.HttpResponseHandler.baseUrl));
                    A2.TranslationDatabase translationDatabase5 = A2.AppServices.getTranslationDatabase();
                    String shareText = e6.n_2.h0(translationDatabase5.translate("share_tekst"), "{1}", A2.HttpResponseHandler.baseUrl);
                    String str = A2.HttpResponseHandler.deviceId;
                    // {2} gets the portal address and {3} gets deviceId. {4} is filled with the
                    // app label below.
                    String shareTextWithLinks = e6.n_2.h0(e6.n_2.h0(shareText, "{2}", "https://www.streamportal.example"), "{3}", str);
                    // The application label is looked up only while appLabel is still empty, then
                    // reused on later shares.
                    if (X5.h_2.a(F6.PlaybackState.appLabel, "")) {
                        ApplicationInfo applicationInfo = activity.getApplicationInfo();
                        PackageManager packageManager = activity.getPackageManager();
                        X5.h_2.d(packageManager, "getPackageManager(...)");
                        F6.PlaybackState.appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
                    }
                    intent.putExtra("android.intent.extra.TEXT", e6.n_2.h0(shareTextWithLinks, "{4}", F6.PlaybackState.appLabel));
                    intent.setType("text/plain");
                    intent.setAction("android.intent.action.SEND");
                    // The chooser asks for a target every time instead of using a remembered
                    // default.
                    activity.startActivity(Intent.createChooser(intent, A2.AppServices.getTranslationDatabase().translate("podeli")));
                } else {
                    Toast.makeText(activity, A2.AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
            case 6:
                int defaultIndex5 = GlavniActivity.DEFAULT_INDEX;
                activity.showStationList();
                return;
            case 7:
                int defaultIndex6 = GlavniActivity.DEFAULT_INDEX;
                if (A2.HttpResponseHandler.retryCount > 0) {
                    // While the service runs, the station change goes out as a broadcast. Its
                    // action is prefixed with the package name, so a receiver must register that
                    // same string.
                    if (activity.isServiceRunning()) {
                        Intent intent2 = new Intent();
                        intent2.setAction(activity.getPackageName() + ".promeniStanicu");
                        intent2.putExtra("imeRadioStanice", A2.HttpResponseHandler.baseUrl);
                        intent2.putExtra("streamRadioStanice", A2.HttpResponseHandler.authToken);
                        intent2.putExtra("playRadioStanice", "play");
                        activity.sendBroadcast(intent2);
                    } else {
                        String playerStatus = ServisPlayer.statusText;
                        // Otherwise playback starts directly, and the coroutine is launched after
                        // it.
                        K4.PlaybackHelper.startPlayback(activity, A2.HttpResponseHandler.baseUrl, A2.HttpResponseHandler.authToken);
                        n6.e_2 ioDispatcher2 = g6.D_2.a;
                        g6.v_2.j(g6.v_2.a(l6.o_2.a), new PlaybackStartedCoroutine(activity, null));
                    }
                    // Analytics is logged on both paths once a station is selected.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("item_id", String.valueOf(A2.HttpResponseHandler.retryCount));
                    bundle2.putString("item_name", A2.HttpResponseHandler.baseUrl);
                    bundle2.putString("item_category", A2.HttpResponseHandler.language);
                    A2.AppServices.getAnalytics().logEvent("view_item", bundle2);
                } else {
                    Toast.makeText(activity, A2.AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
            case 8:
                int defaultIndex7 = GlavniActivity.DEFAULT_INDEX;
                // Unlike mode 7, stop has no selection check, so it is sent even when retryCount
                // is 0.
                if (activity.isServiceRunning()) {
                    Intent intent3 = new Intent();
                    intent3.setAction(activity.getPackageName() + ".promeniStanicu");
                    intent3.putExtra("imeRadioStanice", A2.HttpResponseHandler.baseUrl);
                    intent3.putExtra("streamRadioStanice", A2.HttpResponseHandler.authToken);
                    intent3.putExtra("playRadioStanice", "stop");
                    activity.sendBroadcast(intent3);
                } else {
                    String playerStatus2 = ServisPlayer.statusText;
                    K4.PlaybackHelper.stopPlayback(activity);
                }
                return;
            default:
                if (A2.HttpResponseHandler.retryCount > 0) {
                    // debugEnabled holds whether the current station is a favourite: true removes
                    // it and false adds it. The flag is flipped before the coroutine starts.
                    if (A2.HttpResponseHandler.debugEnabled) {
                        y2.ActivityBinding activityBinding10 = activity.binding;
                        ArrayList arrayList = activity.stationsList;
                        ArrayList arrayList2 = activity.searchResults;
                        if (activityBinding10 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding10.favoriteButton.setImageResource(2131231405);
                        y2.ActivityBinding activityBinding11 = activity.binding;
                        if (activityBinding11 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding11.favoriteButton.setContentDescription(A2.AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite"));
                        y2.ActivityBinding activityBinding12 = activity.binding;
                        if (activityBinding12 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        // The main list is updated only while stationsView is visible (0).
                        // Otherwise its entries keep their old favourite flag.
                        if (activityBinding12.stationsView.getVisibility() == 0) {
                            int size = arrayList.size();
                            // Only the first station with a matching id changes. Later duplicates
                            // keep their flag.
                            for (int i2 = 0; i2 < size; i2++) {
                                if (((A2.Station) arrayList.get(i2)).id == A2.HttpResponseHandler.retryCount) {
                                    ((A2.Station) arrayList.get(i2)).favorite = false;
                                    break;
                                }
                            }
                        }
                        // Search results are updated, and their adapter refreshed, whenever any
                        // exist, visible or not.
                        if (!arrayList2.isEmpty()) {
                            int size2 = arrayList2.size();
                            for (int i3 = 0; i3 < size2; i3++) {
                                if (((A2.Station) arrayList2.get(i3)).id == A2.HttpResponseHandler.retryCount) {
                                    ((A2.Station) arrayList2.get(i3)).favorite = false;
                                    y2.ActivityBinding activityBinding13 = activity.binding;
                                    if (activityBinding13 == null) {
                                        X5.h_2.h("binding");
                                        throw null;
                                    }
                                    Q1.O_2 recyclerAdapter = activityBinding13.searchRecycler.getAdapter();
                                    if (recyclerAdapter != null) {
                                        recyclerAdapter.d();
                                    }
                                    break;
                                }
                            }
                        }
                        // The flag is set before launching, so a second tap already sees the new
                        // state. The coroutine's scope uses n6.d_2.F.
                        A2.HttpResponseHandler.debugEnabled = false;
                        n6.e_2 ioDispatcher3 = g6.D_2.a;
                        g6.v_2.j(g6.v_2.a(n6.d_2.F), new RemoveFavoriteCoroutine(activity, null));
                    } else {
                        y2.ActivityBinding activityBinding14 = activity.binding;
                        ArrayList arrayList3 = activity.stationsList;
                        ArrayList arrayList4 = activity.searchResults;
                        if (activityBinding14 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding14.favoriteButton.setImageResource(2131231406);
                        y2.ActivityBinding activityBinding15 = activity.binding;
                        if (activityBinding15 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding15.favoriteButton.setContentDescription(A2.AppServices.getTranslationDatabase().translate("izbaci_stanicu_iz_favorita"));
                        y2.ActivityBinding activityBinding16 = activity.binding;
                        if (activityBinding16 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        if (activityBinding16.stationsView.getVisibility() == 0) {
                            int size3 = arrayList3.size();
                            for (int i4 = 0; i4 < size3; i4++) {
                                if (((A2.Station) arrayList3.get(i4)).id == A2.HttpResponseHandler.retryCount) {
                                    ((A2.Station) arrayList3.get(i4)).favorite = true;
                                    break;
                                }
                            }
                        }
                        if (!arrayList4.isEmpty()) {
                            int size4 = arrayList4.size();
                            for (; i < size4; i++) {
                                if (((A2.Station) arrayList4.get(i)).id == A2.HttpResponseHandler.retryCount) {
                                    ((A2.Station) arrayList4.get(i)).favorite = true;
                                    y2.ActivityBinding activityBinding17 = activity.binding;
                                    if (activityBinding17 == null) {
                                        X5.h_2.h("binding");
                                        throw null;
                                    }
                                    Q1.O_2 recyclerAdapter2 = activityBinding17.searchRecycler.getAdapter();
                                    if (recyclerAdapter2 != null) {
                                        recyclerAdapter2.d();
                                    }
                                    break;
                                }
                            }
                        }
                        // Only adding a favourite is logged to analytics. Removal is not logged.
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("ime_stanice", A2.HttpResponseHandler.baseUrl);
                        bundle3.putString("id_stanice", String.valueOf(A2.HttpResponseHandler.retryCount));
                        A2.AppServices.getAnalytics().logEvent("favorit", bundle3);
                        A2.HttpResponseHandler.debugEnabled = true;
                        n6.e_2 ioDispatcher4 = g6.D_2.a;
                        g6.v_2.j(g6.v_2.a(n6.d_2.F), new AddFavoriteCoroutine(activity, null));
                    }
                } else {
                    int defaultIndex8 = GlavniActivity.DEFAULT_INDEX;
                    Toast.makeText(activity, A2.AppServices.getTranslationDatabase().translate("niste_izabrali_radio_stanicu"), 1).show();
                }
                return;
        }
    }
}
