package com.evleria.ostalo

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.RemoteException
import android.text.TextUtils
import androidx.media3.exoplayer.hls.HlsMediaSource.Factory
import app.radio.AppServices
import app.CallbackAdapter
import app.CastReadyCallback
import app.Channels
import app.CurrentStation
import app.ExternalReceiver
import app.ForegroundStarter
import app.OnlineCountTimer
import app.radio.PlayerCallbacks
import app.PlayerState
import app.RecentEntry
import app.ServiceReceiver
import app.SessionCallback
import app.radio.Station
import app.Stations
import cast.CastPlayback
import cast.CastSessionListener
import castsetup.CastContextLoader
import collect.FixedList
import collect.ListImpl
import collection.IdMap
import com.evleria.GlavniActivity
import com.evleria.R
import com.google.android.gms.internal.measurement.H1_2
import compat.DrmHelper
import compat.TokenHolder
import content.ContextHelper
import core.BasePlayer
import core.NotificationBuilder
import core.NotificationPoster
import datasource.SourceFactory
import extractor.ExtractorSet
import globals.Globals
import http.HttpClient
import http.HttpClientBuilder
import images.CachedBitmapLoader
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.BitmapLoaderImpl
import logging.Logger
import media.AudioAttrs
import media.ClippingBuilder
import media.ClippingConfig
import media.DrmBuilder
import media.DrmConfig
import media.EntryMetadata
import media.EntryMetadataBuilder
import media.LiveBuilder
import media.LiveConfig
import media.LocalConfig
import media.MediaEntry
import media.OffloadPrefs
import media.OffloadPrefsBuilder
import media.PlaybackError
import media.PlaybackPlayer
import media.PlayerListener
import media.RequestInfo
import media.StreamMetadata
import media.TrackEntry
import media.TrackInfo
import metadata.IcyInfo
import player.LocalPlayer
import player.LocalPlayerBuilder
import policy.ErrorPolicy
import session.ButtonBuilder
import session.ControllerCallback
import session.CustomActionTask
import session.CustomCommand
import session.LegacyBrowserService
import session.MediaNotificationStyle
import session.NotificationActionFactory
import session.NotificationCallback
import session.NotificationProvider
import session.NotificationTask
import session.PlayerSession
import session.SessionNotificationManager
import session.SessionServiceBinder
import source.ProgressiveSource
import source.SourceBase
import support.DrmManager
import support.ServiceTask
import support.SessionAddTask
import support.SessionTask
import task.TaskRunners
import tracks.TrackSelectorParams
import tracks.TrackSelectorParamsBuilder
import util.Checks
import util.LogUtil
import util.Utils

class ServisPlayer : Service(), CastSessionListener, PlayerListener {

    companion object {
        @JvmField
        var streamUrl = ""

        @JvmField
        var stationName = ""

        @JvmField
        var currentTitle = ""

        @JvmStatic
        fun applyEqualizer(sessionId: Int) {
            // The previous instance is released before a new one is bound to sessionId. If
            // construction throws, Globals.equalizer stays null and no levels are applied.
            Globals.equalizer?.release()
            Globals.equalizer = try { Equalizer(0, sessionId) } catch (_: Exception) { null }
            if (Globals.equalizer != null && AppServices.settings().isEqualizerEnabled()) {
                Globals.equalizer?.enabled = false
                val savedLevels = AppServices.settings().equalizerLevels()
                val numBands = Globals.equalizer?.numberOfBands!!
                for (band in 0 until numBands) {
                    if (savedLevels.has(band.toString())) {
                        // Keys are band indexes as strings. A missing key leaves that band
                        // unchanged, and a non-numeric value throws.
                        val level = savedLevels.getString(band.toString()).toInt()
                        val minLevel = Globals.equalizer?.bandLevelRange?.get(0)!!
                        // Stored levels are offsets above the lowest band level: with a range
                        // starting at -1500 and a saved "1200", the band is set to -300. toShort
                        // keeps only the low 16 bits, so a sum outside the Short range wraps.
                        Globals.equalizer?.setBandLevel(band.toShort(), (minLevel + level).toShort())
                    }
                }
            }
        }
    }

    @JvmField
    var playerState: SessionServiceBinder? = null

    @JvmField
    var sessionManager: SessionNotificationManager? = null

    @JvmField
    var mediaNotificationHelper: NotificationActionFactory? = null
    lateinit var exoPlayer: LocalPlayer
    lateinit var castPlayer: CastPlayback
    var activePlayer: PlaybackPlayer? = null
    lateinit var dataSourceFactory: SourceFactory
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var timerBrojOnline: OnlineCountTimer
    lateinit var mojRisiverExterni: ExternalReceiver
    var metadataReceived: Boolean = false
    var sessionStartTime: Long = 0
    lateinit var mediaSession: PlayerSession
    lateinit var ikonicaZaMedijaSesijuBArray: ByteArray
    lateinit var notification: Notification
    val lock = Any()
    val mainHandler = Handler(Looper.getMainLooper())
    val sessions = IdMap<String, PlayerSession>(0)
    val channelId: String = "PlayerService"
    val noisyReceiver = ServiceReceiver(0)
    val timeTickReceiver = ServiceReceiver(1)
    val httpClient: HttpClient = HttpClient(HttpClientBuilder())

