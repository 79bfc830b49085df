/*
 * Shadows Equalizer in Robolectric tests so that the equalizer answers parameter queries the way a
 * device does. Reads are answered in getDefaultParameter from three fixed tables. Writes of a
 * current preset are followed by writes of that preset's five band levels, so a later getBandLevel
 * reflects the chosen preset.
 */
package com.evleria;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * A device-like equalizer for the tests: Robolectric's own has no presets and a level range of 0.
 * Five bands from 60 Hz to 14 kHz, levels -1500..1500 mB, three presets that set the band levels.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    /**
     * A preset's index here is also its row in LEVELS.
     */
    static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    /**
     * One row per preset and one column per band, in millibels within -1500..1500. Example: Rock
     * (row 1) sets bands 0..4 to 500, 300, -100, 300, 500.
     */
    static final short[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};
    /**
     * The centre frequencies are in millihertz, so 14_000_000 is 14 kHz and 60_000 is 60 Hz.
     */
    static final int[] CENTER_MILLIHERTZ = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        // Reading from a duplicate set to native order leaves the caller's buffer and its byte
        // order untouched. The AudioEffect byte helpers used below also write in native order.
        ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
        int kind = param.getInt(0);
        // Keys for a single band or preset carry a second int, the index. A four-byte key has no
        // index, and 0 is used instead.
        int index = param.capacity() >= 8 ? param.getInt(4) : 0;
        switch (kind) {
            case Equalizer.PARAM_NUM_BANDS:
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 5)));
            case Equalizer.PARAM_LEVEL_RANGE:
                // The range is returned as two shorts, the lowest level first and then the
                // highest.
                return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500),
                        AudioEffect.shortToByteArray((short) 1500))));
            case Equalizer.PARAM_BAND_LEVEL:
                // Before any write, every band reads level 0.
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
            case Equalizer.PARAM_CENTER_FREQ:
                return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTER_MILLIHERTZ[index])));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESETS.length)));
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The name is NUL-terminated, and each character is one byte in ISO-8859-1.
                return Optional.of(ByteBuffer.wrap((PRESETS[index] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            default:
                // Other parameters fall back to ShadowEqualizer's answers.
                return super.getDefaultParameter(key);
        }
    }

    /** Choosing a preset sets its band levels, as a device does. */
    @Override
    @Implementation
    protected int native_setParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
        // The preset itself is stored first, so a later read of the current preset returns it.
        int status = super.native_setParameter(paramSize, param, valueSize, value);
        ByteBuffer key = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            // The value is the preset index as a short. It must be below PRESETS.length, or
            // LEVELS[preset] throws.
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < 5; band++) {
                byte[] bandKey = AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL),
                        AudioEffect.intToByteArray(band));
                // The key is 8 bytes (parameter id and band index as two ints) and the value is 2
                // bytes (one short level). The same path as any other band write stores them.
                super.native_setParameter(8, bandKey, 2, AudioEffect.shortToByteArray(LEVELS[preset][band]));
            }
        }
        // Only the status of the preset write is returned.
        return status;
    }
}
