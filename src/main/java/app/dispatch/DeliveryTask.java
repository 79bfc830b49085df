/*
 * Plays one of two roles, depending on which interface method runs. As a remote task it sends
 * audio settings to a session binder as a bundle, along with the flag. As a controller task it
 * sets a legacy stub's session items to a single entry and attaches a completion listener. The
 * target and payload casts differ between the roles, so the constructor arguments must match the
 * path that will run.
 */
package app.dispatch;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.H1_2;

import collect.FixedList;
import future.DirectExecutor;
import future.PendingResult;
import future.ResultListener;
import media.AudioSettings;
import media.MediaEntry;

public final class DeliveryTask implements RemoteTask, ControllerTask {
    public final boolean flag;
    public final Object target;
    public final Object payload;

    public DeliveryTask(Object target, Object payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void deliverTo(SessionBinder callback, int token) throws RemoteException {
        RemoteSession holder = (RemoteSession) target;
        AudioSettings data = (AudioSettings) payload;
        callback.setAudioSettings(holder.callback, token, data.toBundle(), flag);
    }

    @Override
    public void runFor(Controller request) {
        LegacyStub owner = (LegacyStub) target;
        MediaEntry f = (MediaEntry) payload;
        // The single entry goes in as a one-element list, with start index -1 and the fixed
        // position value. The returned pending result is observed below.
        PendingResult pending = owner.session.setItems(request, FixedList.of(f), -1, -9223372036854775807L);
        H1_2 helper = new H1_2(owner, request, flag);
        // The listener gets the pending result and a helper built from the owner, the controller
        // and the flag.
        pending.addListener(new ResultListener(0, pending, helper), DirectExecutor.INSTANCE);
    }
}
