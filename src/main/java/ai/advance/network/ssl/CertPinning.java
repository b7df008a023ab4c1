/*
 * Pins HTTPS connections to one server public key by giving each connection an SSLSocketFactory
 * whose trust manager accepts a server only when the SHA-256 hash of the first certificate's
 * encoded public key, Base64-encoded without line breaks, equals the given string. Factories are
 * created once per host, cached in a static concurrent map, and wrapped in TimingSSLSocketFactory
 * with the listener passed at creation. certPinning has to run before the connection opens for the
 * factory to be used.
 */
package ai.advance.network.ssl;

import android.util.Base64;

import j$.util.concurrent.ConcurrentHashMap;

import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CertPinning {

    /**
     * Keyed by host name alone, so the first publicKey and listener given for a host stay in force
     * for every later connection to that host, whatever those later calls pass.
     */
    private static final Map<String, SSLSocketFactory> hostSocketFactoryMap =
            new ConcurrentHashMap<>();

    public static void certPinning(
            HttpsURLConnection connection, String publicKey,
            TimingSSLSocketFactory.SocketConnectionListener listener) {
        try {

            URL url = connection.getURL();
            String host = url.getHost();

            Map<String, SSLSocketFactory> map = hostSocketFactoryMap;
            SSLSocketFactory factory = map.get(host);
            if (factory == null) {
                factory = createSSLSocketFactory(publicKey, listener);
                map.put(host, factory);
            }

            connection.setSSLSocketFactory(factory);
        } catch (Exception ignored) {
        }
    }

    private static SSLSocketFactory createSSLSocketFactory(
            String publicKey, TimingSSLSocketFactory.SocketConnectionListener listener) throws Exception {
        // 创建TrustManager
        TrustManager[] trustAllCerts =
                new TrustManager[]{
                        new X509TrustManager() {

                            public void checkClientTrusted(X509Certificate[] chain, String authType) {}

                            public void checkServerTrusted(X509Certificate[] chain, String authType)
                                    throws CertificateException {

                                // These IllegalArgumentExceptions are thrown outside the try
                                // below, so they reach the TLS handshake unchanged rather than
                                // wrapped in a CertificateException.
                                if (chain == null || chain.length == 0) {
                                    throw new IllegalArgumentException(
                                            "Null or zero-length certificate chain");
                                }

                                Certificate cert = chain[0];
                                if (cert == null) {
                                    throw new IllegalArgumentException("Not a X509Certificate");
                                }

                                try {
                                    // Only the first certificate's key is checked. getEncoded
                                    // gives its SubjectPublicKeyInfo bytes, whose SHA-256 digest
                                    // is 32 bytes long and encodes to a 44-character Base64 string
                                    // that must match publicKey exactly.
                                    byte[] encodedSpki = cert.getPublicKey().getEncoded();
                                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                    byte[] pubKeyHash = digest.digest(encodedSpki);
                                    String publicKeyHash =
                                            Base64.encodeToString(pubKeyHash, Base64.NO_WRAP);

                                    if (!publicKey.equals(publicKeyHash)) {
                                        throw new CertificateException(
                                                "Server public key does not match pinned public key");
                                    }

                                } catch (Exception e) {
                                    // The mismatch exception is caught here as well and rewrapped,
                                    // so every failure inside the try, including a null publicKey,
                                    // surfaces as a CertificateException with this message and the
                                    // original exception as its cause.
                                    throw new CertificateException(
                                            "Failed to verify server certificate", e);
                                }
                            }

                            public X509Certificate[] getAcceptedIssuers() {
                                return new X509Certificate[0];
                            }
                        }
                };

        // 创建SSLContext对象，并使用我们指定的TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is offered, and the single trust
        // manager above replaces the platform default.
        sslContext.init(null, trustAllCerts, new SecureRandom());
        SSLSocketFactory factory = sslContext.getSocketFactory();
        return new TimingSSLSocketFactory(factory, listener);
    }
}
