/*
 * Mutable record for one radio station with eleven public fields. The no-argument constructor
 * fills each String with an empty string, each int with 0 and favorite with false; copy builds a
 * field-by-field duplicate after null-checking the String fields. equals compares all eleven
 * fields, hashCode hashes them in a fixed order with an extra constant slot, and toString prints
 * them under the labels ime, gradId, zemlja and so on.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class Station {
    public int id;
    public String name;
    public String streamUrl;
    public int stateId;
    public String webPath;
    public int streamType;
    public String songName;
    public int recommended;
    public String country;
    public String genres;
    public boolean favorite;

    /**
     * Defaults are empty strings rather than null, so copy's checks pass on a default-built
     * station.
     */
    public Station() {
        this(0, "", "", 0, "", 0, "", 0, "", "", false);
    }

    /**
     * Arguments are positional; several are adjacent Strings, so swapping two of them, such as
     * name and streamUrl, still compiles and silently misplaces data.
     */
    public Station(int id, String name, String streamUrl, int stateId, String webPath, int streamType, String songName, int recommended, String country, String genres, boolean favorite) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
        this.stateId = stateId;
        this.webPath = webPath;
        this.streamType = streamType;
        this.songName = songName;
        this.recommended = recommended;
        this.country = country;
        this.genres = genres;
        this.favorite = favorite;
    }

    /**
     * Builds a new Station with the same field values; the String references are shared. Each
     * String field goes through Intrinsics.checkNotNullParameter with its label first; the int fields and favorite do not.
     */
    public static Station copy(Station station) {
        int stationId = station.id;
        String stationName = station.name;
        String stationStreamUrl = station.streamUrl;
        int stationStateId = station.stateId;
        String stationWebPath = station.webPath;
        int stationStreamType = station.streamType;
        String stationSongName = station.songName;
        int stationRecommended = station.recommended;
        String stationCountry = station.country;
        String stationGenres = station.genres;
        boolean stationFavorite = station.favorite;
        // A null String field makes copy throw here, before anything is built, with the given
        // label in the message; a null songName reports imePesme.
        Intrinsics.checkNotNullParameter(stationName, "ime");
        Intrinsics.checkNotNullParameter(stationStreamUrl, "stream");
        Intrinsics.checkNotNullParameter(stationWebPath, "webPutanja");
        Intrinsics.checkNotNullParameter(stationSongName, "imePesme");
        Intrinsics.checkNotNullParameter(stationCountry, "zemlja");
        Intrinsics.checkNotNullParameter(stationGenres, "zanrovi");
        return new Station(stationId, stationName, stationStreamUrl, stationStateId, stationWebPath, stationStreamType, stationSongName, stationRecommended, stationCountry, stationGenres, stationFavorite);
    }

    public void setGenres(String genres) {
        // Only this setter checks for null; the public fields can still be assigned null directly.
        Intrinsics.checkNotNullParameter(genres, "<set-?>");
        this.genres = genres;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Station)) {
            return false;
        }
        Station station = (Station) other;
        // Short-circuits in field order from id; Intrinsics.areEqual treats two null Strings as
        // equal, so stations with matching nulls compare equal.
        return this.id == station.id && Intrinsics.areEqual(this.name, station.name) && Intrinsics.areEqual(this.streamUrl, station.streamUrl) && this.stateId == station.stateId && Intrinsics.areEqual(this.webPath, station.webPath) && this.streamType == station.streamType && Intrinsics.areEqual(this.songName, station.songName) && this.recommended == station.recommended && Intrinsics.areEqual(this.country, station.country) && Intrinsics.areEqual(this.genres, station.genres) && this.favorite == station.favorite;
    }

    public int hashCode() {
        // Integer.hashCode returns its argument, so stateIdHash is simply stateId.
        int stateIdHash = Integer.hashCode(this.stateId);
        // Objects.hash folds the boxed values as 31 * acc + h starting from 1, so the field order
        // and the constant 0 slot both shape the result; null Strings hash as 0.
        return Objects.hash(this.id, this.name, this.streamUrl, stateIdHash, 0, this.webPath, this.streamType, this.songName, this.recommended, this.country, this.genres, this.favorite);
    }

    public String toString() {
        int stationId = this.id;
        String stationName = this.name;
        String stationStreamUrl = this.streamUrl;
        int stationStateId = this.stateId;
        String stationWebPath = this.webPath;
        int stationStreamType = this.streamType;
        String stationSongName = this.songName;
        int stationRecommended = this.recommended;
        String stationCountry = this.country;
        String stationGenres = this.genres;
        boolean stationFavorite = this.favorite;
        StringBuilder sb = new StringBuilder("ClsStanica(id=");
        sb.append(stationId);
        sb.append(", ime=");
        sb.append(stationName);
        sb.append(", stream=");
        sb.append(stationStreamUrl);
        sb.append(", gradId=");
        sb.append(stationStateId);
        // slusanost=0 is fixed text, not a field, so it prints 0 for every station.
        sb.append(", slusanost=0, webPutanja=");
        sb.append(stationWebPath);
        sb.append(", tipStreama=");
        sb.append(stationStreamType);
        sb.append(", imePesme=");
        sb.append(stationSongName);
        sb.append(", preporucena=");
        sb.append(stationRecommended);
        sb.append(", zemlja=");
        // For country RS, genres rock and favorite false the output ends ", zemlja=RS,
        // zanrovi=rock, jelFavorit=false)".
        sb.append(stationCountry).append(", zanrovi=").append(stationGenres).append(", jelFavorit=");
        sb.append(stationFavorite);
        sb.append(")");
        return sb.toString();
    }
}
