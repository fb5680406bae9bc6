/*
 * IAM Roles Anywhere stand-in: a plain replacement for the CreateSession call of the AWS sign-in
 * service, which cannot be reached here. It is not AWS. It checks that a request is signed (AWS
 * Signature Version 4 for X.509) with the key of the certificate it carries, and that this certificate
 * was issued by the trust anchor's CA, then answers temporary credentials made up for the session.
 *
 * Start: java stubs/rolesanywhere/RolesAnywhereStandIn.java <port> <trust anchor CA, PEM>
 * The reader's setting rolesanywhere.endpoint points at it: http://localhost:<port>
 */
package rolesanywhere;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RolesAnywhereStandIn {
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "(AWS4-X509-(RSA|ECDSA)-SHA256) Credential=(\\d+)/([^,]+), SignedHeaders=([^,]+), Signature=([0-9a-f]+)");

    private final HttpServer server;
    private final X509Certificate trustAnchor;

    /** The access key ids handed out, one a session. */
    public final List<String> issuedAccessKeyIds = new CopyOnWriteArrayList<>();

    public RolesAnywhereStandIn(int port, String trustAnchorPem) throws Exception {
        try (InputStream in = new FileInputStream(trustAnchorPem)) {
            trustAnchor = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sessions", this::createSession);
    }

    public static void main(String[] args) throws Exception {
        new RolesAnywhereStandIn(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("Roles Anywhere stand-in listening on http://localhost:" + args[0]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void createSession(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String refusal = checkSignature(exchange, body);
            if (refusal != null) {
                reply(exchange, 403, "{\"message\":\"" + refusal + "\"}");
                return;
            }
            // This stub makes up random credentials tied to no role, with an expiry always one
            // hour away. Roles Anywhere, by contrast, returns credentials for the role named in
            // the request.
            String accessKeyId = "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            issuedAccessKeyIds.add(accessKeyId);
            reply(exchange, 201, String.format("{\"credentialSet\":[{\"credentials\":{\"accessKeyId\":\"%s\","
                    + "\"secretAccessKey\":\"%s\",\"sessionToken\":\"%s\",\"expiration\":\"%s\"}}]}", accessKeyId,
                    UUID.randomUUID(), UUID.randomUUID(), Instant.now().plusSeconds(3600)));
        }
    }

    /** Null when the request is signed with the key of a certificate of the trust anchor, else why not. */
    private String checkSignature(HttpExchange exchange, String body) {
        try {
            Matcher auth = AUTHORIZATION.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            if (!auth.matches()) {
                return "missing or malformed Authorization";
            }
            byte[] der = Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("X-Amz-X509"));
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(der));
            cert.checkValidity();
            cert.verify(trustAnchor.getPublicKey());
            if (!cert.getSerialNumber().toString().equals(auth.group(3))) {
                return "the credential is not the certificate's serial number";
            }
            // The query-string line is left empty and the query is ignored, so the profile, role
            // and trust anchor ARNs are never checked. AWS Signature Version 4 signs the canonical
            // query string, and CreateSession requires those ARNs.
            StringBuilder canonical = new StringBuilder("POST\n" + exchange.getRequestURI().getRawPath() + "\n\n");
            for (String header : auth.group(5).split(";")) {
                canonical.append(header).append(':').append(exchange.getRequestHeaders().getFirst(header).trim())
                        .append('\n');
            }
            canonical.append('\n').append(auth.group(5)).append('\n').append(sha256Hex(body));
            String stringToSign = String.join("\n", auth.group(1), exchange.getRequestHeaders().getFirst("X-Amz-Date"),
                    auth.group(4), sha256Hex(canonical.toString()));
            Signature verifier = Signature.getInstance(auth.group(2).equals("RSA") ? "SHA256withRSA" : "SHA256withECDSA");
            verifier.initVerify(cert.getPublicKey());
            verifier.update(stringToSign.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(HexFormat.of().parseHex(auth.group(6))) ? null : "signature does not match";
        } catch (Exception e) {
            return "certificate refused: " + e.getMessage();
        }
    }

    private static String sha256Hex(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
