/*
 * Builds trust managers for the AWS SDK HTTP client from every X.509 certificate in the file named
 * by AWS_CA_BUNDLE. The certificates are stored under aliases ca-0, ca-1 and so on, in file order.
 * Any failure, an unset variable included, becomes an IllegalStateException.
 */
package com.melrinia.cdcreader.kafkaconfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import software.amazon.awssdk.http.TlsTrustManagersProvider;

/**
 * Trusts the CA certificates of the PEM bundle named by the AWS_CA_BUNDLE environment variable.
 */
public class CustomTlsTrustManagersProvider implements TlsTrustManagersProvider {

  @Override
  public TrustManager[] trustManagers() {
    try (InputStream in = new FileInputStream(System.getenv("AWS_CA_BUNDLE"))) {
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with nulls creates an empty in-memory store; setCertificateEntry fails on a store
      // that was never loaded.
      trustStore.load(null, null);
      int i = 0;
      for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
        trustStore.setCertificateEntry("ca-" + i++, cert);
      }
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init(trustStore);
      return factory.getTrustManagers();
    } catch (Exception e) {
      throw new IllegalStateException("could not load the CA bundle named by AWS_CA_BUNDLE", e);
    }
  }
}
