/*
 * Queries the station database for one category and merges the result, which has one row per
 * station and genre, into one Station per id. It trims the list for the two special categories and
 * hands it to the activity on the main thread. The country id picks the query: -1 gives
 * recommended stations, 0 gives top stations across all states, and any other id gives the
 * stations of that state. SQL sort order survives the merge because stations go into a
 * LinkedHashMap keyed by id in first-seen order.
 */
package app.core

import android.database.Cursor
import app.radio.AppServices
import app.radio.Country
import app.radio.Station
import com.evleria.GlavniActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stationlist laden — Queries gegen die Station-Datenbank für die Kategorien. */
suspend fun GlavniActivity.loadStationList(country: Country) {
    val newList = ArrayList<Station>()
    val map = LinkedHashMap<Int, Station>()
    val cursor: Cursor
    when {
        // Only stations with recommend above 0 are returned, highest first. LIMIT 0,50 caps joined
        // rows, not stations, so a station with several genres uses several of the 50 rows.
        country.id == -1 -> {
            cursor = AppServices.getStationDatabase().readableDatabase.rawQuery(
                "SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, " +
                    "tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, " +
                    "tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, " +
                    "tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra " +
                    "FROM tstations, tgenres " +
                    "INNER JOIN tstates ON tstates.id=tstations.stateid " +
                    "LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice " +
                    "LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre " +
                    "WHERE tstations.recommend > 0 AND tconnect.idstation = dbIdStanice " +
                    "ORDER BY tstations.recommend DESC LIMIT 0,50", null
            )
        }
        // The id is passed as a bound parameter, and there is no LIMIT, so every station of that
        // state is returned.
        country.id != 0 -> {
            cursor = AppServices.getStationDatabase().readableDatabase.rawQuery(
                "SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, " +
                    "tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, " +
                    "tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, " +
                    "tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra " +
                    "FROM tstations, tgenres " +
                    "INNER JOIN tstates ON tstates.id=tstations.stateid " +
                    "LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice " +
                    "LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre " +
                    "WHERE tstations.stateid=? AND tconnect.idstation = dbIdStanice " +
                    "ORDER BY tstations.topstation DESC",
                arrayOf(country.id.toString()), null
            )
        }
        else -> {
            // Reached only for id 0: all stations ordered by topstation, again capped at 50 joined
            // rows.
            cursor = AppServices.getStationDatabase().readableDatabase.rawQuery(
                "SELECT tstations.stationid AS dbIdStanice, tstations.webpath, tstations.streampath, " +
                    "tstations.name AS dbImeStanice, tstations.stateid, tstations.songn, " +
                    "tstates.name AS dbImeZemlje, tstations.streamtype, tstations.recommend, " +
                    "tfavorite.stationid AS dbFavorit, tgenres.name AS dbImeZanra " +
                    "FROM tstations, tgenres " +
                    "INNER JOIN tstates ON tstates.id=tstations.stateid " +
                    "LEFT OUTER JOIN tfavorite ON tfavorite.stationid=dbIdStanice " +
                    "LEFT OUTER JOIN tconnect ON tgenres.id=tconnect.idgenre " +
                    "WHERE tconnect.idstation = dbIdStanice " +
                    "ORDER BY tstations.topstation DESC LIMIT 0,50", null
            )
        }
    }

    if (cursor.moveToFirst()) {
        do {
            // id starts as a column index and is later reused to hold the station id as the map
            // key.
            var id = cursor.getColumnIndex("dbIdStanice")
            val idxImeStanice = cursor.getColumnIndex("dbImeStanice")
            val idxImeZanra = cursor.getColumnIndex("dbImeZanra")
            val idxImeZemlje = cursor.getColumnIndex("dbImeZemlje")
            val idxStreamPath = cursor.getColumnIndex("streampath")
            val idxWebPath = cursor.getColumnIndex("webpath")
            val idxStateId = cursor.getColumnIndex("stateid")
            val idxSongn = cursor.getColumnIndex("songn")
            val idxStreamType = cursor.getColumnIndex("streamtype")
            val idxRecommend = cursor.getColumnIndex("recommend")
            val idxFavorit = cursor.getColumnIndex("dbFavorit")

            val station = Station()
            // NULL numeric columns become 0 and NULL text columns become "", so these Station
            // fields are not left null.
            station.id = if (cursor.isNull(id)) 0 else cursor.getInt(id)
            station.name = cursor.getString(idxImeStanice) ?: ""
            station.genres = cursor.getString(idxImeZanra) ?: ""
            station.country = cursor.getString(idxImeZemlje) ?: ""
            station.streamUrl = cursor.getString(idxStreamPath) ?: ""
            station.webPath = cursor.getString(idxWebPath) ?: ""
            station.stateId = if (cursor.isNull(idxStateId)) 0 else cursor.getInt(idxStateId)
            station.songName = cursor.getString(idxSongn) ?: ""
            station.streamType = if (cursor.isNull(idxStreamType)) 0 else cursor.getInt(idxStreamType)
            station.recommended = if (cursor.isNull(idxRecommend)) 0 else cursor.getInt(idxRecommend)
            val favoriteId = if (cursor.isNull(idxFavorit)) 0 else cursor.getInt(idxFavorit)
            // A station with no favorite row gets NULL from the LEFT JOIN, which maps to 0 and so
            // to false.
            station.favorite = favoriteId > 0
            id = station.id
            // Mehrere Genres derselben Station in einem Eintrag zusammenfassen
            if (map.containsKey(id)) {
                // For example, rows (5, Rock) and (5, Jazz) yield one station 5 with genres "Rock,
                // Jazz"; the object put back is the same one.
                val existing = map[id]!!
                existing.setGenres(existing.genres + ", " + station.genres)
                map[id] = existing
            } else {
                map[id] = station
            }
        } while (cursor.moveToNext())
    }
    cursor.close()

    for (station in map.values) {
        val countryId = country.id
        // Empfohlene (-1) und Top-Liste (0): höchstens 10 Einträge
        if (countryId == -1 || countryId == 0) {
            // For -1 and 0 only the first 10 merged stations are kept; for example, 50 rows
            // covering 14 stations yield 10.
            if (newList.size < 10) {
                newList.add(station)
            }
        } else {
            newList.add(station)
        }
    }


    // Only the list swap and display run on the main dispatcher; the query and merge run in the
    // caller's context.
    withContext(Dispatchers.Main) {
        // The adapter's list is swapped on the main thread too, so a layout pass never sees it half changed.
        stationsList.clear()
        stationsList.addAll(newList)
        showCategoryStations()
    }
}
