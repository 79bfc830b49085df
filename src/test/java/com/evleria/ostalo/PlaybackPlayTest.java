package com.evleria.ostalo;

import static com.evleria.ostalo.PlaybackRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Picking a station starts the service in the foreground; it plays the stand-in stream, and the main screen's state and the notification show the station, the song title, the playing state and the bitrate. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPlayTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void playsStationWithSongTitleAndBitrate() throws Exception {
        ServiceController<ServisPlayer> service = play(101, "Radio Dunav", stream(101));
        assertEquals(7, shadowOf(service.get()).getLastForegroundNotificationId());

        await(() -> showedPlaying("Ana Ilić - Reka ljubavi"));
        assertEquals(128000, state().bitrate.getValue());
        assertTrue(notified.contains("Ana Ilić - Reka ljubavi / Radio Dunav"));
        service.destroy();
    }
}
