/*
 * Runs the main screen of a radio player. It has a five-tab pager, two station lists (the browsing
 * list and the search results), playback buttons, and consent, ad and subscription gating. A tap
 * on a station in either RecyclerView comes back through onItemSelected to setStation. setStation
 * writes CurrentStation, updates the favorite button, hands the stream to ServisPlayer by
 * broadcast or direct start, logs an analytics event and launches StationJob. Screen text and
 * buttons follow the SubscriptionViewModel LiveData observers registered in onCreate.
 * ConsentFlags.consentStarted lets onResume request consent once, until onDestroy clears it for
 * the next instance.
 */
package com.evleria

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedDispatcher

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import app.list.MediaAdapter
import app.list.ItemSelectionListener
import app.list.SlidePagerAdapter
import app.consent.ConsentFlags
import app.databinding.ActivityGlavniBinding
import app.core.AdBannerSetup
import app.core.ConsentFormListener
import app.core.DialogChoiceListener
import app.core.GlavniStateCallback
import app.core.GlavniClickListener
import app.core.DialogClickHandler
import app.core.FunctionObserver
import app.core.InterstitialLoadCallback
import app.core.sendStationChange
import app.core.AdDisplayTask
import app.core.SearchQueryListener
import app.glavni.StationJob
import app.glavni.TabSelectedListener
import playback.PlaybackState
import app.radio.SubscriptionViewModel
import app.radio.AppServices
import app.radio.CurrentStation
import app.radio.ItemRegistry
import app.radio.Station
import app.core.MultiFunction

import com.evleria.ostalo.ServisPlayer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.evleria.ostalo.SubscriptionHelper
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import games.moisoni.google_iab.BillingConnector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.concurrent.Executors

/**
 * NotifyDataSetChanged is suppressed because both station lists are always refreshed as a whole,
 * never by item range.
 */
@SuppressLint("NotifyDataSetChanged", "VisibleForTests")
class GlavniActivity : AppCompatActivity() , ItemSelectionListener {

