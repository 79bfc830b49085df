/*
 * Value type for a genre, equal when id and name both match, with name compared through
 * Intrinsics.areEqual so two null names count as equal.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
public final class Genre {
    public int id;
    public String name;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Genre)) {
            return false;
        }
        Genre genre = (Genre) obj;
        if (this.id != genre.id) {
            return false;
        }
        return Intrinsics.areEqual(this.name, genre.name);
    }

    public int hashCode() {
        // Unlike equals, this needs a non-null name.
        return (Integer.hashCode(this.id) * 31) + this.name.hashCode();
    }

    public String toString() {
        return "ClsZanr(id=" + this.id + ", ime=" + this.name + ")";
    }
}
