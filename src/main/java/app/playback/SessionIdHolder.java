/*
 * Pairs a string tag with an o_2 wrapper whose D field starts as LogSessionId.LOG_SESSION_ID_NONE.
 * The wrapper is created only when v_2.a is at least 31. Otherwise it is null, and
 * getLogSessionId() throws NullPointerException at wrapper.getClass().
 */
package app.playback;

import W3.o_2;

import android.media.metrics.LogSessionId;

import java.util.Objects;

import r0.v_2;

public final class SessionIdHolder {
    public final String sessionTag;
    public final o_2 sessionWrapper;
    public final Object lock;

    static {
        new SessionIdHolder("");
    }

    public SessionIdHolder(String tag) {
        this.sessionTag = tag;
        o_2 wrapper = null;
        if (v_2.a >= 31) {
            o_2 created = new o_2();
            created.D = LogSessionId.LOG_SESSION_ID_NONE;
            wrapper = created;
        }
        this.sessionWrapper = wrapper;
        this.lock = new Object();
    }

    /**
     * Synchronized on the holder itself rather than on the lock field.
     */
    public final synchronized LogSessionId getLogSessionId() {
        o_2 wrapper;
        wrapper = this.sessionWrapper;
        wrapper.getClass();
        return (LogSessionId) wrapper.D;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionIdHolder)) {
            return false;
        }
        SessionIdHolder sessionIdHolder = (SessionIdHolder) obj;
        // lock is a new Object for each holder, and Object.equals compares identity, so two
        // distinct holders never compare equal, even with the same tag.
        return Objects.equals(this.sessionTag, sessionIdHolder.sessionTag) && Objects.equals(this.sessionWrapper, sessionIdHolder.sessionWrapper) && Objects.equals(this.lock, sessionIdHolder.lock);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps equal holders' hash codes
        // equal.
        return Objects.hash(this.sessionTag, this.sessionWrapper, this.lock);
    }
}
