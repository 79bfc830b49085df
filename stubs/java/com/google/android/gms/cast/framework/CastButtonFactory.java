// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (play-services-cast-framework, not served
// here). With no cast device found there is no route to choose, so the button is shown disabled.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setEnabled(false);
    }
}
