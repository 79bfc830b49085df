/*
 * Builds a GET request for the zipped database archive under the configured server URL and adds a
 * User-Agent made of app name, version, store label, OS release and API level. It then enqueues
 * the call, so OkHttp runs it off the calling coroutine and DownloadCallback handles the response.
 */
package app.core

import android.os.Build
import com.evleria.R
import playback.PlaybackState
import com.evleria.MainActivity
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/** Datenbank-Archiv vom Server herunterladen; die Antwort verarbeitet der Callback.
 * Asynchron via okhttp enqueue. */
suspend fun MainActivity.downloadDb() {
    delay(200)
    // The tested string is constant and contains "playStore", so the first test is false and the
    // label is "Android".
    val appStoreType = if (!"playStoreFull".contains("playStore") && "playStoreFull".contains("huaweiStore")) "Huawei" else "Android"

    val baseClient = OkHttpClient.Builder()
        .build()

    val client = baseClient.newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    val requestBuilder = Request.Builder()
        .url(getString(R.string.server_url) + "/bazasqlitespremnazip/dbdown-v2.zip")
    // App-Namen für den User-Agent einmalig ermitteln
    if (PlaybackState.appName == "") {
        // The label is cached in PlaybackState so later calls skip the package manager lookup.
        PlaybackState.appName = packageManager.getApplicationLabel(applicationInfo).toString()
    }
    val request = requestBuilder
        .header(
            "User-Agent",
            "${PlaybackState.appName}/${PlaybackState.getVersion(this)} $appStoreType ${Build.VERSION.RELEASE} (Api ${Build.VERSION.SDK_INT})"
        )
        .build()

    client.newCall(request).enqueue(DownloadCallback(20, this))
}
