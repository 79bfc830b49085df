/*
 * Wraps an audio settings value as a listener event that passes it to the target PlayerListener's
 * onAudioSettingsChanged. The kind field is stored, but both switch branches make the same call
 * with the same value, so kind does not change the outcome.
 */
package app.dispatch;

import media.AudioSettings;
import media.PlayerListener;
import util.ListenerEvent;

public final class ApplyAction implements ListenerEvent {
    public final int kind;
    public final AudioSettings value;

    public ApplyAction(AudioSettings value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void applyTo(Object target) {
        switch (this.kind) {
            case 0: {
                AudioSettings data = this.value;
                ((PlayerListener) target).onAudioSettingsChanged(data);
                break;
            }
            default: {
                AudioSettings data = this.value;
                ((PlayerListener) target).onAudioSettingsChanged(data);
                break;
            }
        }
    }
}
