/*
 * Value type for a country: equality requires the same id and name, and hashCode combines them as
 * 31 times the id plus the name's hash.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
public final class Country {
    public int id;
    public String name;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Country)) {
            return false;
        }
        Country country = (Country) obj;
        if (this.id != country.id) {
            return false;
        }
        return Intrinsics.areEqual(this.name, country.name);
    }

    public int hashCode() {
        // name must be non-null here, while equals accepts null names.
        return (Integer.hashCode(this.id) * 31) + this.name.hashCode();
    }

    public String toString() {
        return "ClsZemlja(id=" + this.id + ", ime=" + this.name + ")";
    }
}
