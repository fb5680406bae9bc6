/*
 * Builds the single application-scoped RW service client, an OkHttp client aimed at the base URL
 * from CpInfo. For an https URL it loads the CA bundle into an in-memory trust store and the
 * client key with its certificate chain into an in-memory key store, then installs an SSL socket
 * factory built from both. On the appliance cloud provider it also turns off host name checks.
 * Other base URLs get a client with OkHttp defaults. The static PEM readers are also used by other
 * code that needs the same certificate and key.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.AppProperties;
import com.melrinia.cdcreader.data.CpInfo;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Produces;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.ApiClient;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Produces the client of the RW service, with mutual TLS for an https URL.
 */
@ApplicationScoped
public class RWServiceClientFactory {
    private static final Logger log = LoggerFactory.getLogger(RWServiceClientFactory.class);

    /**
     * Compared with the appliance constant to decide whether host name verification is skipped.
     */
    @ConfigProperty(name = "cloud.provider")
    String cloudProvider;

    /**
     * Supplies the PEM paths of the CA bundle, the client certificate and the private key.
     */
    private final TLSConfig tlsConfig;
    private final CpInfo cpInfo;

    @Produces
    @ApplicationScoped
    public DefaultApi defaultRWServiceClient() {
        String baseUrl = cpInfo.getRwServiceBaseURL();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (baseUrl.startsWith("https://")) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty store that lives only in memory, so
                // no store file or store password is needed.
                trustStore.load(null, null);
                int i = 0;
                for (X509Certificate ca : readCertificates(tlsConfig.caPath())) {
                    // Each CA in the bundle gets its own alias, ca-0, ca-1 and so on, so
                    // certificates from one file never overwrite each other.
                    trustStore.setCertificateEntry("ca-" + i++, ca);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);

                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                // The key entry uses an empty password, and kmf.init must be given the same empty
                // password to read it back; the chain is the certificate file in file order.
                keyStore.setKeyEntry("client", readPrivateKey(tlsConfig.privateKeyPath()), new char[0],
                        readCertificates(tlsConfig.certificatePath()).toArray(Certificate[]::new));
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, new char[0]);

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                // OkHttp needs the trust manager alongside the socket factory; the first manager
                // from the default-algorithm factory is cast to its X.509 form.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0]);
            } catch (Exception e) {
                // Any failure reading files, parsing keys or building the context stops client
                // creation, with the cause wrapped.
                throw new IllegalStateException("could not set up mutual TLS for the RW service", e);
            }
            if (AppProperties.CLOUD_PROVIDER_APPLIANCE.equals(cloudProvider)) {
                // the appliance's certificates do not name its hosts
                builder.hostnameVerifier((hostname, session) -> true);
            }
        }
        log.info("RW service client on {}", baseUrl);
        return new DefaultApi(new ApiClient(builder.build()).setBasePath(baseUrl));
    }

    /**
     * Reads the X.509 certificates of a PEM file.
     */
    @SuppressWarnings("unchecked")
    public static List<X509Certificate> readCertificates(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            // List.copyOf fixes the certificates in the order they are read, and the double cast
            // narrows them to X509Certificate, which the X.509 factory produces.
            return (List<X509Certificate>) (List<?>) List.copyOf(
                    CertificateFactory.getInstance("X.509").generateCertificates(in));
        }
    }

    /**
     * Reads an RSA or EC private key from a PEM file in PKCS#8 form ("BEGIN PRIVATE KEY").
     */
    public static PrivateKey readPrivateKey(String path) throws Exception {
        String pem = Files.readString(Path.of(path));
        // Removes every "-----BEGIN ...-----" and "-----END ...-----" marker and all whitespace,
        // leaving one Base64 body that is decoded as a single key.
        String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64));
        try {
            // The algorithm is not read from the PEM. RSA is tried first; on any failure the same
            // bytes are parsed as EC, and that attempt's exception propagates.
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (Exception e) {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        }
    }

    public RWServiceClientFactory(final TLSConfig tlsConfig, final CpInfo cpInfo) {
        this.tlsConfig = tlsConfig;
        this.cpInfo = cpInfo;
    }
}
