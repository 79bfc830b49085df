/*
 * Value type linking a favorite row id to a station id; two entries are equal only when both ints
 * match.
 */
package app.radio;

public final class FavoriteStation {
    public int id;
    public int stationId;

    public FavoriteStation(int id, int stationId) {
        this.id = id;
        this.stationId = stationId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteStation)) {
            return false;
        }
        FavoriteStation favorite = (FavoriteStation) obj;
        if (this.id != favorite.id) {
            return false;
        }
        return this.stationId == favorite.stationId;
    }

    public int hashCode() {
        // Integer.hashCode returns its argument, so id 2 and stationId 7 give 2 * 31 + 7 = 69.
        return (Integer.hashCode(this.id) * 31) + Integer.hashCode(this.stationId);
    }

    public String toString() {
        return "ClsFavorit(id=" + this.id + ", stanicaId=" + this.stationId + ")";
    }
}
