/*
 * Builds a TLS SSLContext that trusts only the certificates read from a stream. They go into an
 * empty in-memory KeyStore, a default-algorithm TrustManagerFactory is built from that store, and
 * the context is initialised with its trust managers. Any failure returns null.
 */
package com.velrivik.tsmart.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 由信任证书（X.509，PEM 或 DER）生成 SSLContext
 */
public class SSLContextGenerator {

    /**
     * @param trust    信任的证书
     * @param key      客户端证书库；唯一调用方 TSmartEnvironment 传 null，不使用
     * @param password 客户端证书库的密码，不使用
     * @return 信任数据中没有证书或无法读取时返回 null
     */
    public static SSLContext getSslContext(InputStream trust, InputStream key, String password) {
        try {
            // generateCertificates reads every certificate in the stream, so a PEM bundle holding
            // several yields several entries.
            Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(trust);
            if (certificates.isEmpty()) {
                return null;
            }
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; adding entries before load throws
            // KeyStoreException.
            trustStore.load(null, null);
            int index = 0;
            for (Certificate certificate : certificates) {
                // Aliases trust0, trust1 and so on keep each entry distinct, so no certificate
                // replaces another.
                trustStore.setCertificateEntry("trust" + index++, certificate);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
