/*
 * Reports whether a LogSessionId equals LogSessionId.LOG_SESSION_ID_NONE. equals is called on the
 * argument, so a null argument throws NullPointerException.
 */
package app.playback;

import android.media.metrics.LogSessionId;

public abstract class LogSessions {
    public static boolean isNoneSession(LogSessionId logSessionId) {
        LogSessionId logSessionIdNone = LogSessionId.LOG_SESSION_ID_NONE;
        return logSessionId.equals(logSessionIdNone);
    }
}
