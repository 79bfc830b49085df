/*
 * Runs a radio player as a foreground media service. A start intent or a broadcast picks the
 * station, and startPlayback builds a media item for the active player, which is the local
 * ExoPlayer or a CastPlayer. The Player.Listener callbacks turn playback events into titles for
 * SubscriptionViewModel and into notification 7. The companion fields streamUrl, stationName and
 * currentTitle hold the current station and title for the whole process and are read and written
 * throughout the class. onCreate has to keep its order: timer and artwork bytes first, then the
 * players, the media session, and the notification that startForeground uses. Playing a station
 * also reorders the trecent history table and, when the equalizer preference is on, keeps the
 * player muted until the equalizer has been rebuilt.
 */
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
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.hls.HlsMediaSource.Factory
import app.radio.AppServices
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.app.NotificationChannel
import app.radio.CurrentStation
import app.radio.MultiReceiver
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import app.radio.OnlineCountTimer
import app.radio.PlayerCallbacks
import app.radio.SubscriptionViewModel
import app.radio.HistoryEntry
import app.radio.AudioEventReceiver
import app.radio.TaskCombiner
import app.radio.Station
import app.radio.ItemRegistry
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import com.google.android.gms.cast.framework.CastContext
import com.google.common.collect.ImmutableList
import com.evleria.GlavniActivity
import com.evleria.R
import app.radio.ResultHandler
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.extractor.DefaultExtractorsFactory
import playback.PlaybackState
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Metadata
import androidx.media3.common.Tracks
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import androidx.media3.session.MediaStyleNotificationHelper
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.MediaSource
import com.google.android.gms.tasks.TaskExecutors
import androidx.media3.common.TrackSelectionParameters

class ServisPlayer : MediaSessionService(), SessionAvailabilityListener, Player.Listener {

    /**
     * Companion fields last for the whole process, so they outlive a destroyed service instance.
     * onCreate reads the streamUrl left by an earlier instance to choose its first title.
     */
    companion object {
        @JvmField
        var streamUrl = ""

        @JvmField
        var stationName = ""

        @JvmField
        var currentTitle = ""

        /** Starts the service in the foreground; the station rides in the start intent, so a cold start plays at once. */
        @JvmStatic
        fun playStation(ctx: Context, name: String, stream: String) {
            // startForegroundService requires the service to call startForeground soon after.
            // onCreate does this with notification 7.
            ContextCompat.startForegroundService(ctx, Intent(ctx, ServisPlayer::class.java)
                .putExtra("imeRadioStanice", name).putExtra("streamRadioStanice", stream))
        }

        @JvmStatic
        fun stop(ctx: Context) {
            // Only requests the stop. Releasing the players, receivers, wake lock, equalizer and
            // notifications happens in onDestroy.
            ctx.stopService(Intent(ctx, ServisPlayer::class.java))
        }

        /** Pauses the current station through the service's own "promeniStanicu" receiver. */
        @JvmStatic
        fun pause(ctx: Context) {
            // The extras come from the companion fields, so this pauses whatever startPlayback set
            // last. setPackage limits delivery to this app.
            ctx.sendBroadcast(Intent("${ctx.packageName}.promeniStanicu").setPackage(ctx.packageName)
                .putExtra("imeRadioStanice", stationName).putExtra("streamRadioStanice", streamUrl)
                .putExtra("playRadioStanice", "stop"))
        }

        /**
         * Rebuilds the shared equalizer on sessionId and, when the preference is enabled, loads
         * the saved band levels. It is called from onAudioSessionIdChanged, and from startPlayback
         * whenever PlaybackState.equalizer is null.
         */
        @JvmStatic
        fun applyEqualizer(sessionId: Int) {
            // The previous instance is released before a new one is bound to sessionId. If
            // construction throws, PlaybackState.equalizer stays null and no levels are applied.
            PlaybackState.equalizer?.release()
            PlaybackState.equalizer = try { Equalizer(0, sessionId) } catch (_: Exception) { null }
            if (PlaybackState.equalizer != null && AppServices.getPrefs().isEqualizerEnabled()) {
                PlaybackState.equalizer?.enabled = true
                val savedLevels = AppServices.getPrefs().getEqualizerPresets()
                val numBands = PlaybackState.equalizer?.numberOfBands!!
                for (band in 0 until numBands) {
                    // Bands with no saved entry keep the level the new Equalizer starts with.
                    if (savedLevels.has(band.toString())) {
                        // Saved presets are keyed by band index as a string, and each value is an
                        // offset above the band's minimum level. With a minimum of -1500 and a
                        // saved 1200, the band is set to -300.
                        val level = savedLevels.getString(band.toString()).toInt()
                        val minLevel = PlaybackState.equalizer?.bandLevelRange?.get(0)!!
                        PlaybackState.equalizer?.setBandLevel(band.toShort(), (minLevel + level).toShort())
                    }
                }
            }
        }
    }

