/*
 * Wraps a GlavniActivity in a final field and exposes it through the c_2 interface.
 */
package app.core;

import com.evleria.GlavniActivity;

import v4.c_2;

public final class ActivityHolder implements c_2 {
    public final GlavniActivity activity;

    public ActivityHolder(GlavniActivity activity) {
        this.activity = activity;
    }
}
