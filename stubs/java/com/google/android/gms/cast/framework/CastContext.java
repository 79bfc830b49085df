// Stand-in for com.google.android.gms.cast.framework.CastContext (play-services-cast-framework, not served here).
// Only the members the app calls. Device discovery finds no cast device, so the state stays NO_DEVICES_AVAILABLE
// and no cast session ever starts: the app keeps its local player.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CastContext {
    private static CastContext sharedInstance;
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext(Context context) {
    }

    /** Loads the shared context on the executor, as the real one does, and completes the task with it. */
    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        Context appContext = context.getApplicationContext();
        return Tasks.call(executor, () -> {
            synchronized (CastContext.class) {
                if (sharedInstance == null) {
                    sharedInstance = new CastContext(appContext);
                }
                return sharedInstance;
            }
        });
    }

    /** No device is ever discovered here. */
    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }
}
