/*
 * Builds, once when the class loads, lookup tables that map a position to a case number one
 * higher: slot i gets i + 1. Two tables are filled, sized by v.e_2.d(3) and v.e_2.d(21), but only
 * the second is kept, as mapping.
 */
package app.radio;

// Maps enum ordinals to switch case positions.
public abstract class EnumOrdinalMap {

    /**
     * mapping[i] is i + 1 for i from 0 to 16, so mapping[4] is 5; any slots past 16 stay 0.
     */
    public static final int[] mapping;

    static {
        // The catches only cover NoSuchFieldError; if d(3) returns fewer than three elements, the
        // store throws ArrayIndexOutOfBoundsException and class initialization fails.
        int[] first = new int[v.e_2.d(3).length];
        try {
            first[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            first[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            first[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Needs at least 17 elements from d(21) for the same reason.
        int[] second = new int[v.e_2.d(21).length];
        try {
            second[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            second[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            second[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            second[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            second[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            second[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            second[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            second[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            second[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            second[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            second[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            second[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            second[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            second[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            second[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            second[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            second[16] = 17;
        } catch (NoSuchFieldError e) {}
        mapping = second;
    }
}