    lateinit var exoPlayer: ExoPlayer
    /**
     * Used only behind isInitialized checks in setPlayer and onDestroy. onCastSessionAvailable
     * passes it directly.
     */
    lateinit var castPlayer: CastPlayer
    /**
     * Holds either exoPlayer or castPlayer. setPlayer switches it, and createMediaSession defaults
     * it to exoPlayer. startPlayback compares it with exoPlayer to choose between a MediaSource
     * and a plain MediaItem.
     */
    var activePlayer: Player? = null
    lateinit var dataSourceFactory: DefaultDataSource.Factory
    lateinit var wakeLock: PowerManager.WakeLock
    lateinit var timerBrojOnline: OnlineCountTimer
    lateinit var mojRisiverExterni: MultiReceiver
    /**
     * Set by onMetadata, and cleared whenever a station starts or playback stops. While it is
     * true, onIsPlayingChanged leaves the stream's own title in place instead of writing the
     * default one.
     */
    var metadataReceived: Boolean = false
    /**
     * Set each time a media session is built. Its text form becomes the session id.
     */
    var sessionStartTime: Long = 0
    lateinit var mediaSession: MediaSession
    /**
     * PNG bytes of R.drawable.musicimage, filled in onCreate and used as artwork for every media
     * item. onCreate must fill it before any startPlayback call.
     */
    lateinit var ikonicaZaMedijaSesijuBArray: ByteArray
    /**
     * The last notification built by updateNotification. onCreate hands it to startForeground.
     */
    lateinit var notification: Notification
    val lock = Any()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The channel is created in onCreate on Android O and later. Every notification from
     * updateNotification uses it.
     */
    val channelId: String = "PlayerService"
    /**
     * Registered in onCreate for ACTION_AUDIO_BECOMING_NOISY and unregistered in onDestroy.
     */
    val noisyReceiver = AudioEventReceiver(0)
    /**
     * Registered in onCreate for ACTION_TIME_TICK and unregistered in onDestroy.
     */
    val timeTickReceiver = AudioEventReceiver(1)
    val httpClient: OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Moves the station to the head of the trecent history and keeps at most 31 rows. Callers
     * launch it on Dispatchers.IO.
     */
    private suspend fun saveRecentStation(station: Station) {
        // Deleting the station's old row first keeps it from appearing twice once it is placed at
        // the head of the list.
        AppServices.getStationDatabase().writableDatabase
            .execSQL("DELETE FROM trecent WHERE stationid=?", arrayOf(station.id.toString()))
        val list = ArrayList<HistoryEntry>()
        // The played station goes first. Its placeholder id does not matter, because every id is
        // rewritten on insert and only list order counts. With rows 1=A, 2=B, 3=C, playing C
        // builds the list C, A, B, which is stored as 1=C, 2=A, 3=B.
        list.add(HistoryEntry(1, station.id))
        val cursor = AppServices.getStationDatabase().readableDatabase.rawQuery("SELECT * FROM trecent ORDER BY id", null)
        if (cursor.moveToFirst()) {
            do {
                val entry = HistoryEntry(0, 0)
                val idIndex = cursor.getColumnIndex("id")
                // A null id or stationid column is read as 0.
                val id: Int? = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                entry.id = id ?: 0
                val stationIdIndex = cursor.getColumnIndex("stationid")
                val stationId: Int? = if (cursor.isNull(stationIdIndex)) null else cursor.getInt(stationIdIndex)
                entry.stationId = stationId ?: 0
                list.add(entry)
            } while (cursor.moveToNext())
        }
        cursor.close()
        // The table is emptied before reinsertion, so the new ids 1..n cannot collide with old
        // rows.
        AppServices.getStationDatabase().writableDatabase.execSQL("DELETE FROM trecent")
        val writableDatabase = AppServices.getStationDatabase().writableDatabase
        try {
            // The inserts share one transaction. On an exception the error is logged, and
            // endTransaction without setTransactionSuccessful rolls the inserts back.
            writableDatabase.beginTransaction()
            for (i in 0 until list.size) {
                // only the 31 most recent entries are kept
                if (i <= 30) {
                    val entry = list[i]
                    val values = ContentValues()
                    // The id is the list position plus one, so the latest station always gets id
                    // 1, matching the ORDER BY id read above.
                    values.put("id", i + 1)
                    values.put("stationid", entry.stationId)
                    writableDatabase.insert("trecent", null, values)
                }
            }
            writableDatabase.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            writableDatabase.endTransaction()
        }
        withContext(Dispatchers.Main) {
        }
    }

