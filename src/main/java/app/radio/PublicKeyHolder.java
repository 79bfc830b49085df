/*
 * Keeps a static list that starts empty and a constant key string assigned in the static
 * initializer.
 */
package app.radio;

import java.util.ArrayList;

public abstract class PublicKeyHolder {

    public static final ArrayList items = new ArrayList<>();

    // Base64-encoded public key
    public static final String publicKey;

    static {
        publicKey = "YOUR_BASE64_PUBLIC_KEY";
    }
}