    /**
     * Assigned at the start of onCreate, and every handler and callback below reads it, so none of
     * them may run before setContentView.
     */
    lateinit var binding: ActivityGlavniBinding
    /**
     * Created in onCreate under the same literal check that onDestroy uses before releasing its
     * connector; if the two checks ever differ, onDestroy throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscription: SubscriptionHelper
    @JvmField
    var adView: AdView? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var consentForm : ConsentForm? = null
    @JvmField
    var consentInformation : ConsentInformation? = null
    @JvmField
    var isLoaded = false
    @JvmField
    var bitrate = 0

    companion object {
        /**
         * The position showStationList scrolls rvUniverzalna back to.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Below API 26 the override configuration is dropped and the base configuration stays in
     * effect; from API 26 on it is passed to the superclass.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    @JvmField
    val stationsList    = ArrayList<Station>() //The list of stations
    @JvmField
    val searchResults   = ArrayList<Station>() //The search result list

    //The OnClickListener callback code for the RecyclerView holder
    override fun onItemSelected(station: Station, parent: String) {

        // The station is set first, so the redraw below already sees the new CurrentStation
        // values.
        setStation(station)

        // parent is the name each MediaAdapter received in onCreate; any other value only sets the
        // station and leaves ItemRegistry alone.
        if (parent == "rvUniverzalna") {
            binding.rvUniverzalna.adapter?.notifyDataSetChanged()

            // Each station goes through Station.copy into a new list sized to the source, and that
            // list replaces ItemRegistry.items; an empty source leaves the registry holding an
            // empty list.
            ItemRegistry.items.clear()
            val copiedList = ArrayList<Station>(stationsList.size)

            for (item in stationsList) {
                copiedList.add(Station.copy(item))
            }
            ItemRegistry.items = copiedList

        } else if (parent == "rvPretraga") {
            binding.rvPretraga.adapter?.notifyDataSetChanged()

            ItemRegistry.items.clear()
            val copiedList = ArrayList<Station>(searchResults.size)

            for (item in searchResults) {
                copiedList.add(Station.copy(item))
            }
            ItemRegistry.items = copiedList
        }
    }


    /**
     * Closes the soft keyboard through the window token of the given view, so the view must be
     * attached to a window for this to have any effect.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Order matters here: binding must be inflated before any view is touched, and
     * PlaybackState.filesDir must be set before the adapters are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityGlavniBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the inflated layout has no swipe_container view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.swipe_container)!!, MultiFunction(1))

        // From TIRAMISU the back gesture reaches this callback when the app opted in to back
        // callbacks; otherwise onKeyDown handles KEYCODE_BACK, so the two mirror each other and must change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The checks run from the innermost screen outward: search layout first, then the
            // details panel, then the exit dialog while pauseButton shows, and finally leaving the
            // activity.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (binding.searchLayout.visibility == View.VISIBLE) {
                    showStationList()

                } else if (binding.detailsLayout.visibility == View.VISIBLE) {
                    binding.detailsLayout.visibility = View.INVISIBLE
                    binding.viewPager.visibility = View.VISIBLE

                } else if (binding.pauseButton.visibility == View.VISIBLE) {
                    // The dialog cannot be cancelled, so it closes only through one of its three
                    // buttons: yes and no go to DialogClickHandler with codes 0 and 1, and the
                    // neutral button goes to DialogChoiceListener.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(AppServices.getTranslationDatabase().translate("izlaz"))
                    builder.setMessage(AppServices.getTranslationDatabase().translate("zelite_da_radio_stanica_ostane_da_radi_u_pozadini"))
                    builder.setPositiveButton(AppServices.getTranslationDatabase().translate("da"), DialogClickHandler(this, 0))
                    builder.setNegativeButton(AppServices.getTranslationDatabase().translate("ne"), DialogClickHandler(this, 1))
                    builder.setNeutralButton(AppServices.getTranslationDatabase().translate("odustani"), DialogChoiceListener(0))
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    if (binding.playButton.visibility == View.VISIBLE) {
                        ServisPlayer.stop(this)
                    }
                    finish()
                }
            }
        }

        // The literal always contains "playStore", so subscription is always created here.
        if ("playStoreFull".contains("playStore")) {
            subscription = SubscriptionHelper(this)
        }

        //Prevod postavljanje kontent description
        binding.logo.contentDescription = AppServices.getTranslationDatabase().translate("logo_balkan_radio_stanice")
        binding.mediaRouteButton.contentDescription = AppServices.getTranslationDatabase().translate("cast_dugme")
        binding.searchButton.contentDescription = AppServices.getTranslationDatabase().translate("pretraga_radio_stanica")
        binding.infoButton.contentDescription = AppServices.getTranslationDatabase().translate("info_radio_stanice")
        binding.shareButton.contentDescription = AppServices.getTranslationDatabase().translate("podelite_radio_stanicu_koju_trenutno_slusate")
        binding.menuButton.contentDescription = AppServices.getTranslationDatabase().translate("meni_aplikacije")
        binding.secondBackButton.contentDescription = AppServices.getTranslationDatabase().translate("vrati_se_nazad")
        binding.backButton.contentDescription = AppServices.getTranslationDatabase().translate("vrati_se_nazad")
        binding.favoriteButton.contentDescription = AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite")
        binding.playButton.contentDescription = AppServices.getTranslationDatabase().translate("play_dugme_slusaj_radio_stanicu")
        binding.pauseButton.contentDescription = AppServices.getTranslationDatabase().translate("pauza_dugme_pauziraj_slusanje_radio_stanice")

        // If the call itself throws a RuntimeException, the error is logged and the screen carries
        // on without the cast context; success and failure of the task are handled on the main
        // thread.
        try {
            val executor = Executors.newSingleThreadExecutor()
            val castContextTask = CastContext.getSharedInstance(applicationContext, executor)
            castContextTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { GlavniStateCallback(this, 4).invoke(it) }
            castContextTask.addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> Timber.e(e) }
            // The executor only loads the cast context; its thread ends once the load is done.
            castContextTask.addOnCompleteListener { executor.shutdown() }
        }
        catch (e : RuntimeException) {
            Timber.e(e)
        }

        // Register the media router button.
        CastButtonFactory.setUpMediaRouteButton(this, binding.mediaRouteButton)

        // Cleared so that no stale text shows until the LiveData observers below deliver their
        // values.
        binding.statusText.text = ""
        binding.songTitleText.text = ""

        // Ikone se crtaju fontom material-icons
        binding.menuButton.text = "\uE5D4"
        // The typeface is loaded from assets once and kept in PlaybackState, so later buttons and
        // later instances of this activity reuse it.
        if (PlaybackState.iconTypeface == null) {
            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.assets, "material-icons-regular.ttf")
        }
        binding.menuButton.typeface = PlaybackState.iconTypeface

        binding.shareButton.text = "\uE80D"
        if (PlaybackState.iconTypeface == null) {
            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.assets, "material-icons-regular.ttf")
        }
        binding.shareButton.typeface = PlaybackState.iconTypeface

        binding.searchButton.text = "\uE8B6"
        if (PlaybackState.iconTypeface == null) {
            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.assets, "material-icons-regular.ttf")
        }
        binding.searchButton.typeface = PlaybackState.iconTypeface

        binding.infoButton.text = "\uE88F"
        if (PlaybackState.iconTypeface == null) {
            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.assets, "material-icons-regular.ttf")
        }
        binding.infoButton.typeface = PlaybackState.iconTypeface

        binding.subscribeButton.text = "\uE8CC"
        if (PlaybackState.iconTypeface == null) {
            PlaybackState.iconTypeface = Typeface.createFromAsset(applicationContext.assets, "material-icons-regular.ttf")
        }
        binding.subscribeButton.typeface = PlaybackState.iconTypeface

        // Seeds the click timestamp with the time this activity was created.
        PlaybackState.lastClickTime = System.currentTimeMillis()
        // PlaybackState.filesDir must be set before the two MediaAdapter instances below are built, since they
        // receive it.
        PlaybackState.filesDir = applicationContext.filesDir.toString()

        //Remove Ads Check
        if(AppServices.getPrefs().prefs.getLong("d_r" , 0L) == 1742865275191L) {
            // Hides the banner view when the stored "d_r" equals the fixed constant; onResume
            // checks the same value to hide adSpace.
            binding.adView.visibility = View.GONE
        }

        // The seven observers are bound to this activity's lifecycle, and LiveData hands the
        // latest value to each new active observer, so a recreated activity redraws the current
        // state. Each observer gets GlavniStateCallback with its own code.
        SubscriptionViewModel.getInstance().stationName.observe(this, FunctionObserver(GlavniStateCallback(this, 5), 0))
        SubscriptionViewModel.getInstance().networkState.observe(this, FunctionObserver(GlavniStateCallback(this, 6), 0))
        SubscriptionViewModel.getInstance().loadingState.observe(this, FunctionObserver(GlavniStateCallback(this, 7), 0))
        SubscriptionViewModel.getInstance().historyState.observe(this, FunctionObserver(GlavniStateCallback(this, 0), 0))
        SubscriptionViewModel.getInstance().bitrate.observe(this, FunctionObserver(GlavniStateCallback(this, 1), 0))
        SubscriptionViewModel.getInstance().songTitle.observe(this, FunctionObserver(GlavniStateCallback(this, 2), 0))
        SubscriptionViewModel.getInstance().playingState.observe(this, FunctionObserver(GlavniStateCallback(this, 3), 0))

        if("playStoreFull".contains("playStore")) {
            if(AppServices.getPrefs().prefs.getLong("d_r" , 0L) != 1742865275191L) {
                // The subscribe button shows only when "d_r" does not match the constant; its
                // click goes to GlavniClickListener code 0.
                binding.subscribeButton.visibility = View.VISIBLE
                binding.subscribeButton.setOnClickListener(GlavniClickListener(this, 0))

            } else {
                binding.subscribeButton.visibility = View.GONE
            }
        } else {
            binding.subscribeButton.visibility = View.GONE
        }

        // pauseButton is INVISIBLE rather than GONE, so it keeps its layout space. The back
        // handling treats a visible pauseButton as the cue to show the exit dialog.
        binding.infoButton.visibility = View.GONE
        binding.pauseButton.visibility = View.INVISIBLE
        binding.detailsLayout.visibility = View.INVISIBLE

        // Called before the adapters exist, so here it only sets visibilities: itemCount is null
        // and the scroll is skipped.
        showStationList()

        // Each button gets GlavniClickListener with its own code, 1 to 9, in the order the buttons
        // are wired below.
        binding.searchButton.setOnClickListener(GlavniClickListener(this, 1))

        binding.backButton.setOnClickListener(GlavniClickListener(this, 2))

        binding.infoButton.setOnClickListener(GlavniClickListener(this, 3))

        //Pretraga
        binding.searchView.isSubmitButtonEnabled = true
        // Queries go to SearchQueryListener, which receives this activity; the submit button is
        // enabled so that a query can be sent explicitly.
        binding.searchView.queryHint = AppServices.getTranslationDatabase().translate("unesite_reci_za_pretragu")
        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))

        binding.menuButton.setOnClickListener(GlavniClickListener(this, 4))

        binding.shareButton.setOnClickListener(GlavniClickListener(this, 5))

        binding.secondBackButton.setOnClickListener(GlavniClickListener(this, 6))

        binding.playButton.setOnClickListener(GlavniClickListener(this, 7))

        binding.pauseButton.setOnClickListener(GlavniClickListener(this, 8))

        binding.favoriteButton.setOnClickListener(GlavniClickListener(this, 9))

        // The order of the tabs fixes the page positions: 0 all stations, 1 countries, 2 genres, 3
        // history, 4 favorites.
        val tabSveStanice = binding.tabLayout.newTab()
        tabSveStanice.setIcon(R.drawable.baseline_public_24)
        tabSveStanice.text = AppServices.getTranslationDatabase().translate("sve_stanice")
        binding.tabLayout.addTab(tabSveStanice)

        val tabDrzave = binding.tabLayout.newTab()
        tabDrzave.setIcon(R.drawable.baseline_flag_24)
        tabDrzave.text = AppServices.getTranslationDatabase().translate("drzave")
        binding.tabLayout.addTab(tabDrzave)

        val tabZanrovi = binding.tabLayout.newTab()
        tabZanrovi.setIcon(R.drawable.baseline_queue_music_24)
        tabZanrovi.text = AppServices.getTranslationDatabase().translate("zanrovi")
        binding.tabLayout.addTab(tabZanrovi)

        val tabIstorija = binding.tabLayout.newTab()
        tabIstorija.setIcon(R.drawable.baseline_apps_24)
        tabIstorija.text = AppServices.getTranslationDatabase().translate("istorija")
        binding.tabLayout.addTab(tabIstorija)

        val tabFavoriti = binding.tabLayout.newTab()
        tabFavoriti.setIcon(R.drawable.baseline_grade_24)
        tabFavoriti.text = AppServices.getTranslationDatabase().translate("favoriti")
        binding.tabLayout.addTab(tabFavoriti)

        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // The limit of 5 equals the 5 pages, so every page stays created while the user swipes.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The tab count is read here, after the five addTab calls, so the page count follows
        // however many tabs exist at this point.
        val pagerAdapter = SlidePagerAdapter(supportFragmentManager, lifecycle, binding.tabLayout.tabCount)
        binding.viewPager.adapter = pagerAdapter

        //Swipe between different tabs
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This callback only syncs pager to tab; a tab click goes to TabSelectedListener
                // instead.
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            }
        })

        //Postavlja dva RecyclerView-a
        binding.rvUniverzalna.setHasFixedSize(true)
        // setHasFixedSize(true) means adapter changes do not resize the RecyclerView itself.
        binding.rvUniverzalna.layoutManager = LinearLayoutManager(this)

        binding.rvUniverzalna.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The name passed here is the parent string that onItemSelected compares against, so the
        // two must match.
        binding.rvUniverzalna.adapter = MediaAdapter("rvUniverzalna", stationsList, this, PlaybackState.filesDir)

        binding.rvPretraga.setHasFixedSize(true)
        binding.rvPretraga.layoutManager = LinearLayoutManager(this)

        binding.rvPretraga.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Named "rvPretraga" to match the second branch of onItemSelected.
        binding.rvPretraga.adapter = MediaAdapter("rvPretraga", searchResults, this, PlaybackState.filesDir)

        // Only when CurrentStation.id is positive is the favorite icon and its description set
        // from CurrentStation.isFavorite; otherwise the button keeps its layout image.
        if (CurrentStation.id > 0) {
            if (CurrentStation.isFavorite) {
                binding.favoriteButton.setImageResource(R.drawable.baseline_favorite_24)
                binding.favoriteButton.contentDescription = AppServices.getTranslationDatabase().translate("izbaci_stanicu_iz_favorita")

            } else {
                binding.favoriteButton.setImageResource(R.drawable.baseline_favorite_border_24)
                binding.favoriteButton.contentDescription = AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite")
            }
        }

        //Provera da od poslednje provere proslo 24 sata i nove verzije Aplikacije
        //Periodicna provera da li je izasla novija verzija aplikacije
        if(AppServices.getPrefs().prefs.getLong("d_c" , 0L) < System.currentTimeMillis() - 86400000L
            && AppServices.getPrefs().prefs.getLong("d_m" , 0L) > PlaybackState.getVersion(this).replace(",", ".").replace(".", "").toLong()
            && !PlaybackState.izasloJeFillerNovijeVerzijeAplikacije) {

            // The dialog needs three things: the last check stored in "d_c" older than 86,400,000
            // ms (24 hours), a "d_m" above the version number, and the flag not yet set in this
            // process. The version number is the version string with commas turned into dots and
            // the dots removed: "1.2.10" gives 1210 and "1,2,3" gives 123. Any other non-digit
            // left over makes toLong throw NumberFormatException.
            PlaybackState.izasloJeFillerNovijeVerzijeAplikacije = true

            // "d_c" is written before the dialog shows, so the next check waits a full day
            // whatever the user answers.
            val editor = AppServices.getPrefs().prefs.edit()
            editor.putLong("d_c" , System.currentTimeMillis())
            editor.apply()

            val builder = AlertDialog.Builder(this)
            builder.setTitle(AppServices.getTranslationDatabase().translate("info"))
            val poruka = AppServices.getTranslationDatabase().translate("izasla_je_novija_verzija_aplikacije")
            // The application label is looked up only while PlaybackState.appName has not been
            // filled, and it is then kept there.
            if (PlaybackState.appName == "") {
                PlaybackState.appName = packageManager.getApplicationLabel(applicationInfo).toString()
            }
            // The "{1}" placeholder in the translated message is replaced by the app name.
            builder.setMessage(poruka.replace("{1}", PlaybackState.appName))
            // Yes goes to DialogClickHandler code 2; no only closes the dialog through
            // DialogChoiceListener(0), the same listener the exit dialog's neutral button uses.
            builder.setPositiveButton(AppServices.getTranslationDatabase().translate("da"), DialogClickHandler(this, 2))
            builder.setNegativeButton(AppServices.getTranslationDatabase().translate("ne"), DialogChoiceListener(0))
            builder.setCancelable(false)
            builder.show()
        }

        //Povecava vrednost brojaca pokretanja
        var prethodnaVrednost = AppServices.getPrefs().prefs.getInt("d_l", 0)
        // The counter runs from 1 to 1000 and then wraps: a stored 999 becomes 1000, and a stored
        // 1000 gives 1001, which is over the limit and so becomes 1.
        val povecanaVrednost = prethodnaVrednost + 1
        prethodnaVrednost = if (povecanaVrednost <= 1000) povecanaVrednost else 1

        // The new value is computed on every launch but stored only inside this check.
        if("playStoreFull".contains("playStore")) {
            val editor = AppServices.getPrefs().prefs.edit()
            editor.putInt("d_l", prethodnaVrednost)
            editor.apply()

            //Na svakih 10 pokretanja
            if(prethodnaVrednost % 10 == 0) {
                // This runs on launches 10, 20, ..., 1000. Since the counter wraps to 1, the
                // pattern repeats every 1000 launches.
                // The code does not say what runs on these launches; only the counter is kept.
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets the next instance's onResume request consent information again.
        ConsentFlags.consentStarted = false
        Timber.d("onDestroy")
        if ("playStoreFull".contains("playStore")) {
            // Relies on subscription having been created in onCreate under the identical check.
            subscription.connector.release()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back arrives here on every level unless the system delivers it to the callback from
        // onCreate instead (an app opted in to back callbacks). When no branch returns early, the
        // player stops if the play button shows and the default key handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first three branches return true to consume the key; the fourth falls through to
            // the default handling.
            if (binding.searchLayout.visibility == View.VISIBLE) {
                showStationList()
                return true
            }
            if (binding.detailsLayout.visibility == View.VISIBLE) {
                binding.detailsLayout.visibility = View.INVISIBLE
                binding.viewPager.visibility = View.VISIBLE
                return true
            }
            if (binding.pauseButton.visibility == View.VISIBLE) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(AppServices.getTranslationDatabase().translate("izlaz"))
                builder.setMessage(AppServices.getTranslationDatabase().translate("zelite_da_radio_stanica_ostane_da_radi_u_pozadini"))
                builder.setPositiveButton(AppServices.getTranslationDatabase().translate("da"), DialogClickHandler(this, 0))
                builder.setNegativeButton(AppServices.getTranslationDatabase().translate("ne"), DialogClickHandler(this, 1))
                builder.setNeutralButton(AppServices.getTranslationDatabase().translate("odustani"), DialogChoiceListener(0))
                builder.setCancelable(false)
                builder.show()
                return true
            }
            if (binding.playButton.visibility == View.VISIBLE) {
                ServisPlayer.stop(this)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Set on every pause.
        PlaybackState.appPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Reads and sets the flag at once, so later resumes of this instance skip the consent
        // request until onDestroy clears it.
        if (!ConsentFlags.consentStarted) {
            ConsentFlags.consentStarted = true
            if (AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L && AppServices.getPrefs().hasAccess()
                && AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L) {
                val params = ConsentRequestParameters.Builder().build()
                val information = UserMessagingPlatform.getConsentInformation(this)
                // Kept in the field so the consent callbacks working with this activity can reach
                // the same object.
                consentInformation = information
                // One ConsentFormListener class serves as both the success and the failure callback.
                information.requestConsentInfoUpdate(this, params, ConsentFormListener(this), ConsentFormListener(this))
            }
        }
        if (AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
            // Hides the whole ad space, as opposed to only the banner view hidden in onCreate.
            binding.adSpace.visibility = View.GONE
        }
        // Without the "d_r" value and without access, the user is sent to SubscriptionActivity and
        // this activity finishes. AdDisplayTask below is still launched on this pass.
        if (AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L && !AppServices.getPrefs().hasAccess()) {
            // finish() does not stop the rest of onResume, so the ad task below is still launched.
            startActivity(Intent(this, SubscriptionActivity::class.java))
            finish()
        }
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = AdDisplayTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun initializeAds() {
        // MobileAds.initialize runs with AdBannerSetup as its completion listener only when "d_r"
        // does not match the constant and the user has access. interstitialAd is cleared in every
        // case.
        if (AppServices.getPrefs().prefs.getLong("d_r", 0L) != 1742865275191L && AppServices.getPrefs().hasAccess()) {
            MobileAds.initialize(this, AdBannerSetup(this))
        }

        interstitialAd = null
    }

    fun isPlayerServiceRunning(): Boolean {
        // Integer.MAX_VALUE puts no limit on how many services are listed. A match needs the exact
        // class name of ServisPlayer.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ServisPlayer::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun setStation(station: Station) {
        // CurrentStation is filled field by field before anything else, because the LiveData
        // update, the service hand-off and the analytics event below all read it.
        CurrentStation.id = station.id
        CurrentStation.name = station.name
        CurrentStation.stream = station.streamUrl
        CurrentStation.country = station.country
        CurrentStation.category = station.genres
        CurrentStation.website = station.webPath
        CurrentStation.isFavorite = station.favorite

        // LiveData.setValue must be called on the main thread, so setStation must be too.
        SubscriptionViewModel.getInstance().stationName.setValue(CurrentStation.name)

        // The info button is hidden on every station change.
        binding.infoButton.visibility = View.GONE

        if (CurrentStation.isFavorite) {
            binding.favoriteButton.setImageResource(R.drawable.baseline_favorite_24)
            binding.favoriteButton.contentDescription = AppServices.getTranslationDatabase().translate("izbaci_stanicu_iz_favorita")
        } else {
            binding.favoriteButton.setImageResource(R.drawable.baseline_favorite_border_24)
            binding.favoriteButton.contentDescription = AppServices.getTranslationDatabase().translate("dodaj_stanicu_u_favorite")
        }

        // A running service gets the change as a broadcast with action packageName +
        // ".promeniStanicu". Otherwise the service is started directly and sendStationChange runs.
        if(isPlayerServiceRunning()) {

            // The broadcast carries the name, the stream and the literal "play" under the extras
            // "imeRadioStanice", "streamRadioStanice" and "playRadioStanice".
            val intent = Intent()
            intent.action = packageName + ".promeniStanicu"
            intent.putExtra("imeRadioStanice", CurrentStation.name)
            intent.putExtra("streamRadioStanice", CurrentStation.stream)
            intent.putExtra("playRadioStanice", "play")
            sendBroadcast(intent)

        } else {
            ServisPlayer.playStation(this, CurrentStation.name, CurrentStation.stream)
            // After the service is started, sendStationChange runs in a coroutine on the main
            // dispatcher.
            CoroutineScope(Dispatchers.Main).launch { sendStationChange(this@GlavniActivity) }
        }

        // The "view_item" event carries the station id converted to a string, the name and the
        // genres as its category.
        val bundle = Bundle()
        bundle.putString("item_id", CurrentStation.id.toString())
        bundle.putString("item_name", CurrentStation.name)
        bundle.putString("item_category", CurrentStation.category)
        AppServices.getAnalytics().logEvent("view_item", bundle)

        // StationJob receives the Station that was tapped, not CurrentStation, and runs on the IO
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch(block = StationJob(this, station))
    }

    fun loadConsentForm() {
        // Loads the UMP consent form for this activity. A new ConsentFormListener is passed for
        // the loaded case and another for the failed case.
        UserMessagingPlatform.loadConsentForm(this, ConsentFormListener(this), ConsentFormListener(this))
    }

    // "d_i" cuva vreme poslednjeg ucitavanja reklame
    fun loadInterstitialAd() {
        // Throttles loads to one per 90,000 ms: with "d_i" at time T, a call at T + 60 s returns
        // here, while one at T + 100 s goes on.
        if (AppServices.getPrefs().prefs.getLong("d_i" , 0L) > System.currentTimeMillis() - 90000L) {
            return
        }

        val adRequest = AdRequest.Builder().build()
        // Any previous ad is dropped before the request, and InterstitialLoadCallback receives
        // this activity to handle the result.
        interstitialAd = null

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
            InterstitialLoadCallback(this))

        // The time is stored when the request is sent, not when it succeeds, so a failed load also
        // blocks new requests for 90 seconds.
        val editor = AppServices.getPrefs().prefs.edit()
        editor.putLong("d_i" , System.currentTimeMillis())
        editor.apply()
    }

    fun showStationList() {
        binding.viewPager.visibility = View.VISIBLE
        binding.searchLayout.visibility = View.INVISIBLE
        // The station-list panel closes and the top bar comes back with the tabs.
        binding.detailsLayout.visibility = View.INVISIBLE
        binding.titleBar.visibility = View.VISIBLE
        // itemCount is null while rvUniverzalna has no adapter yet, as on the first call from
        // onCreate, and then the scroll is skipped.
        val adapterLength = binding.rvUniverzalna.adapter?.itemCount
        if (adapterLength != null) {
            if (adapterLength > 0) {
                binding.rvUniverzalna.scrollToPosition(DEFAULT_INDEX)
            }
        }
        // Clearing the shared list and notifying leaves rvUniverzalna empty until stationsList is
        // filled and notified again.
        stationsList.clear()
        binding.rvUniverzalna.adapter?.notifyDataSetChanged()
    }

    /** Shows the station-list panel of a country or genre over the tabs, with its list redrawn. */
    fun showCategoryStations() {
        binding.rvUniverzalna.adapter?.notifyDataSetChanged()
        // Both back paths undo exactly this pair: the details panel goes INVISIBLE and viewPager
        // becomes VISIBLE again.
        binding.detailsLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.INVISIBLE
    }
}
