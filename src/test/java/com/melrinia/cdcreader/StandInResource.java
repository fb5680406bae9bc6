/*
 * Quarkus test resource that prepares one test run. Quarkus calls init with the arguments, then
 * start, which rebuilds the database tables, starts RwServiceStandIn and returns the config
 * overrides; stop shuts down what start began. port, standIn and rolesAnywhere are static so that
 * tests and TopicReader can reach the running servers. The static helpers build service configs
 * and topic prefixes and run SQL on the cdcreader database.
 */
package com.melrinia.cdcreader;

import io.quarkus.test.common.QuarkusTestResourceLifecycleManager;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import rolesanywhere.RolesAnywhereStandIn;
import rwservice.RwServiceStandIn;

/**
 * Starts the RW-service stand-in of stubs/ on a free port (unless startStandIn=false) and points the reader
 * at it, with short task intervals; makes the test tables in the local PostgreSQL, and adds a PostgreSQL
 * and an Oracle database that cannot be reached. With cloudProvider=appliance the Kafka stores are PKCS12
 * and large values go to the local S3 server; with cloudProvider=aws the Roles Anywhere stand-in runs too, and
 * the JVM trusts the local CA (Kafka's SASL_SSL listener) and takes its AWS region from aws.region.
 */
public class StandInResource implements QuarkusTestResourceLifecycleManager {
    /**
     * sslmode=require makes the PostgreSQL driver connect over TLS; sql logs in with this URL as
     * user cdcreader.
     */
    public static final String JDBC_URL = "jdbc:postgresql://localhost:5432/cdcreader?sslmode=require";
    /**
     * Discovery reply that tests pass to setDiscoveryInfo. The metrics topic that ChangeDataTest
     * reads starts with its kafkaTopicPrefix.
     */
    public static final String DISCOVERY = "{\"kafkaBrokers\":\"localhost:9093\",\"kafkaTopicPrefix\":\"org_test.reader\","
            + "\"objectStorageURL\":\"s3://cdcreader/transporter/\",\"trustAnchorArn\":\"arn:ta\","
            + "\"profileArn\":\"arn:profile\",\"roleArn\":\"arn:role\"}";
    /** Topics of this run start with org_t<RUN>, so that records of earlier runs are not read. */
    public static final String RUN = Long.toString(System.currentTimeMillis() % 1_000_000_000L, 36);
    /** Rows of inventory.bulk: enough for Debezium batches of 2000 records and more. */
    public static final int BULK_ROWS = 10000;
    /**
     * Set by start before any server starts, and also when startStandIn is false, so
     * rw.service.host always carries it. TopicReader.avro builds the registry URL from it as well.
     */
    public static int port;
    /**
     * Left null when startStandIn is false; stop checks it for null.
     */
    public static RwServiceStandIn standIn;
    /**
     * Set only for cloudProvider=aws; stop sets it back to null, so a later resource that uses
     * another provider does not stop it a second time.
     */
    public static RolesAnywhereStandIn rolesAnywhere;
    private boolean startStandIn = true;
    private String kafkaEnabled = "false";
    private String cloudProvider = "local";

    @Override
    public void init(Map<String, String> initArgs) {
        // Any value other than "false", a missing argument included, keeps the RW service on.
        startStandIn = !"false".equals(initArgs.get("startStandIn"));
        kafkaEnabled = initArgs.getOrDefault("kafkaEnabled", "false");
        cloudProvider = initArgs.getOrDefault("cloudProvider", "local");
    }

