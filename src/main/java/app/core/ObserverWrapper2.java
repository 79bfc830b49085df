package app.core;

/**
 * Forwards observed values to callback. Both mode branches in every method behave the same, so
 * mode changes nothing in the code shown.
 */
public final class ObserverWrapper2 implements androidx.lifecycle.z_2, X5.e_2 {
    public final W5.l_2 callback;
    public final int mode;

    public ObserverWrapper2(W5.l_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Two wrappers are equal when their callbacks are equal, whatever their modes. Any object that
     * is both a z_2 and an e_2 can compare equal, not only this class.
     */
    public final boolean equals(Object obj) {
        switch (this.mode) {
            case 0:
                if ((obj instanceof androidx.lifecycle.z_2) && (obj instanceof X5.e_2)) {
                    return this.callback.equals(((X5.e_2) obj).a());
                }
                return false;
            default:
                if ((obj instanceof androidx.lifecycle.z_2) && (obj instanceof X5.e_2)) {
                    return this.callback.equals(((X5.e_2) obj).a());
                }
                return false;
        }
    }

    /**
     * Hashing uses the same callback as equals, which keeps the two consistent for hashed
     * collections.
     */
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                return this.callback.hashCode();
            default:
                return this.callback.hashCode();
        }
    }

    @Override
    public final W5.l_2 a() {
        switch (this.mode) {
            case 0:
                return this.callback;
            default:
                return this.callback;
        }
    }

    @Override
    public final void b(Object obj) {
        switch (this.mode) {
            case 0:
                // The value is passed through unchanged, null included.
                this.callback.a(obj);
                return;
            default:
                this.callback.a(obj);
                return;
        }
    }
}
