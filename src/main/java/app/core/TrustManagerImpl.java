/*
 * X509TrustManager whose client and server checks first reject a null or empty chain or auth type
 * with CertificateException. They then delegate to the platform's default X509TrustManager, which
 * is fetched again on every check. With trustMode 0, chain and authType are also passed to
 * X5.h_2.e first; other modes skip that call. getAcceptedIssuers returns an empty array in every
 * mode.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerImpl implements X509TrustManager {
    public final int trustMode;

    public TrustManagerImpl(int mode) {
        this.trustMode = mode;
    }

    private final void skipCheckFirst(X509Certificate[] chain, String authType) {
    }

    private final void skipCheckSecond(X509Certificate[] chain, String authType) {
    }

    // Certificates are validated by the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        // With a null KeyStore, TrustManagerFactory.init uses the system's default trusted
        // certificates. The first X509TrustManager among the results is used.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping factory errors keeps the check methods' declared contract: every failure
            // surfaces as CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.trustMode) {
            case 0:
                X5.h_2.e(chain, "chain");
                X5.h_2.e(authType, "authType");
                break;
            default:
                break;
        }
        // For example, a zero-length chain or an authType of "" fails here, before the platform
        // manager is consulted.
        if (chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
            throw new CertificateException("Empty certificate chain or auth type");
        }
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        switch (this.trustMode) {
            case 0:
                X5.h_2.e(chain, "chain");
                X5.h_2.e(authType, "authType");
                break;
            default:
                break;
        }
        // The same precondition as the client check: the chain must have at least one certificate
        // and the auth type must be non-empty.
        if (chain == null || chain.length == 0 || authType == null || authType.isEmpty()) {
            throw new CertificateException("Empty certificate chain or auth type");
        }
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (this.trustMode) {
            default:
                return new X509Certificate[0];
        }
    }
}
