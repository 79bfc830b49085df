/*
 * Carries a value and a flag for two uses. accept applies audio settings to a player adapter,
 * passing the flag along. execute sets the session's items for a controller, using a single entry
 * for kind 0 or a list for any other kind. The value's type must match the path used, because each
 * path casts it differently.
 */
package app.dispatch;

import java.util.List;

import collect.ArrayBackedList;
import collect.FixedList;
import media.AudioSettings;
import media.MediaEntry;
import util.ValueConsumer;

public final class ResultDispatcher implements SessionCall, ValueConsumer {
    public final int kind;
    public final Object value;
    public final boolean flag;

    public ResultDispatcher(int kind, Object value, boolean flag) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void accept(Object target) {
        AudioSettings data = (AudioSettings) value;
        boolean enabled = flag;
        ((PlayerAdapter) target).setAudioSettings(data, enabled);
    }

    @Override
    public Object execute(SessionImpl executor, Controller request, int index) {
        switch (kind) {
            case 0: {
                ArrayBackedList l = FixedList.of((MediaEntry) this.value);
                boolean enabled = flag;
                // When the flag is true, the start index is -1 and the fixed position value is
                // passed. When it is false, the player's current index and position are kept; for
                // example, index 4 at position 12000 passes 4 and 12000.
                return executor.setItems(request, l, enabled ? -1 : executor.player.getCurrentIndex(), enabled ? -9223372036854775807L : executor.player.getCurrentPosition());
            }
            default: {
                List list = (List) value;
                boolean enabled = flag;
                return executor.setItems(request, list, enabled ? -1 : executor.player.getCurrentIndex(), enabled ? -9223372036854775807L : executor.player.getCurrentPosition());
            }
        }
    }
}
