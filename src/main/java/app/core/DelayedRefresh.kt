/*
 * Waits 200 ms on the caller's dispatcher, then opens the next screen on the main thread.
 */
package app.core

import com.evleria.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** 200 ms warten, dann openNextScreen() aufrufen. */
suspend fun MainActivity.delayedRefresh() {
    delay(200)
    withContext(Dispatchers.Main) { openNextScreen() }
}
