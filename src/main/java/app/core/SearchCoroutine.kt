package app.core

import app.radio.AppServices
import com.evleria.GlavniActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stations whose name contains the text, into searchResults; the results list then redraws from the top. */
suspend fun searchStations(activity: GlavniActivity, text: String) {
    val found = AppServices.getStationDatabase().readableDatabase.rawQuery(
        STATION_ROWS +
            "WHERE tstations.name LIKE ? AND tconnect.idstation = dbIdStanice " +
            "ORDER BY tstations.topstation DESC",
        arrayOf("%$text%")
    ).use { readStations(it) }
    withContext(Dispatchers.Main) {
        // A search overtaken by newer typing (or a cleared field) leaves the results alone.
        if (activity.binding.searchView.query.toString() != text) return@withContext
        activity.searchResults.clear()
        activity.searchResults.addAll(found)
        activity.binding.rvPretraga.adapter?.notifyDataSetChanged()
        activity.binding.rvPretraga.scrollToPosition(0)
    }
}
