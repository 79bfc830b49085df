package app.core

import app.radio.AppServices
import app.radio.SubscriptionViewModel

/** Adds the station to tfavorite (newest has the highest id, so it comes first), then tells the lists. */
suspend fun addFavorite(stationId: Int) {
    val db = AppServices.getStationDatabase().writableDatabase
    db.execSQL("DELETE FROM tfavorite WHERE stationid = ?", arrayOf<Any>(stationId))
    db.execSQL("INSERT INTO tfavorite (stationid) VALUES (?)", arrayOf<Any>(stationId))
    postFavoritesChanged()
}

/** Removes the station from tfavorite, then tells the lists. */
suspend fun removeFavorite(stationId: Int) {
    AppServices.getStationDatabase().writableDatabase
        .execSQL("DELETE FROM tfavorite WHERE stationid = ?", arrayOf<Any>(stationId))
    postFavoritesChanged()
}

/** The favourites tab reloads, the all-stations tab reloads its marks, the station-list panel redraws. */
private fun postFavoritesChanged() {
    val events = SubscriptionViewModel.getInstance()
    events.favoritesState.postValue(true)
    events.premiumState.postValue(true)
    events.loadingState.postValue(true)
}
