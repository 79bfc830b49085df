package app.radio;

/**
 * The station that is playing or was picked last.
 */
public final class CurrentStation {
    public static int id;
    public static String name = "";
    public static String stream = "";
    public static String logo = "";
    public static String country = "";
    public static String category = "";
    public static String website = "";
    public static boolean isFavorite;
}
