package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** An .m3u8 station goes through the HLS stand-in: it reads the playlist and plays its first media segment. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackHlsTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void hlsPlaylistPlays() throws Exception {
        File playlist = new File(app().getCacheDir(), "live.m3u8");
        // One 10-second segment whose URI is the stub stream of station 103, so the title heard
        // comes from that segment.
        Files.write(playlist.toPath(), ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + stream(103) + "\n").getBytes(StandardCharsets.UTF_8));
        ServiceController<ServisPlayer> service = play(103, "Radio Avala", "file://" + playlist.getAbsolutePath());
        await(() -> showedPlaying("Grupa Kamen - Zid"));
        service.destroy();
    }
}
