package app.core

import android.content.Intent
import app.radio.PlaybackState
import com.evleria.GlavniActivity
import kotlinx.coroutines.delay

/** Nach 500 ms einen Broadcast zum Stationswechsel mit Wiedergabe senden. */
suspend fun sendStationChange(activity: GlavniActivity) {
    delay(500)
    val intentSelected = Intent()
    // Receivers must register this same package-prefixed action.
    intentSelected.action = "${activity.packageName}.promeniStanicu"
    // Receivers read the station from these extra keys, so the keys must match.
    intentSelected.putExtra("imeRadioStanice", PlaybackState.sasvimCistZanr)
    intentSelected.putExtra("streamRadioStanice", PlaybackState.dugme)
    intentSelected.putExtra("playRadioStanice", "play")
    activity.sendBroadcast(intentSelected)
}
