/*
 * RW-service stand-in: a plain replacement for the control plane that commands cdcreader readers.
 * It is not the real RW service. It answers the calls of the reader's DefaultApi under /api/v1,
 * keeps what readers post so that a test or a person can read it back, serves the ServiceConfig
 * and the DiscoveryInfo that a test or a person sets, and serves the Apicurio Registry v2 calls of
 * the Avro serde under /apis/registry/v2 (schemas are stored and ids handed out for real).
 *
 * Start: java stubs/rwservice/RwServiceStandIn.java [port]          (default port 8090)
 * Set:   PUT /standin/config      a ServiceConfig JSON: {"command": [...], "connectorConfigs": [...]}
 *        PUT /standin/discovery   a DiscoveryInfo JSON
 * Read:  GET /standin/registrations | dbInfo | status | migrationStatus | discoveryRequests
 *        each a JSON array of what the readers posted (migrationStatus: {"migrationId", "status"})
 */
package rwservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RwServiceStandIn {
    private static final Pattern READER = Pattern.compile("/api/v1/reader/([^/]+)(/dbInfo|/config|/status)?");
    private static final Pattern MIGRATION_STATUS = Pattern.compile("/api/v1/migration/([^/]+)/status");
    private static final Pattern DISCOVERY = Pattern.compile("/api/v1/([^/]+)/([^/]+)/([^/]+)/discovery");
    private static final Pattern CREATE_ARTIFACT = Pattern.compile("/apis/registry/v2/groups/([^/]+)/artifacts");
    private static final Pattern BY_ID = Pattern.compile("/apis/registry/v2/ids/(globalIds|contentIds)/(\\d+)(/references)?");

    private final HttpServer server;

    public final List<String> registrations = new CopyOnWriteArrayList<>();
    public final List<String> dbInfos = new CopyOnWriteArrayList<>();
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    public final List<String> migrationStatuses = new CopyOnWriteArrayList<>();
    public final List<String> discoveryRequests = new CopyOnWriteArrayList<>();
    private volatile String serviceConfig = "{\"command\":[],\"connectorConfigs\":[]}";
    private volatile String discoveryInfo = "{}";

    // schema registry: contents by content id, content id of each global id, versions of each artifact
    private final List<String> contents = new ArrayList<>();
    private final List<Integer> contentIdOfGlobalId = new ArrayList<>();
    private final Map<String, List<Integer>> artifactVersions = new HashMap<>();

    public RwServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new RwServiceStandIn(port).start();
        System.out.println("RW-service stand-in listening on http://localhost:" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void setServiceConfig(String json) {
        serviceConfig = json;
    }

    public void setDiscoveryInfo(String json) {
        discoveryInfo = json;
    }

    /** The connector statuses that a reader posted last, or "" before any. */
    public String lastStatus() {
        return statuses.isEmpty() ? "" : statuses.get(statuses.size() - 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m;
            if ((m = READER.matcher(path)).matches()) {
                String sub = m.group(2) == null ? "" : m.group(2);
                if (method.equals("GET") && sub.equals("/config")) {
                    reply(exchange, 200, serviceConfig);
                } else if (method.equals("POST") && !sub.equals("/config")) {
                    (sub.isEmpty() ? registrations : sub.equals("/dbInfo") ? dbInfos : statuses).add(body);
                    reply(exchange, 200, "{}");
                } else {
                    reply(exchange, 405, "{}");
                }
            } else if (method.equals("POST") && (m = MIGRATION_STATUS.matcher(path)).matches()) {
                migrationStatuses.add("{\"migrationId\":\"" + m.group(1) + "\",\"status\":" + body + "}");
                reply(exchange, 200, "{}");
            } else if (method.equals("GET") && DISCOVERY.matcher(path).matches()) {
                discoveryRequests.add("\"" + exchange.getRequestURI() + "\"");
                reply(exchange, 200, discoveryInfo);
            } else if (method.equals("PUT") && path.equals("/standin/config")) {
                serviceConfig = body;
                reply(exchange, 200, body);
            } else if (method.equals("PUT") && path.equals("/standin/discovery")) {
                discoveryInfo = body;
                reply(exchange, 200, body);
            } else if (method.equals("GET") && path.startsWith("/standin/")) {
                List<String> kept = switch (path.substring("/standin/".length())) {
                    case "registrations" -> registrations;
                    case "dbInfo" -> dbInfos;
                    case "status" -> statuses;
                    case "migrationStatus" -> migrationStatuses;
                    case "discoveryRequests" -> discoveryRequests;
                    default -> null;
                };
                reply(exchange, kept == null ? 404 : 200, kept == null ? "{}" : "[" + String.join(",", kept) + "]");
            } else if (method.equals("POST") && (m = CREATE_ARTIFACT.matcher(path)).matches()) {
                String artifactId = exchange.getRequestHeaders().getFirst("X-Registry-ArtifactId");
                // Query parameters such as ifExists are not read, so an existing artifact always
                // gets a new version or its latest one back; Apicurio Registry by default answers
                // 409 for an artifact that already exists.
                reply(exchange, 200, createOrUpdateArtifact(m.group(1), artifactId, body));
            } else if (method.equals("GET") && (m = BY_ID.matcher(path)).matches()) {
                String content = contentById(m.group(1), Integer.parseInt(m.group(2)));
                if (content == null) {
                    reply(exchange, 404, "{\"error_code\":404,\"message\":\"No content with id " + m.group(2) + "\"}");
                } else {
                    // References are always answered as an empty list, unlike Apicurio Registry,
                    // which returns the references stored with the artifact.
                    reply(exchange, 200, m.group(3) != null ? "[]" : content);
                }
            } else {
                reply(exchange, 404, "{\"error_code\":404,\"message\":\"" + method + " " + path + " is not served\"}");
            }
        }
    }

    /**
     * Stores the schema as a new version of the artifact, unless the latest version has the same content;
     * answers the ArtifactMetaData of the version.
     */
    private synchronized String createOrUpdateArtifact(String groupId, String artifactId, String content) {
        List<Integer> versions = artifactVersions.computeIfAbsent(groupId + "/" + artifactId, k -> new ArrayList<>());
        int contentId = contents.indexOf(content);
        if (contentId < 0) {
            contents.add(content);
            contentId = contents.size() - 1;
        }
        if (versions.isEmpty() || contentIdOfGlobalId.get(versions.get(versions.size() - 1)) != contentId) {
            contentIdOfGlobalId.add(contentId);
            versions.add(contentIdOfGlobalId.size() - 1);
        }
        int globalId = versions.get(versions.size() - 1);
        // ids are handed out from 1
        return String.format("{\"groupId\":\"%s\",\"id\":\"%s\",\"version\":\"%d\",\"type\":\"AVRO\",\"state\":\"ENABLED\","
                + "\"globalId\":%d,\"contentId\":%d}", groupId, artifactId, versions.size(), globalId + 1, contentId + 1);
    }

    private synchronized String contentById(String kind, int id) {
        id--;
        if (id < 0) {
            return null;
        }
        if (kind.equals("globalIds")) {
            return id < contentIdOfGlobalId.size() ? contents.get(contentIdOfGlobalId.get(id)) : null;
        }
        return id < contents.size() ? contents.get(id) : null;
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
