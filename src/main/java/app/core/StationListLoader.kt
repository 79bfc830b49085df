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
    // Stations in the order the query returns them, built up from the merged map below.
    val newList = ArrayList<Station>()
    // LinkedHashMap keeps the SQL sort order while merging the rows that belong to one station.
    val map = LinkedHashMap<Int, Station>()
    val cursor: Cursor
    // -1 is the recommended list, any other nonzero id is one country, and 0 falls to the else
    // branch for the top list.
    when {
        country.id == -1 -> {
            // The genre join gives one row per station and genre, so LIMIT 50 counts rows, not
            // stations.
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
        // The country id is bound as a parameter, and this list has no LIMIT.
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

    // An empty result leaves the map empty, so the station list is cleared.
    if (cursor.moveToFirst()) {
        do {
            // This first holds the column index and is reused below for the station id.
            var ids = cursor.getColumnIndex("dbIdStanice")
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

            val tempRadio = Station()
            // A NULL id becomes 0, so all such rows merge into one entry.
            tempRadio.id = if (cursor.isNull(ids)) 0 else cursor.getInt(ids)
            tempRadio.name = cursor.getString(idxImeStanice) ?: ""
            tempRadio.genres = cursor.getString(idxImeZanra) ?: ""
            tempRadio.country = cursor.getString(idxImeZemlje) ?: ""
            tempRadio.streamUrl = cursor.getString(idxStreamPath) ?: ""
            tempRadio.webPath = cursor.getString(idxWebPath) ?: ""
            tempRadio.genreId = if (cursor.isNull(idxStateId)) 0 else cursor.getInt(idxStateId)
            tempRadio.songName = cursor.getString(idxSongn) ?: ""
            tempRadio.streamType = if (cursor.isNull(idxStreamType)) 0 else cursor.getInt(idxStreamType)
            tempRadio.recommended = if (cursor.isNull(idxRecommend)) 0 else cursor.getInt(idxRecommend)
            // The left join on tfavorite yields NULL for non-favourites, which becomes false.
            val anInt = if (cursor.isNull(idxFavorit)) 0 else cursor.getInt(idxFavorit)
            tempRadio.favorite = anInt > 0
            ids = tempRadio.id
            // Mehrere Genres derselben Station in einem Eintrag zusammenfassen
            if (map.containsKey(ids)) {
                val tr = map[ids]!!
                // For example, "Pop" followed by a row with "Rock" gives "Pop, Rock", in row
                // order.
                tr.setGenres(tr.genres + ", " + tempRadio.genres)
                map[ids] = tr
            } else {
                map[ids] = tempRadio
            }
        } while (cursor.moveToNext())
    }
    cursor.close()

    for (tempRadio in map.values) {
        val cId = country.id
        // Empfohlene (-1) und Top-Liste (0): höchstens 10 Einträge
        if (cId == -1 || cId == 0) {
            // The recommended and top lists keep the first 10 merged stations; country lists keep
            // all.
            if (newList.size < 10) {
                newList.add(tempRadio)
            }
        } else {
            newList.add(tempRadio)
        }
    }

    // The list is swapped only after it has been fully built.

    // The list view must be refreshed on the main thread.
    withContext(Dispatchers.Main) {
        // The adapter's list is swapped on the main thread too, so a layout pass never sees it half changed.
        stationsList.clear()
        stationsList.addAll(newList)
        refreshListVisibilityAlt()
    }
}
