/*
 * Plays station 101 against the stub server and waits until the cast player exists and the song
 * title was shown while playing. It then checks that the local ExoPlayer stays the active player
 * and that no cast session is available.
 */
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

/** The Cast stand-in finds no device: the cast player is set up, and the local player keeps playing. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackCastTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void noCastDeviceKeepsLocalPlayer() throws Exception {
        ServiceController<ServisPlayer> service = play(101, "Radio Dunav", stream(101));
        await(() -> service.get().castPlayer != null && showedPlaying("Ana Ilić - Reka ljubavi"));
        // assertSame checks identity: getActivePlayer must return the very exoPlayer instance.
        assertSame(service.get().exoPlayer, service.get().getActivePlayer());
        assertFalse(service.get().castPlayer.isCastSessionAvailable());
        service.destroy();
    }
}