    /**
     * The title is taken from the text form of the metadata entries, for example an ICY entry that
     * prints a title="...", pair. The result goes to currentTitle, the view model and the
     * notification.
     */
    override fun onMetadata(metadata: Metadata) {
        // Metadata still on its way when the user paused is dropped, so the paused title stays.
        if (!exoPlayer.playWhenReady) return
        // Marks that the stream supplied a title, so onIsPlayingChanged will not overwrite it with
        // the default text during this playback.
        metadataReceived = true
        val metadataText: String = metadata.toString()
        // Starts as the translation of slusate_radio_uzivo, which is kept if no usable title is
        // found.
        var songTitle = AppServices.getTranslationDatabase().translate("slusate_radio_uzivo")
        if (metadataText.isNotEmpty()) {
            // The search is case-sensitive. titleStart + 7 skips the seven characters of title=" and
            // the title runs up to the next ", pair. For title="Ab Cd", the result is Ab Cd.
            val titleStart = metadataText.indexOf("title=", 0, false)
            val endOfElement = metadataText.indexOf("\",", titleStart + 1, false)
            // Proveravamo validnost indeksa
            songTitle = if (titleStart >= 0 && endOfElement > titleStart + 8) {
                metadataText.subSequence(titleStart + 7, endOfElement).toString().trim().let {
                    if (it.length < 4) AppServices.getTranslationDatabase().translate("slusate_radio_uzivo") else it
                }
            } else {
                AppServices.getTranslationDatabase().translate("slusate_radio_uzivo")
            }
        }
        currentTitle = songTitle
        SubscriptionViewModel.getInstance().songTitle.setValue(songTitle)
        // Passing false as playOrNix gives the R.drawable.itemplay icon, and the button sends
        // "stop".
        updateNotification(stationName, currentTitle, false)
    }

