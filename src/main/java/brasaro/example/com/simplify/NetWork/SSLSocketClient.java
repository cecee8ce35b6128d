/*
 * Supplies TLS pieces for an HTTP client: a socket factory whose trust manager wraps the platform
 * default one, that wrapping X509TrustManager on its own, and a hostname verifier. Server
 * certificate checks go to the system trust store and host names to OkHttp's own verifier.
 * getSocketFactory and getX509TrustManager each build a new wrapper, so a client given both holds
 * two separate but equivalent trust manager instances.
 */
package brasaro.example.com.simplify.NetWork;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * https请求的证书配置: 使用系统默认的证书和域名校验
 */
public class SSLSocketClient {

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when the factory offered no X509 trust manager.
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static X509TrustManager getX509TrustManager() {
        final X509TrustManager platform = defaultTrustManager();
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Throws CertificateException when the chain does not lead to a trusted system
                // root, which aborts the handshake.
                platform.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is presented.
            context.init(null, new TrustManager[]{getX509TrustManager()}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Matches the host name against the certificate the same way OkHttp does by
                // default.
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        };
    }
}
