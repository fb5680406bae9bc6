/*
 * Trades the reader's certificate and private key for temporary AWS credentials and publishes them
 * as system properties. run first checks that DiscoveryInfo holds the Roles Anywhere ARNs.
 * createSession then reads the first certificate and the key through RWServiceClientFactory's PEM
 * readers, signs a CreateSession request and returns the first credential set of the answer. Each
 * run requests a new one-hour session. Errors are logged and leave any earlier properties in
 * place.
 */
package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.task.RWServiceClientFactory;
import com.melrinia.cdcreader.task.TLSConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exchanges the reader's certificate and key for temporary AWS credentials with IAM Roles Anywhere
 * (CreateSession, signed with AWS Signature Version 4 for X.509), and puts them in the system
 * properties that the AWS SDK's default credentials chain reads first.
 */
@ApplicationScoped
public class AwsCredentialRefresher implements Runnable {
  private static final Logger log = LoggerFactory.getLogger(AwsCredentialRefresher.class);
  /**
   * UTC timestamp in the basic form yyyyMMddTHHmmssZ; its first eight characters are the date part
   * of the credential scope.
   */
  private static final DateTimeFormatter AMZ_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");
  /**
   * Must name exactly the headers in the canonical request, lowercase and sorted, and is sent
   * unchanged in the Authorization header.
   */
  private static final String SIGNED_HEADERS = "content-type;host;x-amz-date;x-amz-x509";

  /**
   * When empty, the endpoint is derived from the discovered region.
   */
  @ConfigProperty(name = "rolesanywhere.endpoint")
  Optional<String> endpoint;

  private final DiscoveryInfo discoveryInfo;
  private final TLSConfig tlsConfig;
  /**
   * One client serves every refresh.
   */
  private final HttpClient httpClient = HttpClient.newHttpClient();

  @Override
  public void run() {
    // Until discovery has filled in the ARNs, each run does nothing, and a later run tries again.
    if (!discoveryInfo.isRolesAnywhereReady()) {
      log.info("Roles Anywhere ARNs not discovered yet, skip credential refresh");
      return;
    }
    try {
      JsonObject credentials = createSession();
      // A credential field missing from the answer makes get return null, and the resulting
      // exception is caught and logged below.
      System.setProperty("aws.accessKeyId", credentials.get("accessKeyId").getAsString());
      System.setProperty("aws.secretAccessKey", credentials.get("secretAccessKey").getAsString());
      System.setProperty("aws.sessionToken", credentials.get("sessionToken").getAsString());
      log.info("AWS credentials refreshed, they expire at {}", credentials.get("expiration"));
    } catch (Exception e) {
      log.error("could not refresh AWS credentials with Roles Anywhere", e);
    }
  }

  private JsonObject createSession() throws Exception {
    String region = discoveryInfo.getRegion();
    URI uri = URI.create(endpoint.orElse("https://rolesanywhere." + region + ".amazonaws.com") + "/sessions");
    // Only the first certificate in the file is sent and used for the serial number; any
    // certificates after it are ignored.
    X509Certificate cert = RWServiceClientFactory.readCertificates(tlsConfig.certificatePath()).get(0);
    PrivateKey key = RWServiceClientFactory.readPrivateKey(tlsConfig.privateKeyPath());
    // Asks for a 3600-second session; Map.of rejects null values, so a missing ARN throws before
    // anything is sent.
    String body = new Gson().toJson(Map.of("durationSeconds", 3600, "profileArn", discoveryInfo.getProfileArn(),
        "roleArn", discoveryInfo.getRoleArn(), "trustAnchorArn", discoveryInfo.getTrustAnchorArn()));

    String amzDate = ZonedDateTime.now(ZoneOffset.UTC).format(AMZ_DATE);
    String x509 = Base64.getEncoder().encodeToString(cert.getEncoded());
    // The host value carries a port only when the URI names one explicitly.
    String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    // Canonical request lines: method, path, an empty query string, the four headers, a blank line
    // ending the header block, the signed header list and the body hash.
    String canonicalRequest = String.join("\n", "POST", uri.getRawPath(), "",
        "content-type:application/json", "host:" + host, "x-amz-date:" + amzDate, "x-amz-x509:" + x509, "",
        SIGNED_HEADERS, sha256Hex(body));
    String algorithm = "RSA".equals(key.getAlgorithm()) ? "AWS4-X509-RSA-SHA256" : "AWS4-X509-ECDSA-SHA256";
    // For region eu-west-1 the scope is the eight-digit date followed by
    // /eu-west-1/rolesanywhere/aws4_request.
    String scope = amzDate.substring(0, 8) + "/" + region + "/rolesanywhere/aws4_request";
    String stringToSign = String.join("\n", algorithm, amzDate, scope, sha256Hex(canonicalRequest));
    Signature signer = Signature.getInstance("RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA");
    signer.initSign(key);
    signer.update(stringToSign.getBytes(StandardCharsets.UTF_8));
    // The Credential part is the certificate serial number in decimal, and the signature bytes are
    // written as hex.
    String authorization = String.format("%s Credential=%s/%s, SignedHeaders=%s, Signature=%s", algorithm,
        cert.getSerialNumber(), scope, SIGNED_HEADERS, HexFormat.of().formatHex(signer.sign()));

    HttpRequest request = HttpRequest.newBuilder(uri)
        .header("Content-Type", "application/json")
        .header("X-Amz-Date", amzDate)
        .header("X-Amz-X509", x509)
        .header("Authorization", authorization)
        .POST(HttpRequest.BodyPublishers.ofString(body))
        .build();
    HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
    // Any status outside 200 to 299 throws with the response body, which run logs.
    if (response.statusCode() / 100 != 2) {
      throw new IllegalStateException("CreateSession answered " + response.statusCode() + ": " + response.body());
    }
    // Takes the credentials of the first credentialSet entry; a missing or empty array throws, and
    // run catches it.
    return new Gson().fromJson(response.body(), JsonObject.class).getAsJsonArray("credentialSet").get(0)
        .getAsJsonObject().getAsJsonObject("credentials");
  }

  private static String sha256Hex(String s) throws Exception {
    // Lowercase hex of the SHA-256 digest of the UTF-8 bytes, as the signing process needs.
    return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
  }

  public AwsCredentialRefresher(final DiscoveryInfo discoveryInfo, final TLSConfig tlsConfig) {
    this.discoveryInfo = discoveryInfo;
    this.tlsConfig = tlsConfig;
  }
}
