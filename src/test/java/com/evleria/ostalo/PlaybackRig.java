package com.evleria.ostalo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evleria.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio.AppServices;
import app.radio.CurrentStation;
import app.radio.SubscriptionViewModel;
import stubs.server.StubServer;

/** Starts the playback service as the app does (ServisPlayer.playStation), with the stand-in stream server. */
final class PlaybackRig {
    static StubServer server;
    /** Every title the main screen was given, the playing states, and the notification after each title. */
    static final List<Object> titles = new ArrayList<>();
    static final List<Object> playingStates = new ArrayList<>();
    static final List<String> notified = new ArrayList<>();

    private PlaybackRig() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The stand-in server on the port of R.string.server_url; the translations as the start-up copies them. */
    static void prepare() throws Exception {
        Application app = app();
        server = new StubServer();
        server.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        File db = app.getDatabasePath("translate.db");
        db.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("translate.db")) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric has no codecs; PCM (the stand-in streams are WAV) goes through a pass-through "audio/raw" codec.
        MediaFormat raw = new MediaFormat();
        raw.setString(MediaFormat.KEY_MIME, "audio/raw");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(raw).build()).build());
        ShadowMediaCodec.addDecoder("test.raw.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        // Robolectric's AudioTrack takes any data at once, so a live stream sent in real time runs dry again and
        // again (playing, buffering, playing): the tests look at what was shown, not only at the last state.
        state().songTitle.observeForever(title -> {
            titles.add(title);
            // Right after the handler that set the title, which also updates the notification.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                Notification shown = notification();
                if (shown != null) {
                    notified.add(shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            });
        });
        state().playingState.observeForever(playingStates::add);
    }

    static void finish() {
        if (server != null) {
            server.stop();
        }
    }

    static String stream(int stationId) {
        return app().getString(R.string.server_url) + "/stream/" + stationId;
    }

    /** As the main screen picks a station: CurrentStation, ServisPlayer.playStation, then the service the system starts. */
    static ServiceController<ServisPlayer> play(int id, String name, String stream) {
        CurrentStation.id = id;
        CurrentStation.name = name;
        CurrentStation.stream = stream;
        ServisPlayer.playStation(app(), name, stream);
        Intent started = shadowOf(app()).getNextStartedService();
        return Robolectric.buildService(ServisPlayer.class, started).create().startCommand(0, 1);
    }

    /**
     * Runs the main looper until the condition holds, moving the clock on as fast as real time: the player works on
     * its own thread, and the stand-in streams come in real time.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        long last = System.nanoTime();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited in vain");
            }
            Thread.sleep(10);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
    }

    static SubscriptionViewModel state() {
        return SubscriptionViewModel.getInstance();
    }

    static boolean playing() {
        return Boolean.TRUE.equals(state().playingState.getValue());
    }

    /** The title was shown while the station was reported playing at some point. */
    static boolean showedPlaying(Object title) {
        return titles.contains(title) && playingStates.contains(Boolean.TRUE);
    }

    static void forget() {
        titles.clear();
        playingStates.clear();
        notified.clear();
    }

    static Object title() {
        return state().songTitle.getValue();
    }

    static String tr(String key) {
        return AppServices.getTranslationDatabase().translate(key);
    }

    /** The service's own notification (id 7). */
    static Notification notification() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(7);
    }

    /** Presses the notification button with this label. */
    static void press(String label) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (label.contentEquals(action.title)) {
                action.actionIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