    @Override
    public Map<String, String> start() {
        try {
            // freePort has the OS pick an unused port and releases it, so that RwServiceStandIn
            // can bind it.
            port = freePort();
            // Drops and rebuilds the inventory schema on every start, so rows changed by earlier
            // tests begin again as ann and bob. docs row 2 repeats 'long ' 1000 times, which is
            // 5000 characters, above the bigdata.max.byte.size of 2000 that the appliance branch
            // sets.
            sql("DROP SCHEMA IF EXISTS inventory CASCADE",
                "CREATE SCHEMA inventory",
                "CREATE TYPE inventory.pair AS (a int, b int)",
                "CREATE TABLE inventory.customers (id int PRIMARY KEY, name text)",
                "INSERT INTO inventory.customers VALUES (1, 'ann'), (2, 'bob')",
                "CREATE TABLE inventory.orders (id int PRIMARY KEY, customer_id int)",
                "CREATE TABLE inventory.pairs (id int PRIMARY KEY, p inventory.pair)",
                "CREATE TABLE inventory.items (id int PRIMARY KEY, label text)",
                "INSERT INTO inventory.items VALUES (1, 'a'), (2, 'b')",
                "CREATE TABLE inventory.bulk (id int PRIMARY KEY, label text)",
                "INSERT INTO inventory.bulk SELECT i, md5(i::text) FROM generate_series(1, " + BULK_ROWS + ") i",
                "CREATE TABLE inventory.docs (id int PRIMARY KEY, body text)",
                "INSERT INTO inventory.docs VALUES (1, 'short'), (2, repeat('long ', 1000))");
            // Cleared first because the field is static and may still hold the server of an
            // earlier start.
            standIn = null;
            if (startStandIn) {
                standIn = new RwServiceStandIn(port);
                standIn.start();
            }
        } catch (Exception e) {
            // A setup failure ends start with an unchecked exception, because the lifecycle method
            // declares no checked ones.
            throw new IllegalStateException(e);
        }
        // Copied into a HashMap because Map.ofEntries gives an immutable map, and the provider
        // branches below add keys. cloud.provider and region.csp.type both take cloudProvider,
        // whose values local, appliance and aws match RegionConfig.CspTypeEnum. Task intervals of
        // 1 let each of the reader's tasks run again soon, so tests see changes quickly.
        Map<String, String> config = new HashMap<>(Map.ofEntries(
                Map.entry("rw.service.host", "http://localhost:" + port),
                Map.entry("cloud.provider", cloudProvider),
                Map.entry("region.csp.type", cloudProvider),
                Map.entry("taskinterval.registertask", "1"),
                Map.entry("taskinterval.configtask", "1"),
                Map.entry("taskinterval.statustask", "1"),
                Map.entry("taskinterval.metricstask", "1"),
                Map.entry("dbz.kafkaEnabled", kafkaEnabled),
                Map.entry("dbz.databases[1].type", "POSTGRES"),
                Map.entry("dbz.databases[1].hostname", "localhost"),
                Map.entry("dbz.databases[1].port", "1"),
                Map.entry("dbz.databases[1].username", "nobody"),
                Map.entry("dbz.databases[1].password", "none"),
                Map.entry("dbz.databases[1].catalog", "unreachable"),
                Map.entry("dbz.databases[2].type", "ORACLE"),
                Map.entry("dbz.databases[2].hostname", "localhost"),
                Map.entry("dbz.databases[2].port", "1"),
                Map.entry("dbz.databases[2].username", "nobody"),
                Map.entry("dbz.databases[2].password", "none"),
                Map.entry("dbz.databases[2].catalog", "ORCLCDB/ORCLPDB1")));
        // The S3 endpoint is the local server on port 9000, and the 2000-byte limit is set here
        // only.
        if (cloudProvider.equals("appliance")) {
            config.put("kafkasecurity.truststore.location", ".local/pki/kafka.truststore.p12");
            config.put("kafkasecurity.client.keystore.location", ".local/pki/kafka.client.keystore.p12");
            config.put("bigdata.max.byte.size", "2000");
            config.put("aws.endpoint.url.s3", "http://localhost:9000");
        }
        if (cloudProvider.equals("aws")) {
            try {
                // A second free port, separate from the RW service's port.
                int rolesAnywherePort = freePort();
                rolesAnywhere = new RolesAnywhereStandIn(rolesAnywherePort, ".local/pki/ca.pem");
                rolesAnywhere.start();
                config.put("rolesanywhere.endpoint", "http://localhost:" + rolesAnywherePort);
                // JVM-wide properties that hold for the whole Quarkus run until stop clears them.
                System.setProperty("javax.net.ssl.trustStore", ".local/pki/kafka.truststore.jks");
                System.setProperty("aws.region", "us-east-1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    @Override
    public void stop() {
        // standIn is null when start did not create one.
        if (standIn != null) {
            standIn.stop();
        }
        if (rolesAnywhere != null) {
            rolesAnywhere.stop();
            rolesAnywhere = null;
            // Cleared together with rolesAnywhere, because both were set in the aws branch.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("aws.region");
        }
    }

    /** A ServiceConfig with one connector on the cdcreader database; extra is more of its migration config. */
    public static String connectorConfig(String migrationId, String type, String requiredStatus, String tables,
            String extra) {
        // extra is pasted right after table.include.list inside migrationConfig, so it must be
        // empty or begin with a comma, e.g. ",\"snapshot.mode\":\"x\""; none of the values are
        // JSON-escaped. command and kafkaConfig always stay empty, and topic.prefix comes from
        // topicPrefix, which separates the topics of each migration and of each run.
        return String.format("{\"command\":[],\"connectorConfigs\":[{\"migrationId\":\"%s\",\"migrationType\":\"%s\","
                + "\"dbName\":\"cdcreader\",\"requiredStatus\":\"%s\",\"migrationConfig\":{\"topic.prefix\":"
                + "\"%s\",\"table.include.list\":\"%s\"%s},\"kafkaConfig\":{}}]}", migrationId, type,
                requiredStatus, topicPrefix(migrationId), tables, extra);
    }

    public static String topicPrefix(String migrationId) {
        // E.g. with RUN "z" and migrationId "mig-oltp" the prefix is org_tz.mig-oltp. RUN is the
        // current millisecond count mod 1,000,000,000 written in base 36, so a remainder of 35
        // gives "z".
        return "org_t" + RUN + "." + migrationId;
    }

    private static int freePort() throws java.io.IOException {
        // Port 0 lets the OS choose an unused port; try-with-resources closes the socket before
        // the number is returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void sql(String... statements) throws SQLException {
        // Opens a new connection on each call. Statements run in the given order, and the first
        // SQLException stops the rest; the statements before it stay applied because JDBC
        // connections auto-commit by default.
        try (Connection con = DriverManager.getConnection(JDBC_URL, "cdcreader", "cdcreader");
                Statement stmt = con.createStatement()) {
            for (String statement : statements) {
                stmt.execute(statement);
            }
        }
    }
}
