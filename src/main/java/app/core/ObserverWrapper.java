/*
 * Wraps a Callback, used as a ResultHandler, so it can serve as both z_2 and CallbackAdapter: b
 * hands each value to handle, and getCallback, equals and hashCode all go through the wrapped
 * callback.
 */
package app.core;

import androidx.lifecycle.z_2;
import app.radio.ResultHandler;
import callback.Callback;
import runtime.CallbackAdapter;

public final class ObserverWrapper
implements z_2,
CallbackAdapter {
    public final int variant;
    public final Callback callback;

    public ObserverWrapper(Callback callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    public final Callback getCallback() {
        return (ResultHandler)this.callback;
    }

    public final void b(Object object) {
        ((ResultHandler)this.callback).handle(object);
    }

    /**
     * Two wrappers are equal when their callbacks are equal; variant takes no part, so wrappers
     * that differ only in variant compare equal.
     */
    public final boolean equals(Object object) {
        if (object instanceof z_2 && object instanceof CallbackAdapter) {
            return ((ResultHandler)this.callback).equals(((CallbackAdapter)object).getCallback());
        }
        return false;
    }

    public final int hashCode() {
        return ((ResultHandler)this.callback).hashCode();
    }
}
