package app.core

import com.evleria.MainActivity
import kotlinx.coroutines.delay

/** 200 ms warten, dann openNextScreen() aufrufen. */
suspend fun MainActivity.delayedRefresh() {
    // openNextScreen runs in this coroutine's context after the wait.
    delay(200)
    openNextScreen()
}
