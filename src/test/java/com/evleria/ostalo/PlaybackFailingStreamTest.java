/*
 * Plays station 999 against the stub server and waits until the song title shows the translated
 * not-broadcasting text. It then checks that nothing is playing and that the notification title
 * carries the same text.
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

/** A station whose stream fails shows that it is not broadcasting now. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackFailingStreamTest {
    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void failingStreamShowsNotBroadcasting() throws Exception {
        ServiceController<ServisPlayer> service = play(999, "Radio Nema", stream(999));
        // title() reads the current value of songTitle, and tr looks the key up in the translation
        // database that prepare copied.
        await(() -> tr("radio_stanica_trenutno_ne_emituje").equals(title()));
        assertFalse(playing());
        assertEquals(tr("radio_stanica_trenutno_ne_emituje"), notification().extras.getCharSequence("android.title").toString());
        service.destroy();
    }
}
