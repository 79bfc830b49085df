/*
 * Adapts a Kotlin one-argument function into a LiveData Observer that forwards each changed value
 * to the function. The function is also exposed through getFunctionDelegate, and equals and
 * hashCode are based on it, so two wrappers around the same function compare equal and a wrapper
 * can be matched by its function. The mode field is stored, but every method takes the same action
 * for any mode.
 */
package app.core;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 callback;
    public final int mode;

    public FunctionObserver(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Two wrappers are equal when their callbacks are equal, whatever their modes. Any object that
     * is both an Observer and a FunctionAdapter can compare equal, not only this class.
     */
    public final boolean equals(Object other) {
        switch (this.mode) {
            case 0:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return false;
            default:
                if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                    return this.callback.equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return false;
        }
    }

    /**
     * This matches equals: wrappers with equal callbacks give the same hash, because the mode is
     * left out of both.
     */
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }

    /**
     * Other wrappers read this value in their equals, so it must return the same callback that
     * hashCode uses.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.mode) {
            case 0:
                return this.callback;
            default:
                return this.callback;
        }
    }

    /**
     * Runs the callback on each value the observed source delivers, and the callback's return
     * value is discarded.
     */
    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                this.callback.invoke(value);
                return;
            default:
                this.callback.invoke(value);
                return;
        }
    }
}