    /**
     * Moves the station to the front of trecent. Its old row is deleted, it is listed first, the
     * remaining rows follow in id order, and the table is rewritten with ids 1, 2, 3 and so on.
     * For rows A=1, B=2 and station B, the result is B=1, A=2.
     */
    private suspend fun saveRecentStation(station: Station) {
        AppServices.database().writableDatabase
            .execSQL("DELETE FROM trecent WHERE stationid=?", arrayOf(station.id.toString()))
        val list = ArrayList<RecentEntry>()
        list.add(RecentEntry(1, station.id))
        val cursor = AppServices.database().readableDatabase.rawQuery("SELECT * FROM trecent ORDER BY id", null)
        if (cursor.moveToFirst()) {
            do {
                val entry = RecentEntry(0, 0)
                val idIndex = cursor.getColumnIndex("id")
                // A NULL column is read as 0.
                val id: Int? = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                entry.id = id ?: 0
                val stationIdIndex = cursor.getColumnIndex("stationid")
                val stationId: Int? = if (cursor.isNull(stationIdIndex)) null else cursor.getInt(stationIdIndex)
                entry.stationId = stationId ?: 0
                list.add(entry)
            } while (cursor.moveToNext())
        }
        cursor.close()
        AppServices.database().writableDatabase.execSQL("DELETE FROM trecent")
        val writableDatabase = AppServices.database().writableDatabase
        // Only the inserts run in this transaction; the DELETE statements above are already
        // applied. An exception is logged, and endTransaction then discards the inserts.
        try {
            writableDatabase.beginTransaction()
            for (i in 0 until list.size) {
                // only the 31 most recent entries are kept
                if (i <= 30) {
                    val entry = list[i]
                    val values = ContentValues()
                    // The id read from the cursor is not kept; the order of list alone decides the
                    // new ids.
                    values.put("id", i + 1)
                    values.put("stationid", entry.stationId)
                    writableDatabase.insert("trecent", null, values)
                }
            }
            writableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error()
        } finally {
            writableDatabase.endTransaction()
        }
        withContext(Dispatchers.Main) {
        }
    }

    fun hasSession(session: PlayerSession): Boolean {
        synchronized(lock) { return sessions.containsKey(session.impl.id) }
    }

    override fun onMetadata(metadata: StreamMetadata) {
        // Once set, onIsPlayingChanged stops overwriting the title with the live-radio text. It is
        // cleared again on pause and in startPlayback.
        metadataReceived = true
        val str: String = metadata.toString()
        var xtitle = AppServices.strings().text("slusate_radio_uzivo")
        if (str.isNotEmpty()) {
            // The search is case-sensitive. xitag + 7 skips the seven characters of title=" and
            // the title runs up to the next ", pair. For title="Ab Cd", the result is Ab Cd.
            val xitag = str.indexOf("title=", 0, false)
            val endOfElement = str.indexOf("\",", xitag + 1, false)
            // Proveravamo validnost indeksa
            xtitle = if (xitag >= 0 && endOfElement > xitag + 8) {
                str.subSequence(xitag + 7, endOfElement).toString().trim().let {
                    // A title shorter than four characters after trimming also falls back to the
                    // live-radio text.
                    if (it.length < 4) AppServices.strings().text("slusate_radio_uzivo") else it
                }
            } else {
                AppServices.strings().text("slusate_radio_uzivo")
            }
        }
        currentTitle = xtitle
        PlayerState.get().songTitle.f(xtitle)
        updateNotification(stationName, currentTitle, false)
    }

    override fun onPlayerError(error: PlaybackError) {
        PlayerState.get().setPlaying(false)
        PlayerState.get().songTitle.f(AppServices.strings().text("radio_stanica_trenutno_ne_emituje"))
        currentTitle = AppServices.strings().text("radio_stanica_trenutno_ne_emituje")
        updateNotification(stationName, currentTitle, true)
    }

    /**
     * Called first in onCreate, so the binder exists before any onBind.
     */
    fun initSessionService() {
        super.onCreate()
        synchronized(lock) {
            playerState = SessionServiceBinder(this)
        }
    }

    /**
     * Runs the base onDestroy and tells every connected controller. Once playerState is null, a
     * bind with the session action fails its null check in onBind.
     */
    fun releaseResources() {
        super.onDestroy()
        synchronized(lock) {
            val localPlayerState = playerState
            if (localPlayerState != null) {
                localPlayerState.pending.clear()
                localPlayerState.handler.removeCallbacksAndMessages(null)
                @Suppress("UNCHECKED_CAST")
                for (callback in localPlayerState.controllers as Set<ControllerCallback>) {
                    // A RemoteException from one controller is ignored, so the rest are still
                    // told.
                    try {
                        callback.onDisconnected()
                    } catch (e: RemoteException) {
                    }
                }
                playerState = null
            }
        }
    }