    /**
     * Any player error marks playback as stopped and shows the translation of
     * radio_stanica_trenutno_ne_emituje. The notification is built with playOrNix true, which
     * gives the itempause icon and a "play" extra on the button. This method does not retry.
     */
    override fun onPlayerError(error: PlaybackException) {
        SubscriptionViewModel.getInstance().setPlaying(false)
        SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("radio_stanica_trenutno_ne_emituje"))
        currentTitle = AppServices.getTranslationDatabase().translate("radio_stanica_trenutno_ne_emituje")
        updateNotification(stationName, currentTitle, true)
    }

    /**
     * Uses the player's playing state to drive titles, the online timer, the history and the
     * equalizer. The block after the isPlaying branch runs only when isPlaying is false.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        SubscriptionViewModel.getInstance().setPlaying(isPlaying)
        var pausedTitle = " "
        // The default title is written only while no metadata has arrived, so a song title that
        // onMetadata set during this playback is not replaced.
        if (isPlaying && !metadataReceived) {
            // A file: address is the bundled start.mp3 that startPlayback uses when no station is
            // set. It is reported as not playing with a blank title.
            currentTitle = if (streamUrl.startsWith("file:/", false) || streamUrl == "") {
                SubscriptionViewModel.getInstance().setPlaying(false)
                SubscriptionViewModel.getInstance().songTitle.setValue(" ")
                " "
            } else {
                SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("slusate_radio_uzivo"))
                AppServices.getTranslationDatabase().translate("slusate_radio_uzivo")
            }
            updateNotification(stationName, currentTitle, false)
        }
        if (isPlaying) {
            if (streamUrl.startsWith("file:/", false) || streamUrl == "") {
                SubscriptionViewModel.getInstance().setPlaying(false)
            }
            // Counting runs only while playing. It is cancelled in the paused branch below and at
            // the start of every startPlayback.
            timerBrojOnline.start()
            // The history write runs off the main thread. A CurrentStation.id that is not in
            // ItemRegistry.items is not recorded.
            CoroutineScope(Dispatchers.IO).launch {
                (ItemRegistry.items as List<Station>).firstOrNull { it.id == CurrentStation.id }?.let {
                    saveRecentStation(Station.copy(it))
                }
            }
            // startPlayback muted the player only when the equalizer is enabled, so in this case
            // the volume is simply restored at once.
            if (!AppServices.getPrefs().isEqualizerEnabled()) {
                exoPlayer.setVolume(1.0f)
                return
            }
            // With the equalizer enabled, it is rebuilt on the current audio session. The player
            // stays muted for another 6500 ms, then the volume goes back to 1.
            CoroutineScope(Dispatchers.Main).launch {
                PlaybackState.equalizer?.release()
                PlaybackState.equalizer = try { Equalizer(0, exoPlayer.audioSessionId) } catch (_: Exception) { null }
                val equalizer = PlaybackState.equalizer
                if (equalizer != null) {
                    equalizer.enabled = true
                    val savedLevels = AppServices.getPrefs().getEqualizerPresets()
                    val numBands = equalizer.numberOfBands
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
        // Paused branch. The bundled file shows a blank title, and a stream shows the translation
        // of radio_je_pauziran.
        if (streamUrl.startsWith("file:/", false)) {
            SubscriptionViewModel.getInstance().setPlaying(false)
            SubscriptionViewModel.getInstance().songTitle.setValue(" ")
        } else {
            SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("radio_je_pauziran"))
            pausedTitle = AppServices.getTranslationDatabase().translate("radio_je_pauziran")
        }
        currentTitle = pausedTitle
        updateNotification(stationName, pausedTitle, true)
        timerBrojOnline.cancel()
        // Cleared so that the next playback shows the default title until new metadata arrives.
        metadataReceived = false
    }

    /**
     * Opens GlavniActivity from the notification and from the media session. The fixed request
     * code together with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call.
     */
    fun createContentIntent(): PendingIntent {
        val intent = Intent(applicationContext, GlavniActivity::class.java)
        return PendingIntent.getActivity(
            applicationContext, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Moves to the previous station in ItemRegistry.items without wrapping. Nothing happens at
     * index 0, or when CurrentStation.id is missing and indexOfFirst returns -1.
     */
    fun playPreviousStation() {
        val indeksi = (ItemRegistry.items as List<Station>).indexOfFirst { it.id == CurrentStation.id }
        val naredniIndeks = indeksi - 1
        if (indeksi >= 0 && naredniIndeks >= 0 && naredniIndeks < ItemRegistry.items.size) {
            applyStation(naredniIndeks)
        }
    }

    /**
     * Copies the chosen station into CurrentStation before startPlayback, because the
     * notification's play/pause intent reads CurrentStation.name and CurrentStation.stream. The
     * index must already be in range, which both callers check.
     */
    private fun applyStation(index: Int) {
        val station = ItemRegistry.items[index] as Station
        CurrentStation.id = station.id; CurrentStation.name = station.name
        CurrentStation.stream = station.streamUrl; CurrentStation.website = station.webPath
        // logo is filled from station.songName.
        CurrentStation.logo = station.songName; CurrentStation.country = station.country

        startPlayback(CurrentStation.name, CurrentStation.stream, true)
        val stanicaZaUpis = Station.copy(station)
        SubscriptionViewModel.getInstance().stationName.setValue(CurrentStation.name)
        CoroutineScope(Dispatchers.IO).launch {
            saveRecentStation(stanicaZaUpis)
        }
    }

    /**
     * Comparing with activePlayer makes repeated cast callbacks for the same player do nothing.
     */
    fun setPlayer(player: Player) {
        if (activePlayer == player) {
            return
        }
        // The outgoing player is stopped so that the old and new players do not both sound.
        activePlayer?.stop()
        activePlayer = player
        // An existing session just swaps its player. A session is created here only if none exists
        // yet, which lets the catch in onCreate call this before createMediaSession runs.
        if (::mediaSession.isInitialized) mediaSession.player = player else createMediaSession()
        // streamUrl is shown as the notification title until startPlayback replaces it with the
        // loading text.
        updateNotification(stationName, streamUrl, true)
        // Every branch restarts the current station on the new player with shouldPlay true.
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

    /**
     * Mirrors playPreviousStation. With five items, index 3 moves to 4, and index 4 stays put.
     */
    fun playNextStation() {

        val indeksi = (ItemRegistry.items as List<Station>).indexOfFirst { it.id == CurrentStation.id }
        val naredniIndeks = indeksi + 1

        if (indeksi >= 0 && naredniIndeks >= 0 && naredniIndeks < ItemRegistry.items.size) {
            applyStation(naredniIndeks)
        }
    }

    /**
     * Records the station in the companion fields, then either loads and plays it (shouldPlay
     * true) or stops and shows the paused title (false). Every call cancels the online timer and
     * clears metadataReceived, so titles and counting start afresh.
     */
    fun startPlayback(imeRadioStanice: String, streamRadioStanice: String, shouldPlay: Boolean) {
        val artworkType = MediaMetadata.PICTURE_TYPE_MEDIA
        var loadingTitle = " "
        ServisPlayer.stationName = imeRadioStanice
        streamUrl = streamRadioStanice
        timerBrojOnline.cancel()
        metadataReceived = false
        if (shouldPlay) {
            // Pausing first keeps the old station silent while the new source is set up.
            activePlayer?.setPlayWhenReady(false)
            if (streamRadioStanice == "") {
                SubscriptionViewModel.getInstance().songTitle.setValue(" ")
            } else {
                SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("ucitavam_radio_stanicu"))
                loadingTitle = AppServices.getTranslationDatabase().translate("ucitavam_radio_stanicu")
            }
            currentTitle = loadingTitle
            // The notification always gets the loading translation, even when the view model
            // received a blank title for an empty stream.
            updateNotification(ServisPlayer.stationName, AppServices.getTranslationDatabase().translate("ucitavam_radio_stanicu"), false)

            // Muted while loading only when the equalizer is enabled. onIsPlayingChanged restores
            // the volume once playback is running.
            if (AppServices.getPrefs().isEqualizerEnabled()) exoPlayer.setVolume(0f)
            if (activePlayer == exoPlayer) {
                val mediaSource: MediaSource
                // The test is case-insensitive, so .M3U8 also goes to the HLS factory. Any other
                // address uses a progressive source with the default extractors.
                if (streamRadioStanice.endsWith(".m3u8", true)) {
                    // Za HLS (.m3u8)
                    val factory = Factory(dataSourceFactory)
                    val uri: Uri? = Uri.parse(streamRadioStanice)
                    val metadataBuilder = MediaMetadata.Builder()
                    metadataBuilder.setArtworkData(ikonicaZaMedijaSesijuBArray, artworkType)
                    metadataBuilder.setArtist(ServisPlayer.stationName)
                    val metadata = metadataBuilder.build()
                    val itemBuilder = if (uri != null) {
                        MediaItem.Builder().setUri(uri).setMimeType("audio")
                    } else {
                        null
                    }
                    mediaSource = factory.createMediaSource(
                        itemBuilder!!.setMediaMetadata(metadata).build()
                    )
                } else {
                    // Za strimove u realnom vremenu
                    if (streamUrl == "") {
                        // An empty station falls back to the bundled start.mp3. The address is
                        // stored in the companion streamUrl, so later "file:/" checks treat it as
                        // no station.
                        streamUrl = "file:///android_asset/start.mp3"
                    }
                    val extractors = DefaultExtractorsFactory()
                    val uri: Uri? = Uri.parse(streamUrl)
                    val metadataBuilder = MediaMetadata.Builder()
                    metadataBuilder.setArtworkData(ikonicaZaMedijaSesijuBArray, MediaMetadata.PICTURE_TYPE_BAND_ARTIST_LOGO)
                    metadataBuilder.setArtist(ServisPlayer.stationName)
                    val metadata = metadataBuilder.build()
                    val itemBuilder = if (uri != null) {
                        MediaItem.Builder().setUri(uri).setMimeType("audio")
                    } else {
                        null
                    }
                    val entry = itemBuilder!!.setMediaMetadata(metadata).build()
                    // The loader decides whether to keep loading after every 1048576 bytes (1
                    // MiB).
                    mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractors)
                        .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(entry)
                }
                val sources = Collections.singletonList<MediaSource>(mediaSource)
                // Passing true resets the position, so the new source starts from its default
                // position instead of the old one.
                exoPlayer.setMediaSources(sources, true)
                // The equalizer is created here only when none exists. The stop branch below sets
                // it to null, so the next start rebuilds it.
                if (PlaybackState.equalizer == null) {
                    applyEqualizer(exoPlayer.audioSessionId)
                }
            } else {
                // Cast branch. The player gets a plain MediaItem carrying title, subtitle, music
                // type and artwork instead of a local MediaSource, and it is started right away.
                if (streamUrl == "") {
                    streamUrl = "file:///android_asset/start.mp3"
                }

                val metadataBuilder = MediaMetadata.Builder().apply {
                    setTitle(ServisPlayer.stationName)
                    setSubtitle(AppServices.getTranslationDatabase().translate("slusate_radio_uzivo"))
                    setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
                    setArtworkData(ikonicaZaMedijaSesijuBArray, artworkType)
                }
                val metadata = metadataBuilder.build()

                // a stream address ending in "/" gets ";" appended
                val uri: Uri? = if (streamUrl.endsWith("/", true)) {
                    Uri.parse("$streamUrl;")
                } else {
                    Uri.parse(streamUrl)
                }
                val itemBuilder = if (uri != null) {
                    MediaItem.Builder().setUri(uri).setMimeType("audio")
                } else {
                    null
                }
                val mediaItem = itemBuilder!!.setMediaMetadata(metadata).build()

                activePlayer?.setMediaItem(mediaItem)
                activePlayer?.prepare()
                activePlayer?.setPlayWhenReady(true)
                activePlayer?.play()
                SubscriptionViewModel.getInstance().setPlaying(true)
            }

            // ExoPlayer is prepared only after the source and equalizer are in place. The cast
            // branch already did its own prepare and play above.
            if (activePlayer == exoPlayer) {
                activePlayer?.prepare(); activePlayer?.setPlayWhenReady(true)
                SubscriptionViewModel.getInstance().setPlaying(true)
            }
            return
        }
        // Stop branch. The equalizer is released and cleared, and the notification is rebuilt with
        // playOrNix true.
        currentTitle = AppServices.getTranslationDatabase().translate("radio_je_pauziran")
        PlaybackState.equalizer?.release()
        PlaybackState.equalizer = null
        activePlayer?.stop()
        activePlayer?.setPlayWhenReady(false)
        SubscriptionViewModel.getInstance().setPlaying(false)
        SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("radio_je_pauziran"))
        // The notification's button must offer "play" now, also when the player was not playing (e.g. loading).
        updateNotification(ServisPlayer.stationName, currentTitle, true)
    }

    /**
     * Builds notification 7. Its broadcast actions go to the receiver that onCreate registers for
     * the same four package-prefixed actions. playOrNix chooses both the icon and the extra: true
     * gives itempause and "play", and false gives itemplay and "stop".
     */
    fun updateNotification(stationName: String, stationSong: String, playOrNix: Boolean) {
        val changeIntent = Intent().apply {
            action = "$packageName.promeniStanicu"
            // The extras come from CurrentStation, not from the parameters, so the receiver gets
            // the station stored there.
            putExtra("imeRadioStanice", CurrentStation.name)
            putExtra("streamRadioStanice", CurrentStation.stream)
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

        // All four intents use request code 0. They remain separate PendingIntents because their
        // actions differ, and FLAG_UPDATE_CURRENT replaces the extras on every call, so the
        // play/stop extra always matches the latest call.
        var playPausePending = PendingIntent.getBroadcast(this, 0, changeIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val cancelPending = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val nextPending = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        val prevPending = PendingIntent.getBroadcast(this, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE
                or PendingIntent.FLAG_UPDATE_CURRENT)
        //notification builder
        val bitmapDrawable = applicationContext.getDrawable(R.drawable.musicimage)
        // The cast requires musicimage to be a bitmap drawable.
        val musicImage = (bitmapDrawable as BitmapDrawable).bitmap
        val icon = if (playOrNix) R.drawable.itempause else R.drawable.itemplay
        // When the long preference "d_r" equals the fixed value in this line, the notification
        // gets previous, play/pause, next and close, and the compact view shows action 1, which is
        // play/pause. Otherwise it gets only play/pause and close, and the compact view shows
        // action 0, again play/pause. createMediaSession chooses its buttons with the same test.
        val notificationBuilder =
            if (AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) NotificationCompat.Builder(this, channelId).apply {
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setSmallIcon(R.drawable.notifike)
                addAction(R.drawable.itemprev, "Prethodna", prevPending)
                addAction(icon, "Skušaj Prekini", playPausePending)
                addAction(R.drawable.itemnext, "Sledeća", nextPending)
                addAction(R.drawable.itemdelete, "Ugasi", cancelPending)
                setPriority(NotificationCompat.PRIORITY_LOW)
                // MediaStyle takes mediaSession, so createMediaSession must run before the first
                // call. onCreate keeps that order.
                setStyle(MediaStyleNotificationHelper.MediaStyle(mediaSession).setShowActionsInCompactView(1))
                setContentTitle(stationSong)
                setContentText(stationName)
                setContentIntent(createContentIntent())
                setLargeIcon(musicImage)
            } else NotificationCompat.Builder(this, channelId).apply {
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setSmallIcon(R.drawable.notifike)
                addAction(icon, "Skušaj Prekini", playPausePending)
                addAction(R.drawable.itemdelete, "Ugasi", cancelPending)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setStyle(MediaStyleNotificationHelper.MediaStyle(mediaSession).setShowActionsInCompactView(0))
                setContentTitle(stationSong)
                setContentText(stationName)
                setContentIntent(createContentIntent())
                setLargeIcon(musicImage)
            }
        val notification = notificationBuilder.build()

        this.notification = notification

        // POST_NOTIFICATIONS must be granted. The notification is posted
        // directly only then; otherwise it is just kept in this.notification for
        // the foreground start.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                // Id 7 is the same id given to startForeground, so this replaces the foreground
                // notification instead of adding a second one.
                NotificationManagerCompat.from(applicationContext).notify(7, this.notification)
                return
        }
    }

    /**
     * Scans every format in every track group for IcyHeaders, and the last one found supplies the
     * bitrate. If no header is found, or the value is not positive, 0 is published.
     */
    override fun onTracksChanged(tracks: Tracks) {
        var bitrate = -1
        val groups = tracks.groups
        for (trackGroupIndex in 0 until groups.size) {
            val trackGroup = groups[trackGroupIndex].mediaTrackGroup

            for (formatIndex in 0 until trackGroup.length) {
                val metadata = trackGroup.getFormat(formatIndex).metadata
                metadata?.let {
                    for (entryIndex in 0 until it.length()) {
                        if (it.get(entryIndex) is IcyHeaders) {
                            bitrate = (it.get(entryIndex) as IcyHeaders).bitrate
                        }
                    }
                }
            }
        }
        if (bitrate > 0) SubscriptionViewModel.getInstance().bitrate.setValue(bitrate) else SubscriptionViewModel.getInstance().bitrate.setValue(0)
    }

    /**
     * Each Equalizer is bound to one audio session id, so a new session gets a new equalizer.
     */
    override fun onAudioSessionIdChanged(sessionId: Int) {
        applyEqualizer(sessionId)
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appContext = applicationContext
            // The label is read once and cached in PlaybackState.appName.
            if (PlaybackState.appName == "") {
                val applicationInfo = appContext.applicationInfo
                PlaybackState.appName = appContext.packageManager.getApplicationLabel(applicationInfo).toString()
            }
            val channel = NotificationChannel(channelId, "${PlaybackState.appName} Player", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            channel.setShowBadge(false)
            channel.importance = NotificationManager.IMPORTANCE_LOW
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = AppServices.getTranslationDatabase().translate("ukoliko_zabranite_notifikacije")
            channel.enableLights(false)
            notificationManager.createNotificationChannel(channel)
        }
        // The timer and the artwork bytes are made before anything that can call startPlayback,
        // such as setPlayer in the catch below.
        this.timerBrojOnline = OnlineCountTimer(this)
        metadataReceived = false
        ikonicaZaMedijaSesijuBArray = ByteArrayOutputStream().apply {
            BitmapFactory.decodeResource(resources, R.drawable.musicimage).compress(
                Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray()

        // Immediately overridden when streamUrl is empty. streamUrl is a companion field, so it
        // may still hold a station from an earlier instance in the same process.
        SubscriptionViewModel.getInstance().setPlaying(true)
        currentTitle = if (streamUrl == "") {
            SubscriptionViewModel.getInstance().setPlaying(false)
            SubscriptionViewModel.getInstance().songTitle.setValue(" ")
            " "
        } else {
            SubscriptionViewModel.getInstance().songTitle.setValue(AppServices.getTranslationDatabase().translate("ucitavam_radio_stanicu"))
            AppServices.getTranslationDatabase().translate("ucitavam_radio_stanicu")
        }

        exoPlayer = ExoPlayer.Builder(this).build()
        dataSourceFactory = DefaultDataSource.Factory(this, PlayerCallbacks(this))

        // Passing true lets ExoPlayer manage audio focus itself.
        exoPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
        exoPlayer.addListener(this)

        // Audio offload is enabled only when the boolean preference "d_v" is set, and it requires
        // gapless support.
        if (AppServices.getPrefs().prefs.getBoolean("d_v", false)) {
            val offloadBuilder = TrackSelectionParameters.AudioOffloadPreferences.Builder()
            offloadBuilder.setAudioOffloadMode(TrackSelectionParameters.AudioOffloadPreferences.AUDIO_OFFLOAD_MODE_ENABLED)
            offloadBuilder.setIsGaplessSupportRequired(true)
            val offloadPrefs = offloadBuilder.build()
            val parameters = exoPlayer.trackSelectionParameters
            val parametersBuilder = parameters.buildUpon()
            parametersBuilder.setAudioOffloadPreferences(offloadPrefs)
            exoPlayer.trackSelectionParameters = parametersBuilder.build()
        }

        // The cast context loads asynchronously on its own single-thread executor. Success goes to
        // ResultHandler(this, 0) and failure to PlayerCallbacks(this), both on the main thread. If
        // getSharedInstance throws instead, the local player is selected at once.
        try {
            val castExecutor = Executors.newSingleThreadExecutor()
            val castTask = CastContext.getSharedInstance(applicationContext, castExecutor)
            // The executor's thread ends once the cast context has loaded.
            castTask.addOnCompleteListener { castExecutor.shutdown() }
            val onReady = ResultHandler(this, 0)
            val mainExecutor = TaskExecutors.MAIN_THREAD
            castTask.addOnSuccessListener(mainExecutor) { onReady.invoke(it) }
            castTask.addOnFailureListener(mainExecutor, PlayerCallbacks(this))
        } catch (t: Exception) {
            Timber.e(t)
            setPlayer(exoPlayer)
        }

        // Instanciraj wake lock
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off. The 86400000 ms timeout
        // (24 h) lets it release itself after a day.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ServicePlayer::lock").apply {
            acquire(86400000L)
        }
        // register audio becoming noisy receiver
        val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(noisyReceiver, noisyFilter)
        // register time tick receiver
        val tickFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        registerReceiver(timeTickReceiver, tickFilter)
        // register custom receiver
        mojRisiverExterni = MultiReceiver(0, this)
        val eksternoFilter = IntentFilter()
        eksternoFilter.addAction("$packageName.promeniStanicu")
        eksternoFilter.addAction("$packageName.ugasiServis")
        eksternoFilter.addAction("$packageName.sledecaStanica")
        eksternoFilter.addAction("$packageName.prethodnaStanica")
        // The four actions match the broadcasts sent by updateNotification and pause().
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from it.
        ContextCompat.registerReceiver(this, mojRisiverExterni, IntentFilter(eksternoFilter), ContextCompat.RECEIVER_NOT_EXPORTED)
        // krairanje sesije
        if (!::mediaSession.isInitialized) createMediaSession()
        // notifikacija
        updateNotification(getString(R.string.app_name), getString(R.string.app_name), true)
        // start player servis u zavisnosti od verzije androida
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later the media-playback type is declared. If startForeground
            // throws, for example because the start came from the background, the service logs the
            // error and stops itself.
            try {
                startForeground(7, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } catch (e: Exception) {
                Timber.w(e)
                stopSelf()
            }
        } else {
            try {
                startForeground(7, notification)
            } catch (e: Exception) {
                Timber.w(e)
                stopSelf()
            }
        }
    }

    /**
     * Releases what onCreate acquired. The two players are stopped and released in separate try
     * blocks, so a failure in one does not skip the other.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mediaSession.isInitialized) {
            val mediaSessionLocal = mediaSession
            try {
                mediaSessionLocal.release()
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
        // Cleared as well as released, so that startPlayback in a later instance sees null and
        // creates a fresh equalizer.
        PlaybackState.equalizer?.release()
        PlaybackState.equalizer = null
        try {
            if (::exoPlayer.isInitialized) {
                exoPlayer.stop()
                exoPlayer.setPlayWhenReady(false)
                exoPlayer.release()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        try {
            if (::castPlayer.isInitialized) {
                castPlayer.stop()
                castPlayer.setSessionAvailabilityListener(null)
                castPlayer.setPlayWhenReady(false)
                castPlayer.release()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        SubscriptionViewModel.getInstance().setPlaying(false)
    }

    /**
     * onCreate has already run, so players, session and notification exist before startPlayback is
     * called here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // playStation puts the station in the start intent, so a cold start plays without waiting
        // for the "promeniStanicu" broadcast.
        val name = intent?.getStringExtra("imeRadioStanice")
        val stream = intent?.getStringExtra("streamRadioStanice")
        // If either extra is missing, for example on a plain start, nothing new plays and the
        // service keeps its current state.
        if (name != null && stream != null) startPlayback(name, stream, true)
        // The result of super.onStartCommand is ignored, so the system does not recreate this service
        // after killing it unless start intents are pending.
        return START_NOT_STICKY
    }

    /**
     * Every controller gets the single session built in onCreate or setPlayer.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession

    /** The service posts its own notification 7 (updateNotification), so media3's own one is not shown. */
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
    }

    /**
     * setPlayer restarts the current station on the cast player.
     */
    override fun onCastSessionAvailable() {
        setPlayer(castPlayer)
    }

    /**
     * Playback returns to the local player, which setPlayer restarts.
     */
    override fun onCastSessionUnavailable() {
        setPlayer(exoPlayer)
    }

    /**
     * Removing the app from recents clears the notifications and stops the service.
     */
    override fun onTaskRemoved(intent: Intent?) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        stopSelf()
        super.onTaskRemoved(intent)
    }

    /**
     * Builds the media session around activePlayer, defaulting to exoPlayer, with a custom layout
     * whose buttons send package-prefixed session commands.
     */
    fun createMediaSession() {
        if (activePlayer == null) activePlayer = exoPlayer
        val prevButton = CommandButton.Builder(CommandButton.ICON_PREVIOUS).apply {
            setDisplayName("Prethodna")
            setSessionCommand(SessionCommand(packageName + ".prethodnaStanica", Bundle()))
        }.build()
        val nextButton = CommandButton.Builder(CommandButton.ICON_NEXT).apply {
            setDisplayName("Naredna")
            setSessionCommand(SessionCommand(packageName + ".narednaStanica", Bundle()))
        }.build()
        val stopButton = CommandButton.Builder(CommandButton.ICON_BLOCK).apply {
            setDisplayName("Ugasi player")
            setSessionCommand(SessionCommand(packageName + ".ugasiServis", Bundle()))
        }.build()
        // Same preference test as updateNotification. The matching value gives previous, next and
        // close, and any other value gives only close.
        val customLayout: ImmutableList<CommandButton> = if (AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
            ImmutableList.of(prevButton, nextButton, stopButton)
        } else {
            ImmutableList.of(stopButton)
        }
        // The session id is the creation time in milliseconds as text, so sessions created at
        // different times get distinct ids.
        sessionStartTime = System.currentTimeMillis()
        val player = activePlayer!!
        val extras = Bundle()
        val sessionExtras = Bundle()
        val sessionId = sessionStartTime.toString()
        // TaskCombiner(this) becomes the session callback, and media3 delivers the custom layout's
        // session commands to it.
        val callback = TaskCombiner(this)
        val pIntent = createContentIntent()
        mediaSession = MediaSession.Builder(this, player).setId(sessionId).setSessionActivity(pIntent)
            .setCustomLayout(customLayout).setCallback(callback).build()
    }
}
