/*
 * Value type pairing a history row id with a station id, compared and hashed on both ints.
 */
package app.radio;

public final class HistoryEntry {
    public int id;
    public int stationId;

    public HistoryEntry(int id, int stationId) {
        this.id = id;
        this.stationId = stationId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryEntry)) {
            return false;
        }
        HistoryEntry entry = (HistoryEntry) obj;
        if (this.id != entry.id) {
            return false;
        }
        return this.stationId == entry.stationId;
    }

    public int hashCode() {
        // For id 10 and stationId 3 the hash is 10 * 31 + 3 = 313.
        return (Integer.hashCode(this.id) * 31) + Integer.hashCode(this.stationId);
    }

    public String toString() {
        // Output uses the labels ClsIstorija and stanicaId rather than the Java names.
        return "ClsIstorija(id=" + this.id + ", stanicaId=" + this.stationId + ")";
    }
}
