// Stand-in for androidx.mediarouter.app.MediaRouteButton (androidx.mediarouter, not served here): a plain View that
// can stand in a layout; CastButtonFactory enables it only when a cast device is found (never, here).
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
