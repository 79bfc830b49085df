/*
 * Reads station rows from the station database in the caller's coroutine context, merges the
 * one-row-per-genre results into one Station per id, and hands the list to GlavniActivity on the
 * main thread. STATION_ROWS is a query prefix shared with searchStations; each caller appends its
 * own WHERE and ORDER BY, and readStations relies on exactly the column aliases it selects.
 */
package app.core

import android.database.Cursor
import app.radio.AppServices
import app.radio.Genre
import app.radio.Station
import com.evleria.GlavniActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The stations of one genre (the genre twin of loadStationList), then the station-list panel opens. */
suspend fun GlavniActivity.loadGenreStations(genre: Genre) {
    // The tconnect.idstation condition in the WHERE makes the outer join on tconnect act as a
    // match, so only stations linked to this genre come back, highest topstation first.
    val newList = AppServices.getStationDatabase().readableDatabase.rawQuery(
        STATION_ROWS +
            "WHERE tconnect.idgenre = ? AND tconnect.idstation = dbIdStanice " +
            "ORDER BY tstations.topstation DESC",
        arrayOf(genre.id.toString())
    ).use { readStations(it) }
    // stationsList is cleared and refilled, not replaced, and only on the main thread, before
    // showCategoryStations uses it.
    withContext(Dispatchers.Main) {
        stationsList.clear()
        stationsList.addAll(newList)
        showCategoryStations()
    }
}

/** The station rows (one per station and genre) that readStations reads; a WHERE clause follows. */
const val STATION_ROWS =
    "SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, " +
        "tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, " +
        "tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, " +
        "tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra " +
        "FROM tstations, tgenres " +
        "INNER JOIN tstates ON tstates.id=tstations.stateid " +
        "LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice " +
        "LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre "

/** Reads the rows of the station queries (one row per station and genre) into stations, genres merged. */
fun readStations(cursor: Cursor): List<Station> {
    // LinkedHashMap keeps first-seen order, so the query's ORDER BY survives the merge.
    val map = LinkedHashMap<Int, Station>()
    while (cursor.moveToNext()) {
        val station = Station()
        station.id = intOf(cursor, "dbIdStanice")
        station.name = cursor.getString(cursor.getColumnIndex("dbImeStanice")) ?: ""
        station.genres = cursor.getString(cursor.getColumnIndex("dbImeZanra")) ?: ""
        station.country = cursor.getString(cursor.getColumnIndex("dbImeZemlje")) ?: ""
        station.streamUrl = cursor.getString(cursor.getColumnIndex("streampath")) ?: ""
        station.webPath = cursor.getString(cursor.getColumnIndex("webpath")) ?: ""
        station.stateId = intOf(cursor, "stateid")
        station.songName = cursor.getString(cursor.getColumnIndex("songn")) ?: ""
        station.streamType = intOf(cursor, "streamtype")
        station.recommended = intOf(cursor, "recommend")
        // dbFavorit comes from a LEFT OUTER JOIN, so a station missing from tfavorite reads as
        // NULL, then 0 through intOf, then false.
        station.favorite = intOf(cursor, "dbFavorit") > 0
        // Example: rows (5, Rock) then (5, Pop) leave one station 5 whose genres read "Rock, Pop";
        // its other fields stay as read from the first row.
        val known = map[station.id]
        if (known != null) {
            known.setGenres(known.genres + ", " + station.genres)
        } else {
            map[station.id] = station
        }
    }
    return ArrayList(map.values)
}

/**
 * A NULL cell reads as 0 rather than depending on what getInt returns for NULL.
 */
private fun intOf(cursor: Cursor, column: String): Int {
    val index = cursor.getColumnIndex(column)
    return if (cursor.isNull(index)) 0 else cursor.getInt(index)
}
