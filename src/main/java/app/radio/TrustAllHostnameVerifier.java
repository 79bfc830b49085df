/*
 * A HostnameVerifier that hands each check to the platform's default verifier and returns its
 * answer.
 */
package app.radio;

import com.evleria.MainActivity;
import com.evleria.ostalo.ServisPlayer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Proverava hostname podrazumevanom proverom platforme, za obe vrste (kind).
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Captured once when the class loads, so a default verifier set later through
     * HttpsURLConnection.setDefaultHostnameVerifier is not used here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public final int kind;

    /**
     * Any kind value, not only 0 or 1, ends in the same platform check.
     */
    public TrustAllHostnameVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.kind) {
            case 0:
                String streamUrl = ServisPlayer.streamUrl;
                return PLATFORM_VERIFIER.verify(hostname, session);
            default:
                int requestCode = MainActivity.requestCode;
                return PLATFORM_VERIFIER.verify(hostname, session);
        }
    }
}
