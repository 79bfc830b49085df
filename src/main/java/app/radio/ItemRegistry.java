/*
 * One static, mutable raw ArrayList, starting empty, shared across the app.
 */
package app.radio;

import java.util.ArrayList;

public abstract class ItemRegistry {

    public static ArrayList items = new ArrayList<>();
}