    fun handleIntent(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            getMediaNotificationHelper()
            val sessionUri: Uri? = intent.data
            var session: PlayerSession? = null
            if (sessionUri != null) {
                // Sessions are matched by the intent's data URI under PlayerSession.LOCK; an
                // intent with no data matches none.
                session = synchronized(PlayerSession.LOCK) {
                    var found: PlayerSession? = null
                    for (candidate in PlayerSession.SESSIONS.values) {
                        if (Objects.equals((candidate as PlayerSession).impl.uri, sessionUri)) {
                            found = candidate
                            break
                        }
                    }
                    found
                }
            }
            if ("android.intent.action.MEDIA_BUTTON" == intent.action) {
                // A media button with no matching session falls back to this service's own
                // session, which is created and registered if needed.
                if (session == null) {
                    if (TextUtils.isEmpty("android.media.session.MediaController")) {
                        throw IllegalArgumentException("packageName should be nonempty")
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        androidx.emoji2.text.b_2.l(-1, "android.media.session.MediaController", -1)
                    }
                    if (!::mediaSession.isInitialized) {
                        createMediaSession()
                    }
                    session = mediaSession
                    addSession(session)
                }
                val impl = session.impl
                impl.handler.post(SessionTask(7, impl, intent))
                return START_STICKY
            }
            // Custom notification actions are handled only for a matched session. A missing action
            // string or a missing controller drops the intent.
            if (session != null && "androidx.media3.session.CUSTOM_NOTIFICATION_ACTION" == intent.action) {
                val customAction: String? = intent.extras?.get("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION") as? String
                if (customAction != null) {
                    val rawExtras = intent.extras?.get("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION_EXTRAS")
                    // Extras that are missing or are not a Bundle become Bundle.EMPTY.
                    val extras: Bundle = if (rawExtras is Bundle) rawExtras else Bundle.EMPTY
                    val manager = getSessionManager()
                    val controller = manager.controllerFor(session)
                    if (controller != null) {
                        Utils.postOrRun(
                            Handler(session.player().applicationLooper()),
                            CustomActionTask(manager, session, customAction, extras, controller)
                        )
                    }
                }
            }
        }
        return START_STICKY
    }

    /**
     * While in the foreground, any session still playing keeps the service alive. Otherwise a
     * pending update (message 1) is flushed first, every player is paused, and the service stops.
     */
    fun stopIfIdle(intent: Intent?) {
        if (getSessionManager().isInForeground) {
            val list = sessionList
            for (i in 0 until list.size) {
                if (list[i].player().isPlaybackOngoing()) {
                    return
                }
            }
        }
        val sessionManager = getSessionManager()
        val service = sessionManager.service
        sessionManager.updatePending = false
        val handler = sessionManager.handler
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
            val list = service.sessionList
            for (i in 0 until list.size) {
                service.tryStartForeground(list[i], false)
            }
        }
        val list = sessionList
        for (i in 0 until list.size) {
            list[i].player().setPlayWhenReady(false)
        }
        stopSelf()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        PlayerState.get().setPlaying(isPlaying)
        var pausedTitle = " "
        if (isPlaying && !metadataReceived) {
            // An empty address, or a file: URL such as the bundled start clip that startPlayback
            // substitutes, is never reported as playing and gets a blank title.
            currentTitle = if (streamUrl.startsWith("file:/", false) || streamUrl == "") {
                PlayerState.get().setPlaying(false)
                PlayerState.get().songTitle.f(" ")
                " "
            } else {
                PlayerState.get().songTitle.f(AppServices.strings().text("slusate_radio_uzivo"))
                AppServices.strings().text("slusate_radio_uzivo")
            }
            updateNotification(stationName, currentTitle, false)
        }
        if (isPlaying) {
            if (streamUrl.startsWith("file:/", false) || streamUrl == "") {
                PlayerState.get().setPlaying(false)
            }
            timerBrojOnline.start()
            CoroutineScope(Dispatchers.Main).launch {
                Stations.list.firstOrNull { it.id == CurrentStation.id }?.let {
                    saveRecentStation(Station.copyOf(it))
                }
            }
            // startPlayback mutes the local player when the equalizer is enabled. Volume returns
            // to full here at once when it is disabled, or 6500 ms after the equalizer is rebuilt.
            if (!AppServices.settings().isEqualizerEnabled()) {
                exoPlayer.setVolume(1.0f)
                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                Globals.equalizer?.release()
                Globals.equalizer = try { Equalizer(0, exoPlayer.audioSessionId.get() as Int) } catch (_: Exception) { null }
                val equalizer = Globals.equalizer
                if (equalizer != null) {
                    equalizer.enabled = false
                    val savedLevels = AppServices.settings().equalizerLevels()
                    val numBands = equalizer.numberOfBands
                    // Same offset rule as applyEqualizer: the saved value plus the lowest band
                    // level.
                    for (band in 0 until numBands) {
                        if (savedLevels.has(band.toString())) {
                            val level = savedLevels.getString(band.toString()).toInt()
                            equalizer.setBandLevel(band.toShort(), (equalizer.bandLevelRange[0] + level).toShort())
                        }
                    }
                }
                delay(6500)
                exoPlayer.setVolume(1.0f)
            }
            return
        }
        if (streamUrl.startsWith("file:/", false)) {
            PlayerState.get().setPlaying(false)
            PlayerState.get().songTitle.f(" ")
        } else {
            PlayerState.get().songTitle.f(AppServices.strings().text("radio_je_pauziran"))
            pausedTitle = AppServices.strings().text("radio_je_pauziran")
        }
        currentTitle = pausedTitle
        updateNotification(stationName, pausedTitle, true)
        timerBrojOnline.cancel()
        // Cleared so the next start shows the live-radio text until new metadata arrives.
        metadataReceived = false
    }

    /**
     * A registered session that should show a notification gets a notification task on its
     * player's thread. Any other case drops the foreground state and cancels notification 1001.
     */
    fun startForegroundSession(session: PlayerSession, shouldBeForegroundSession: Boolean) {
        val sessionManager = getSessionManager()
        if (sessionManager.service.hasSession(session) && sessionManager.shouldShowNotification(session)) {
            // Each request takes a fresh counter value, which is handed to the callback;
            // cancelling below also advances the counter.
            val newStartCounterValue = ++sessionManager.startCounter
            // Throws if the session has no controller entry.
            val sessionData = sessionManager.controllerFor(session)!!
            sessionData.checkThread()
            val state = sessionData.state
            // The custom layout is used only while connected; otherwise the layout is empty.
            val availableSessionCommands: ListImpl = if (state.isConnected()) {
                state.customLayout
            } else {
                ListImpl.EMPTY
            }
            val callback = NotificationCallback(sessionManager, newStartCounterValue, session, 2)
            Utils.postOrRun(
                Handler(session.player().applicationLooper()),
                NotificationTask(0, sessionManager, session, availableSessionCommands, callback, shouldBeForegroundSession)
            )
            return
        }
        val service: Service = sessionManager.service
        if (Utils.sdkInt >= 24) {
            // 1 is STOP_FOREGROUND_REMOVE, so the notification goes away with the foreground
            // state; older APIs use the boolean form.
            service.stopForeground(1)
        } else {
            service.stopForeground(true)
        }
        sessionManager.isInForeground = false
        if (sessionManager.notification != null) {
            sessionManager.notificationManagerCompat.manager.cancel(null, 1001)
            sessionManager.startCounter++
            sessionManager.notification = null
        }
    }

    /**
     * Returns false only when API 31 or later refuses the foreground start; every other
     * IllegalStateException propagates.
     */
    fun tryStartForeground(session: PlayerSession, shouldBeForegroundSession: Boolean): Boolean {
        try {
            startForegroundSession(session, getSessionManager().shouldRunInForeground(shouldBeForegroundSession))
            return true
        } catch (e: IllegalStateException) {
            // The SDK test comes first so the type check, which needs a class added in API 31, is
            // never evaluated on older devices; there every IllegalStateException is rethrown.
            if (Utils.sdkInt < 31 || e !is ForegroundServiceStartNotAllowedException) {
                throw e
            }
            LogUtil.warn("MSessionService", "Failed to start foreground", e)
            mainHandler.post(ServiceTask(5, this))
            return false
        }
    }

    fun createContentIntent(): PendingIntent {
        val intent = Intent(applicationContext, GlavniActivity::class.java)
        return PendingIntent.getActivity(
            applicationContext, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun playPreviousStation() {
        Logger.debug()
        val indeksi = Stations.list.indexOfFirst { it.id == CurrentStation.id }
        val naredniIndeks = indeksi - 1
        // Likewise, nothing happens at the first station.
        if (indeksi >= 0 && naredniIndeks >= 0 && naredniIndeks < Stations.list.size) {
            applyStation(naredniIndeks)
        }
    }

    /**
     * CurrentStation is filled before startPlayback because updateNotification reads its name and
     * link for the play/stop intent.
     */
    private fun applyStation(staniciClass: Int) {
        CurrentStation.id = Stations.list[staniciClass].id; CurrentStation.naziv = Stations.list[staniciClass].naziv
        CurrentStation.link = Stations.list[staniciClass].link; CurrentStation.url = Stations.list[staniciClass].url
        CurrentStation.alt = Stations.list[staniciClass].alt; CurrentStation.country = Stations.list[staniciClass].country

        startPlayback(CurrentStation.naziv, CurrentStation.link, true)
        val stanicaZaUpis = Station.copyOf(Stations.list[staniciClass])
        PlayerState.get().stationName.f(CurrentStation.naziv)
        CoroutineScope(Dispatchers.IO).launch {
            saveRecentStation(stanicaZaUpis)
        }
    }

    fun removeSession(session: PlayerSession) {
        synchronized(lock) {
            // Removing a session that is not registered throws.
            Checks.checkStateWithMessage("session not found", sessions.containsKey(session.impl.id))
            sessions.remove(session.impl.id)
        }
        val manager = getSessionManager()
        Utils.postOrRun(mainHandler, SessionTask(8, manager, session))
    }

    fun switchPlayer(player: BasePlayer) {
        if (activePlayer == player) {
            return
        }
        // The old player is stopped, a new session is built for the new player, and the current
        // station restarts on it.
        activePlayer?.stop()
        activePlayer = player
        createMediaSession()
        updateNotification(stationName, streamUrl, true)
        if (::castPlayer.isInitialized) {
            if (activePlayer == castPlayer) {
                startPlayback(stationName, streamUrl, true)
                return
            }
            startPlayback(stationName, streamUrl, true)
            return
        }
        startPlayback(stationName, streamUrl, true)
    }

    fun playNextStation() {
        Logger.debug()

        val indeksi = Stations.list.indexOfFirst { it.id == CurrentStation.id }
        val naredniIndeks = indeksi + 1

        // The list does not wrap. At the last station, or when the current id is not in the list,
        // nothing happens: with five stations and the current one at index 4, index 5 is out of
        // range.
        if (indeksi >= 0 && naredniIndeks >= 0 && naredniIndeks < Stations.list.size) {
            applyStation(naredniIndeks)
        }
    }

    /**
     * With shouldPlay false, the player is stopped, the equalizer released and the paused text
     * shown; nothing is loaded.
     */
    fun startPlayback(imeRadioStanice: String, streamRadioStanice: String, shouldPlay: Boolean) {
        val artworkType = 6
        var loadingTitle = " "
        // Both values go into companion fields that onIsPlayingChanged, onMetadata and the
        // notification read later.
        ServisPlayer.stationName = imeRadioStanice
        streamUrl = streamRadioStanice
        timerBrojOnline.cancel()
        metadataReceived = false
        if (shouldPlay) {
            activePlayer?.setPlayWhenReady(false)
            if (streamRadioStanice == "") {
                PlayerState.get().songTitle.f(" ")
            } else {
                PlayerState.get().songTitle.f(AppServices.strings().text("ucitavam_radio_stanicu"))
                loadingTitle = AppServices.strings().text("ucitavam_radio_stanicu")
            }
            currentTitle = loadingTitle
            updateNotification(ServisPlayer.stationName, AppServices.strings().text("ucitavam_radio_stanicu"), false)

            // Muted until onIsPlayingChanged restores the volume after the equalizer is applied.
            if (AppServices.settings().isEqualizerEnabled()) exoPlayer.setVolume(0f)
            if (activePlayer == exoPlayer) {
                val mediaSource: SourceBase
                // The suffix test ignores case. An empty address never matches, so it always takes
                // the progressive path.
                if (streamRadioStanice.endsWith(".m3u8", true)) {
                    // Za HLS (.m3u8)
                    val factory = Factory(dataSourceFactory)
                    val clipping = ClippingBuilder()
                    val drm = DrmBuilder()
                    val subtitles = Collections.EMPTY_LIST
                    val layout = ListImpl.EMPTY
                    val live = LiveBuilder()
                    val requestInfo = RequestInfo.EMPTY
                    val uri: Uri? = Uri.parse(streamRadioStanice)
                    val metadataBuilder = EntryMetadataBuilder()
                    metadataBuilder.setArtwork(ikonicaZaMedijaSesijuBArray, artworkType)
                    metadataBuilder.artist = ServisPlayer.stationName
                    val metadata = EntryMetadata(metadataBuilder)
                    Checks.checkState(drm.licenseUri == null || drm.scheme != null)
                    val local = if (uri != null) {
                        LocalConfig(
                            uri, "audio", if (drm.scheme != null) DrmConfig(drm) else null, null, subtitles, null, layout,
                            -9223372036854775807L
                        )
                    } else {
                        null
                    }
                    mediaSource = factory.createMediaSource(
                        MediaEntry("", ClippingConfig(clipping), local, LiveConfig(live), metadata, requestInfo)
                    )
                } else {
                    // Za strimove u realnom vremenu
                    if (streamUrl == "") {
                        // An empty address plays the bundled asset instead, and streamUrl keeps
                        // that value afterwards.
                        streamUrl = "file:///android_asset/start.mp3"
                    }
                    val extractors = ExtractorSet()
                    val extractorFactory = CallbackAdapter(14, extractors)
                    val drmLock = Any()
                    val errorPolicy = ErrorPolicy(16)
                    val clipping = ClippingBuilder()
                    val drm = DrmBuilder()
                    val subtitles = Collections.EMPTY_LIST
                    val layout = ListImpl.EMPTY
                    val live = LiveBuilder()
                    val requestInfo = RequestInfo.EMPTY
                    val uri: Uri? = Uri.parse(streamUrl)
                    val metadataBuilder = EntryMetadataBuilder()
                    metadataBuilder.setArtwork(ikonicaZaMedijaSesijuBArray, 19)
                    metadataBuilder.artist = ServisPlayer.stationName
                    val metadata = EntryMetadata(metadataBuilder)
                    Checks.checkState(drm.licenseUri == null || drm.scheme != null)
                    val local = if (uri != null) {
                        LocalConfig(
                            uri, "audio", if (drm.scheme != null) DrmConfig(drm) else null, null, subtitles, null, layout,
                            -9223372036854775807L
                        )
                    } else {
                        null
                    }
                    val entry = MediaEntry("", ClippingConfig(clipping), local, LiveConfig(live), metadata, requestInfo)
                    // Uri.parse never returns null, so local is always set here.
                    local!!
                    val drmConfig = entry.localConfig!!.drm
                    val drmManager: DrmManager = if (drmConfig == null) {
                        DrmManager.UNSUPPORTED
                    } else {
                        synchronized(drmLock) {
                            val found: DrmManager? = if (drmConfig != null) DrmHelper.managerFor(drmConfig) else null
                            found!!
                        }
                    }
                    mediaSource = ProgressiveSource(entry, dataSourceFactory, extractorFactory, drmManager, errorPolicy, 1048576, null)
                }
                exoPlayer.verifyThread()
                val sources = Collections.singletonList(mediaSource)
                exoPlayer.verifyThread()
                exoPlayer.verifyThread()
                exoPlayer.setSources(sources, -1, -9223372036854775807L, true)
                // Only a playback with no equalizer in place builds one. Later playbacks keep it
                // until onAudioSessionIdChanged replaces it or a stop releases it.
                if (Globals.equalizer == null) {
                    exoPlayer.verifyThread()
                    applyEqualizer(exoPlayer.audioSessionId.get() as Int)
                }
            } else {
                if (streamUrl == "") {
                    streamUrl = "file:///android_asset/start.mp3"
                }

                val metadataBuilder = EntryMetadataBuilder().apply {
                    title = ServisPlayer.stationName
                    subtitle = AppServices.strings().text("slusate_radio_uzivo")
                    mediaType = 1
                    setArtwork(ikonicaZaMedijaSesijuBArray, artworkType)
                }
                val metadata = EntryMetadata(metadataBuilder)

                // a stream address ending in "/" gets ";" appended
                val uri: Uri? = if (streamUrl.endsWith("/", true)) {
                    Uri.parse("$streamUrl;")
                } else {
                    Uri.parse(streamUrl)
                }
                val clipping = ClippingBuilder()
                val drm = DrmBuilder()
                val subtitles = Collections.EMPTY_LIST
                val layout = ListImpl.EMPTY
                val live = LiveBuilder()
                val requestInfo = RequestInfo.EMPTY
                Checks.checkState(drm.licenseUri == null || drm.scheme != null)
                val local = if (uri != null) {
                    LocalConfig(
                        uri, "audio", if (drm.scheme != null) DrmConfig(drm) else null, null, subtitles, null, layout,
                        -9223372036854775807L
                    )
                } else {
                    null
                }
                val mediaItem = MediaEntry("", ClippingConfig(clipping), local, LiveConfig(live), metadata, requestInfo)

                activePlayer?.setMediaEntry(mediaItem)
                activePlayer?.prepare()
                activePlayer?.setPlayWhenReady(true)
                activePlayer?.play()
                PlayerState.get().setPlaying(true)
            }

            // The local player is prepared only after setSources; the cast path already prepared
            // and started inside its own branch. The playing flag is set ahead of real playback,
            // and onIsPlayingChanged corrects it.
            if (activePlayer == exoPlayer) {
                activePlayer?.prepare(); activePlayer?.setPlayWhenReady(true)
                PlayerState.get().setPlaying(true)
            }
            return
        }
        currentTitle = AppServices.strings().text("radio_je_pauziran")
        Globals.equalizer?.release()
        Globals.equalizer = null
        activePlayer?.stop()
        activePlayer?.setPlayWhenReady(false)
        PlayerState.get().setPlaying(false)
        PlayerState.get().songTitle.f(AppServices.strings().text("radio_je_pauziran"))
    }

    fun updateNotification(stationName: String, stationSong: String, playOrNix: Boolean) {
        val chaneIntent = Intent().apply {
            action = "$packageName.promeniStanicu"
            putExtra("imeRadioStanice", CurrentStation.naziv)
            putExtra("streamRadioStanice", CurrentStation.link)
            putExtra("playRadioStanice", if (playOrNix) "play" else "stop")
        }
        val cancelIntent = Intent().apply {
            action = "$packageName.ugasiServis"
            putExtra("ugasi_dugme", "Ugasi")
        }
        val nextIntent = Intent().apply {
            action = "$packageName.sledecaStanica"
            putExtra("sledeca_stanica", "Sledeca")
        }
        val prevIntent = Intent().apply {
            action = "$packageName.prethodnaStanica"
            putExtra("prethodna_stanica", "Prethodna")
        }

        // All four PendingIntents share request code 0 but carry different actions, so the system
        // keeps them apart. Extras don't count toward that match, and FLAG_UPDATE_CURRENT swaps in
        // the new play/stop extras on each call.
        var broadcastPintIntChangePlay = PendingIntent.getBroadcast(this, 0, chaneIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val broadcastPintIntCancel = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val broadcastPintNext = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val broadcastPintPrev = PendingIntent.getBroadcast(this, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        //notification builder
        val bitmapDrawable = applicationContext.getDrawable(R.drawable.musicimage)
        val musicImage = (bitmapDrawable as BitmapDrawable).bitmap
        val icon = if (playOrNix) R.drawable.itempause else R.drawable.itemplay
        val notificationBuilder =
            if (AppServices.settings().prefs.getLong("d_r", 0L) == 1742865275191L) NotificationBuilder(this, channelId).apply {
                visibility = 1
                notification.icon = R.drawable.notifike
                addAction(R.drawable.itemprev, "Prethodna", broadcastPintPrev)
                addAction(icon, "Skušaj Prekini", broadcastPintIntChangePlay)
                addAction(R.drawable.itemnext, "Sledeća", broadcastPintNext)
                addAction(R.drawable.itemdelete, "Ugasi", broadcastPintIntCancel)
                priority = -1
                // Index 1 is the play/pause action, the second of the four actions counting from
                // 0.
                setStyle(MediaNotificationStyle(mediaSession).apply { compactActions = intArrayOf(1) })
                contentTitle = NotificationBuilder.limitText(stationSong)
                contentText = NotificationBuilder.limitText(stationName)
                contentIntent = createContentIntent()
                setLargeIcon(musicImage)
            } else NotificationBuilder(this, channelId).apply {
                visibility = 1
                notification.icon = R.drawable.notifike
                addAction(icon, "Skušaj Prekini", broadcastPintIntChangePlay)
                addAction(R.drawable.itemdelete, "Ugasi", broadcastPintIntCancel)
                priority = -1
                // Here play/pause is the first of two actions, so its compact index is 0.
                setStyle(MediaNotificationStyle(mediaSession).apply { compactActions = intArrayOf(0) })
                contentTitle = NotificationBuilder.limitText(stationSong)
                contentText = NotificationBuilder.limitText(stationName)
                contentIntent = createContentIntent()
                setLargeIcon(musicImage)
            }
        val notification = notificationBuilder.build()

        this.notification = notification

        // checkPermission returns 0 when the permission is granted. The notification is posted
        // directly only then and below API 33; otherwise it is just kept in this.notification for
        // the foreground start.
        if (ContextHelper.checkPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
            Logger.debug()
            if (Build.VERSION.SDK_INT < 33) {
                Logger.debug()
                // Id 7 is the id passed to startForeground, so this replaces the foreground
                // notification instead of adding a second one.
                NotificationPoster(applicationContext).notify(7, this.notification)
                return
            }
        }
    }

    /**
     * Throws for a released session, or when a different session reuses an id. Adding the same
     * instance again only rewrites the map entry; the add task is posted just the first time.
     */
    fun addSession(session: PlayerSession) {
        Checks.checkStateWithMessage("session is already released", !session.impl.isReleased())
        val existing: PlayerSession? = synchronized(lock) {
            val found = sessions[session.impl.id]
            Checks.checkStateWithMessage("Session ID should be unique", found == null || found === session)
            sessions[session.impl.id] = session
            found
        }
        if (existing == null) {
            val manager = getSessionManager()
            Utils.postOrRun(mainHandler, SessionAddTask(this, manager, session, 3))
        }
    }

    override fun onTracksChanged(tracks: TrackInfo) {
        // Starts below zero. The last IcyInfo bitrate across all groups wins, and any value that
        // is not positive is published as 0.
        var count = -1
        val groups = tracks.groups
        for (trackGroupIndex in 0 until groups.size) {
            val trackGroup = (groups[trackGroupIndex] as TrackEntry).group

            for (formatIndex in 0 until trackGroup.length) {
                val metadata = trackGroup.formats[formatIndex].metadata
                metadata?.let {
                    for (entry in it.entries) {
                        if (entry is IcyInfo) {
                            count = entry.bitrate
                        }
                    }
                }
            }
        }
        if (count > 0) PlayerState.get().bitrate.f(count) else PlayerState.get().bitrate.f(0)
    }

    override fun onAudioSessionIdChanged(sessionId: Int) {
        applyEqualizer(sessionId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // A null intent or an unknown action returns null, refusing the bind.
        val action = intent?.action ?: return null
        when (action) {
            "androidx.media3.session.MediaSessionService" -> {
                synchronized(lock) {
                    val binder = playerState
                    Checks.checkNotNull(binder)
                    return binder
                }
            }
            "android.media.browse.MediaBrowserService" -> {
                if (TextUtils.isEmpty("android.media.session.MediaController")) {
                    throw IllegalArgumentException("packageName should be nonempty")
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    androidx.emoji2.text.b_2.l(-1, "android.media.session.MediaController", -1)
                }
                if (!::mediaSession.isInitialized) {
                    createMediaSession()
                }
                val session = mediaSession
                addSession(session)
                val impl = session.impl
                // The legacy browser service is created once per session under impl.lock and
                // reused by later binds.
                val browserService = synchronized(impl.lock) {
                    if (impl.legacyService == null) {
                        val token = (impl.legacyStub.compatSession.core.tokenRef.inner as TokenHolder).token
                        val legacyService = LegacyBrowserService(impl)
                        legacyService.attachToken(token)
                        impl.legacyService = legacyService
                    }
                    impl.legacyService
                }
                return browserService!!.onBind(Intent("android.media.browse.MediaBrowserService"))
            }
        }
        return null
    }

    override fun onCreate() {
        initSessionService()
        if (Build.VERSION.SDK_INT >= 26) {
            Channels.prepare()
            val appContext = applicationContext
            // The label is read once and cached in Globals.appName.
            if (Globals.appName == "") {
                val applicationInfo = appContext.applicationInfo
                Globals.appName = appContext.packageManager.getApplicationLabel(applicationInfo).toString()
            }
            val channel = Channels.create(channelId, "${Globals.appName} Player")
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            Channels.disableBadge(channel)
            Channels.setLowImportance(channel)
            Channels.setPublicVisibility(channel)
            channel.description = AppServices.strings().text("ukoliko_zabranite_notifikacije")
            Channels.setLightColor(channel)
            notificationManager.createNotificationChannel(channel)
        }
        this.timerBrojOnline = OnlineCountTimer(this)
        metadataReceived = false
        // The artwork PNG is encoded once here and reused for every media entry.
        ikonicaZaMedijaSesijuBArray = ByteArrayOutputStream().apply {
            BitmapFactory.decodeResource(resources, R.drawable.musicimage).compress(
                Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray()

        PlayerState.get().setPlaying(true)
        currentTitle = if (streamUrl == "") {
            PlayerState.get().setPlaying(false)
            PlayerState.get().songTitle.f(" ")
            " "
        } else {
            PlayerState.get().songTitle.f(AppServices.strings().text("ucitavam_radio_stanicu"))
            AppServices.strings().text("ucitavam_radio_stanicu")
        }

        val playerBuilder = LocalPlayerBuilder(this)
        // The builder may be used only once; the flag marks it as built.
        Checks.checkState(!playerBuilder.built)
        playerBuilder.built = true
        // exoPlayer must exist before the cast setup, because its failure path calls switchPlayer,
        // and createMediaSession falls back to exoPlayer.
        exoPlayer = LocalPlayer(playerBuilder)
        dataSourceFactory = SourceFactory(this, PlayerCallbacks(this))

        exoPlayer.setAudioAttributes(AudioAttrs(2, 0, 1, 1, 0), true)
        exoPlayer.listeners.add(this)

        if (AppServices.settings().prefs.getBoolean("d_v", false)) {
            val offloadBuilder = OffloadPrefsBuilder()
            offloadBuilder.mode = 1
            offloadBuilder.required = true
            val offloadPrefs = OffloadPrefs(offloadBuilder)
            val parameters = exoPlayer.trackSelectorParameters() as TrackSelectorParams
            val parametersBuilder = TrackSelectorParamsBuilder(parameters)
            parametersBuilder.offloadPrefs = offloadPrefs
            exoPlayer.setTrackSelectorParameters(TrackSelectorParams(parametersBuilder))
        }

        try {
            // The cast context loads on its own thread, and its results come back on the main
            // executor. Only an exception thrown here switches to the local player at once.
            val castTask = CastContextLoader.load(applicationContext, Executors.newSingleThreadExecutor())
            val onReady = CallbackAdapter(0, CastReadyCallback(this, 0))
            val mainExecutor = TaskRunners.MAIN
            castTask.addSuccessListener(mainExecutor, onReady)
            castTask.addFailureListener(mainExecutor, PlayerCallbacks(this))
        } catch (t: Exception) {
            Logger.error()
            switchPlayer(exoPlayer)
        }

        // Instanciraj wake lock
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ServicePlayer::lock").apply {
            // 86400000 ms is 24 hours, so the lock is released then even if onDestroy never runs.
            acquire(86400000L)
        }
        // register audio becoming noisy receiver
        val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(noisyReceiver, noisyFilter)
        // register time tick receiver
        val tikFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        registerReceiver(timeTickReceiver, tikFilter)
        // register custom receiver
        mojRisiverExterni = ExternalReceiver(0, this)
        // These four actions must match the ones updateNotification broadcasts, or the
        // notification buttons reach no receiver.
        val eksternoFilter = IntentFilter()
        eksternoFilter.addAction("$packageName.promeniStanicu")
        eksternoFilter.addAction("$packageName.ugasiServis")
        eksternoFilter.addAction("$packageName.sledecaStanica")
        eksternoFilter.addAction("$packageName.prethodnaStanica")
        ContextHelper.registerReceiver(this, mojRisiverExterni, IntentFilter(eksternoFilter))
        // krairanje sesije
        createMediaSession()
        // notifikacija
        updateNotification(getString(R.string.app_name), getString(R.string.app_name), true)
        // start player servis u zavisnosti od verzije androida
        if (Build.VERSION.SDK_INT >= 29) { // Android 10
            // updateNotification builds its style from mediaSession, so the session must be
            // created and the notification built before this foreground start.
            try {
                ForegroundStarter.start(this, notification)
            } catch (e: Exception) {
                Logger.warn()
                stopSelf()
            }
        } else {
            try {
                startForeground(7, notification)
            } catch (e: Exception) {
                Logger.warn()
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        // Runs the base onDestroy and disconnects controllers before anything else is released.
        releaseResources()
        Logger.debug()
        if (::mediaSession.isInitialized) {
            val mediaSessionLocal = mediaSession
            try {
                // The session is dropped from the global table before release. Any exception is
                // swallowed, so the rest of the teardown still runs.
                synchronized(PlayerSession.LOCK) {
                    PlayerSession.SESSIONS.remove(mediaSessionLocal.impl.id)
                }
                mediaSessionLocal.impl.release()
            } catch (e: Exception) {
            }
        }
        // release wake lock
        if (wakeLock.isHeld) wakeLock.release()
        // unregist reciver
        unregisterReceiver(noisyReceiver)
        unregisterReceiver(timeTickReceiver)
        unregisterReceiver(mojRisiverExterni)
        // stop timer za provere da li je player online
        if (::timerBrojOnline.isInitialized) timerBrojOnline.cancel()
        // Nulled so the next startPlayback builds a fresh equalizer.
        Globals.equalizer?.release()
        Globals.equalizer = null
        // Each player is torn down in its own try, so a failure in one does not skip the other.
        try {
            if (::exoPlayer.isInitialized) {
                exoPlayer.stop()
                exoPlayer.setPlayWhenReady(false)
                exoPlayer.release()
            }
        } catch (e: Exception) {
            Logger.error()
        }
        try {
            if (::castPlayer.isInitialized) {
                castPlayer.stop()
                castPlayer.availabilityListener = null
                castPlayer.setPlayWhenReady(false)
                castPlayer.release()
            }
        } catch (e: Exception) {
            Logger.error()
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        PlayerState.get().setPlaying(false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent, flags, startId)
        // The result of handleIntent is ignored, so the system does not recreate this service
        // after killing it unless start intents are pending.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(intent: Intent?) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        Logger.debug()
        stopSelf()
        stopIfIdle(intent)
    }

    fun createMediaSession() {
        // The local player is the default when none has been chosen.
        if (activePlayer == null) activePlayer = exoPlayer
        val prevButton = ButtonBuilder(57413).apply {
            displayName = "Pretnodna"
            setCommand(CustomCommand(packageName + ".prethodnaStanica", Bundle()))
        }.build()
        val nextButton = ButtonBuilder(57412).apply {
            displayName = "Naredna"
            setCommand(CustomCommand(packageName + ".narednaStanica", Bundle()))
        }.build()
        val stopButton = ButtonBuilder(57675).apply {
            displayName = "Ugasi player"
            setCommand(CustomCommand(packageName + ".ugasiServis", Bundle()))
        }.build()
        // The three-button layout applies only when the stored "d_r" value equals this exact
        // constant. updateNotification uses the same test for its four-action layout.
        val customLayout: ListImpl = if (AppServices.settings().prefs.getLong("d_r", 0L) == 1742865275191L) {
            FixedList.of(prevButton, nextButton, stopButton)
        } else {
            FixedList.single(stopButton)
        }
        sessionStartTime = System.currentTimeMillis()
        val player = activePlayer!!
        Checks.checkArgument(player.canAdvertiseSession())
        val extras = Bundle()
        val sessionExtras = Bundle()
        val emptyLayout = ListImpl.EMPTY
        // The id is the creation time in milliseconds, so each call gives a new id; addSession
        // requires ids to be unique.
        val sessionId = sessionStartTime.toString()
        val callback = SessionCallback(this)
        val pIntent = createContentIntent()
        if (Utils.sdkInt >= 31) {
            // On API 31 or later, the session's content intent must launch an activity.
            Checks.checkArgument(pIntent.isActivity)
        }
        val layout = FixedList.copyOf(customLayout)
        val bitmapLoader = CachedBitmapLoader(BitmapLoaderImpl(this))
        mediaSession = PlayerSession(
            this, sessionId, player, pIntent, layout, emptyLayout, emptyLayout, callback, extras, sessionExtras,
            bitmapLoader
        )
    }

    fun getMediaNotificationHelper(): NotificationActionFactory {
        synchronized(lock) {
            if (mediaNotificationHelper == null) {
                mediaNotificationHelper = NotificationActionFactory(this)
            }
            return mediaNotificationHelper!!
        }
    }

    fun getSessionManager(): SessionNotificationManager {
        // Built lazily under lock. The nested getMediaNotificationHelper call takes the same lock
        // again, which JVM monitors allow.
        synchronized(lock) {
            if (sessionManager == null) {
                // Fails when called before the service has a base context.
                Checks.requireNonNull(baseContext, "Accessing service context before onCreate()")
                val providerBuilder = H1_2(applicationContext, 3)
                Checks.checkState(!providerBuilder.E)
                val provider = NotificationProvider(providerBuilder)
                providerBuilder.E = true
                sessionManager = SessionNotificationManager(this, provider, getMediaNotificationHelper())
            }
            return sessionManager!!
        }
    }

    val sessionList: ArrayList<PlayerSession>
        get() {
            // Returns a copy, so callers iterate without holding the lock.
            synchronized(lock) { return ArrayList(sessions.values) }
        }
}
