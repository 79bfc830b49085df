package app.core

import android.content.Intent
import app.radio.CurrentStation
import com.evleria.GlavniActivity
import com.evleria.ostalo.ServisPlayer
import kotlinx.coroutines.delay

/** Nach 500 ms einen Broadcast zum Stationswechsel mit Wiedergabe senden. */
suspend fun sendStationChange(activity: GlavniActivity) {
    delay(500)
    // The start intent already carried the station; once the service has started it, there is nothing to send.
    if (ServisPlayer.streamUrl == CurrentStation.stream) return
    val intentSelected = Intent()
    // Receivers must register this same package-prefixed action.
    intentSelected.action = "${activity.packageName}.promeniStanicu"
    intentSelected.setPackage(activity.packageName)
    // Receivers read the station from these extra keys, so the keys must match.
    intentSelected.putExtra("imeRadioStanice", CurrentStation.name)
    intentSelected.putExtra("streamRadioStanice", CurrentStation.stream)
    intentSelected.putExtra("playRadioStanice", "play")
    activity.sendBroadcast(intentSelected)
}
