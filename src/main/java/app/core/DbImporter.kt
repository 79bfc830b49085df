/*
 * Reads the downloaded JSON, stores a few settings in shared prefs, wipes and refills four station
 * tables, and records the import time. If reading or parsing fails, it returns before the tables
 * are touched. Each table is filled in its own transaction, so an exception in one table rolls
 * back only that table's inserts and leaves earlier tables committed. Because the rows were
 * deleted beforehand, a rolled-back table stays empty. The download files are deleted and the next
 * screen opens on the main thread after a parse failure, after a successful import and when the
 * file is missing.
 */
package app.core

import android.content.ContentValues
import app.radio.AppServices
import playback.PlaybackState
import timber.log.Timber
import com.evleria.MainActivity
import com.evleria.ostalo.JsonSer
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** JSON wird in lokale SQL importiert. */
suspend fun MainActivity.importDb() {
    val jsonFile = File(PlaybackState.filesDir + "/dbdown-v2.json")
    if (jsonFile.exists()) {
        val jsonText: String
        val parsed: JsonSer
        try {
            jsonText = File(PlaybackState.filesDir + "/dbdown-v2.json").readText()
            parsed = Gson().fromJson(jsonText, JsonSer::class.java)

            // The flavor string is constant, so only the apva branch runs here.
            if ("playStoreFull".contains("playStore")) {
                // Values below 100 leave "d_m" unchanged: 99 is skipped and 100 is stored.
                if (parsed.tsettings.apva >= 100L) {
                    val editor = AppServices.getPrefs().prefs.edit()
                    editor.putLong("d_m", parsed.tsettings.apva)
                    editor.apply()
                }
            } else if ("playStoreFull".contains("huaweiStore") && parsed.tsettings.apvh >= 100L) {
                val editor = AppServices.getPrefs().prefs.edit()
                editor.putLong("d_m", parsed.tsettings.apvh)
                editor.apply()
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Cleanup and navigation touch the activity, so they run on the main dispatcher; the
            // return skips the table rewrite.
            withContext(Dispatchers.Main) {
                MainActivity.deleteDownloadFiles()
                openNextScreen()
            }
            return
        }

        val database = AppServices.getStationDatabase().writableDatabase
        // Old rows are cleared before any insert, and these deletes sit outside the later
        // transactions.
        database.execSQL("DELETE FROM tstations")
        database.execSQL("DELETE FROM tstates")
        database.execSQL("DELETE FROM tconnect")
        database.execSQL("DELETE FROM tgenres")

        // An atime from 3 to 99 is stored as is; anything else, for example 0 or 100, falls back
        // to 20.
        if (parsed.tsettings.atime in 3..99) {
            val editor = AppServices.getPrefs().prefs.edit()
            editor.putInt("d_n", parsed.tsettings.atime)
            editor.apply()
        } else {
            val editor = AppServices.getPrefs().prefs.edit()
            editor.putInt("d_n", 20)
            editor.apply()
        }

        val db = AppServices.getStationDatabase().writableDatabase

        // An exception while inserting skips setTransactionSuccessful, so endTransaction rolls
        // back only this table's rows and the next table is still processed.
        try {
            db.beginTransaction()
            parsed.tstates.forEach {
                val row = ContentValues().apply {
                    put("id", it.id)
                    put("name", it.name)
                }
                db.insert("tstates", null, row)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            db.endTransaction()
        }

        try {
            db.beginTransaction()
            parsed.tconnect.forEach {
                val row = ContentValues().apply {
                    put("idstation", it.idstation)
                    put("idgenre", it.idgenre)
                }
                db.insert("tconnect", null, row)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            db.endTransaction()
        }

        try {
            db.beginTransaction()
            parsed.tgenres.forEach {
                val row = ContentValues().apply {
                    put("id", it.id)
                    put("name", it.name)
                    put("ord", it.ord)
                }
                db.insert("tgenres", null, row)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            db.endTransaction()
        }

        try {
            db.beginTransaction()
            parsed.tstations.forEach {
                val row = ContentValues().apply {
                    put("stationid", it.stationid)
                    put("name", it.name)
                    put("streampath", it.streampath)
                    put("stateid", it.stateid)
                    put("topstation", it.topstation)
                    put("webpath", it.webpath)
                    put("streamtype", it.streamtype)
                    put("songn", it.songn)
                    put("recommend", it.recommend)
                }
                db.insert("tstations", null, row)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            db.endTransaction()
        }

        val editor = AppServices.getPrefs().prefs.edit()
        // The import time in milliseconds is written only after the JSON file existed and parsed.
        editor.putLong("d_b", System.currentTimeMillis())
        editor.apply()
    } else {
        Timber.d("dbdown-v2.json missing")
    }

    // This is reached after an import and also when the file is missing, so in both cases the
    // download files are removed and the next screen opens.
    withContext(Dispatchers.Main) {
        MainActivity.deleteDownloadFiles()
        openNextScreen()
    }
}
