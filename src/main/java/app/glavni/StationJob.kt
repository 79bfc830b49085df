package app.glavni

import android.content.ContentValues
import app.radio.AppServices
import app.radio.Station
import app.radio.SubscriptionViewModel
import com.evleria.GlavniActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on IO after GlavniActivity.setStation: the station goes to the front of the history (trecent, at most 31
 * rows, as the player service keeps it), then the lists are told to refresh.
 */
class StationJob(private val activity: GlavniActivity, private val station: Station) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val db = AppServices.getStationDatabase().writableDatabase
        val ids = ArrayList<Int>()
        ids.add(station.id)
        db.rawQuery("SELECT stationid FROM trecent WHERE stationid <> ? ORDER BY id", arrayOf(station.id.toString())).use {
            while (it.moveToNext()) {
                ids.add(if (it.isNull(0)) 0 else it.getInt(0))
            }
        }
        db.beginTransaction()
        try {
            db.execSQL("DELETE FROM trecent")
            for (i in 0 until minOf(ids.size, 31)) {
                val values = ContentValues()
                values.put("id", i + 1)
                values.put("stationid", ids[i])
                db.insert("trecent", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // History reloads; the other lists redraw so the current station is marked.
        val events = SubscriptionViewModel.getInstance()
        events.radioState.postValue(true)
        events.trialState.postValue(true)
        events.loadingState.postValue(true)
        events.favoritesState.postValue(true)
    }
}
