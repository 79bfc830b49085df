package app.radio;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

public final class Station {
    public int id;
    public String name;
    public String streamUrl;
    public int genreId;
    public String webPath;
    public int streamType;
    public String songName;
    public int recommended;
    public String country;
    public String genres;
    public boolean favorite;

    /**
     * Defaults are empty strings, zero ids and counts, and favorite false.
     */
    public Station() {
        this(0, "", "", 0, "", 0, "", 0, "", "", false);
    }

    public Station(int i, String str, String str2, int i2, String str3, int i4, String str4, int i5, String str5, String str6, boolean z) {
        this.id = i;
        this.name = str;
        this.streamUrl = str2;
        this.genreId = i2;
        this.webPath = str3;
        this.streamType = i4;
        this.songName = str4;
        this.recommended = i5;
        this.country = str5;
        this.genres = str6;
        this.favorite = z;
    }

    /**
     * Builds a new Station with the same field values; the String references are shared. Each
     * String field goes through X5.h_2.e with its label first; the int fields and favorite do not.
     */
    public static Station copy(Station station) {
        int i = station.id;
        String str = station.name;
        String str2 = station.streamUrl;
        int i2 = station.genreId;
        String str3 = station.webPath;
        int i3 = station.streamType;
        String str4 = station.songName;
        int i4 = station.recommended;
        String str5 = station.country;
        String str6 = station.genres;
        boolean z = station.favorite;
        Intrinsics.checkNotNullParameter(str, "ime");
        Intrinsics.checkNotNullParameter(str2, "stream");
        Intrinsics.checkNotNullParameter(str3, "webPutanja");
        Intrinsics.checkNotNullParameter(str4, "imePesme");
        Intrinsics.checkNotNullParameter(str5, "zemlja");
        Intrinsics.checkNotNullParameter(str6, "zanrovi");
        return new Station(i, str, str2, i2, str3, i3, str4, i4, str5, str6, z);
    }

    public void setGenres(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.genres = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Station)) {
            return false;
        }
        Station station = (Station) obj;
        // Compares all eleven fields. Any field added here must also go into hashCode, or equal
        // stations could hash differently.
        return this.id == station.id && Intrinsics.areEqual(this.name, station.name) && Intrinsics.areEqual(this.streamUrl, station.streamUrl) && this.genreId == station.genreId && Intrinsics.areEqual(this.webPath, station.webPath) && this.streamType == station.streamType && Intrinsics.areEqual(this.songName, station.songName) && this.recommended == station.recommended && Intrinsics.areEqual(this.country, station.country) && Intrinsics.areEqual(this.genres, station.genres) && this.favorite == station.favorite;
    }

    public int hashCode() {
        int hashCode = Integer.hashCode(this.genreId);
        // The Integer.hashCode(0) term is a fixed slot with no field behind it, matching the
        // constant slusanost=0 in toString. Dropping it changes every hash value.
        return Objects.hash(this.id, this.name, this.streamUrl, hashCode, 0, this.webPath, this.streamType, this.songName, this.recommended, this.country, this.genres, this.favorite);
    }

    public String toString() {
        int i = this.id;
        String str = this.name;
        String str2 = this.streamUrl;
        int i2 = this.genreId;
        String str3 = this.webPath;
        int i3 = this.streamType;
        String str4 = this.songName;
        int i4 = this.recommended;
        String str5 = this.country;
        String str6 = this.genres;
        boolean z = this.favorite;
        StringBuilder sb = new StringBuilder("ClsStanica(id=");
        sb.append(i);
        sb.append(", ime=");
        sb.append(str);
        sb.append(", stream=");
        sb.append(str2);
        sb.append(", gradId=");
        sb.append(i2);
        sb.append(", slusanost=0, webPutanja=");
        sb.append(str3);
        sb.append(", tipStreama=");
        sb.append(i3);
        sb.append(", imePesme=");
        sb.append(str4);
        sb.append(", preporucena=");
        sb.append(i4);
        sb.append(", zemlja=");
        sb.append(str5).append(", zanrovi=").append(str6).append(", jelFavorit=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
