/*
 * Holds a named feature with a version, and can be written to a Parcel. A stored version of -1
 * means that fallbackVersion is used instead. getVersion applies that rule, so equals, hashCode,
 * toString and writeToParcel all work on the resolved version rather than the raw field.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class Feature extends B3.a_2 {

    public static final Parcelable.Creator<Feature> CREATOR = new f.h_2(16);
    public final int fallbackVersion;
    public final String name;

    public final long version;

    /**
     * This form fixes version at 1, so getVersion never falls back.
     */
    public Feature(String str) {
        this.name = str;
        this.version = 1L;
        this.fallbackVersion = -1;
    }

    /**
     * Example: version -1 with fallbackVersion 3 gives 3, and version 5 gives 5 whatever the
     * fallback is.
     */
    public final long getVersion() {
        long stored = this.version;
        return stored == -1 ? this.fallbackVersion : stored;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature feature = (Feature) obj;
            String str = this.name;
            // Names match when both are null or both are equal. fallbackVersion counts only
            // through getVersion, so two features with the same name, version 5 and different
            // fallbacks are equal.
            if (((str != null && str.equals(feature.name)) || (str == null && feature.name == null)) && getVersion() == feature.getVersion()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    public final String toString() {
        A.i_2 helper = new A.i_2(this);
        helper.d(this.name, "name");
        helper.d(Long.valueOf(getVersion()), "version");
        return helper.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int header = a.a_2.x(parcel, 20293);
        a.a_2.s(parcel, 1, this.name);
        a.a_2.A(parcel, 2, 4);
        // The raw fallbackVersion is written as field 2 and the resolved version as field 3, so a
        // stored -1 version is never written out.
        parcel.writeInt(this.fallbackVersion);
        long version = getVersion();
        a.a_2.A(parcel, 3, 8);
        parcel.writeLong(version);
        a.a_2.z(parcel, header);
    }

    public Feature(String str, long version, int fallbackVersion) {
        this.name = str;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
    }
}
