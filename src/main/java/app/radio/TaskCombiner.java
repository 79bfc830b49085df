package app.radio;

import com.evleria.ostalo.ServisPlayer;
import android.os.Bundle;

import java.util.List;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * TaskCombiner — the playback session's callback: it offers the custom stop, previous and next
 * commands to controllers and runs them on the player service.
 */
public final class TaskCombiner implements MediaSession.Callback {

    public final ServisPlayer player;

    public TaskCombiner(ServisPlayer player) {
        this.player = player;
    }

    /**
     * Offers the custom buttons' commands: stop always, previous and next only with premium (the
     * same "d_r" test as the session's button layout). media3's default commands stay.
     */
    @Override
    public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        String pkg = player.getPackageName();
        SessionCommands.Builder commands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                .add(new SessionCommand(pkg + ".ugasiServis", Bundle.EMPTY));
        if (AppServices.getPrefs().prefs.getLong("d_r", 0L) == 1742865275191L) {
            commands.add(new SessionCommand(pkg + ".prethodnaStanica", Bundle.EMPTY))
                    .add(new SessionCommand(pkg + ".narednaStanica", Bundle.EMPTY));
        }
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(commands.build()).build();
    }

    @Override
    public ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller,
            SessionCommand customCommand, Bundle args) {
        String pkg = player.getPackageName();
        if (customCommand.customAction.equals(pkg + ".prethodnaStanica")) {
            player.playPreviousStation();
        } else if (customCommand.customAction.equals(pkg + ".narednaStanica")) {
            player.playNextStation();
        } else if (customCommand.customAction.equals(pkg + ".ugasiServis")) {
            ServisPlayer.stop(player);
        } else {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }
}
