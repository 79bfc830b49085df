/*
 * An equalizer preset with value equality. Two presets match when their names are equal and their
 * band lists hold equal values in the same order, and hashCode uses the same two fields so equal
 * presets hash alike.
 */
package app.radio;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

/**
 * Preset ekvilizatora: ime i lista traka.
 */
public final class Preset {

    public final String name;

    /**
     * Starts empty. The reference is final, but whoever fills in the bands changes the list
     * itself.
     */
    public final ArrayList<Integer> bands;

    public Preset(String name) {
        ArrayList bands = new ArrayList(0);
        this.name = name;
        this.bands = bands;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Preset)) {
            return false;
        }
        Preset otherPreset = (Preset) other;
        // areEqual accepts null, so two presets with null names and equal bands are equal.
        if (!Intrinsics.areEqual(this.name, otherPreset.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bands, otherPreset.bands)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String name = this.name;
        // The hash is the name hash times 31 plus the list hash, with a null name counting as 0.
        // For example, a null name with no bands gives 0 + 1 = 1, since an empty ArrayList hashes
        // to 1.
        int nameHash = (name == null ? 0 : name.hashCode()) * 31;
        int bandsHash = this.bands.hashCode();
        return bandsHash + nameHash;
    }

    @Override
    public final String toString() {
        return "Preset(name=" + this.name + ", bands=" + this.bands + ")";
    }
}
