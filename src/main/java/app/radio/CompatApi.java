/*
 * Static wrappers around platform APIs added in API 33: typed parcelable extras, PackageInfoFlags
 * and back-callback registration, so callers must check the SDK level before calling them.
 */
package app.radio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CompatApi {

    /**
     * Unchecked cast; any object that is not an OnBackInvokedCallback throws ClassCastException.
     */
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * Returns null when the extra is absent or is not a KeyEvent.
     */
    public static Object getKeyEventExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.KEY_EVENT", KeyEvent.class);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getMessengerExtra(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerOverlayBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.activity.x_2 callback) {
        // 1000000 is the overlay priority, so this callback is offered the back event before
        // callbacks registered with priority 0 below.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, androidx.activity.x_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
