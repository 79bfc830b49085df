/*
 * Holds a shared static array of three fixed attribute ids.
 */
package app.core;

public abstract class ThemeAttrs {
    public static final int[] attributes = new int[]{2130968690, 2130969639, 2130969918};
}
