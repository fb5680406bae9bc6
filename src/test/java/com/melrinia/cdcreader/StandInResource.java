package com.melrinia.cdcreader;

import io.quarkus.test.common.QuarkusTestResourceLifecycleManager;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import rwservice.RwServiceStandIn;

/**
 * Starts the RW-service stand-in of stubs/ on a free port (unless startStandIn=false) and points the reader
 * at it, with short task intervals; makes the test tables in the local PostgreSQL, and a second database
 * that cannot be reached.
 */
public class StandInResource implements QuarkusTestResourceLifecycleManager {
    public static final String JDBC_URL = "jdbc:postgresql://localhost:5432/cdcreader?sslmode=require";
    public static final String DISCOVERY = "{\"kafkaBrokers\":\"localhost:9093\",\"kafkaTopicPrefix\":\"org_test.reader\","
            + "\"objectStorageURL\":\"s3://cdcreader/transporter/\",\"trustAnchorArn\":\"arn:ta\","
            + "\"profileArn\":\"arn:profile\",\"roleArn\":\"arn:role\"}";
    /** Topics of this run start with org_t<RUN>, so that records of earlier runs are not read. */
    public static final String RUN = Long.toString(System.currentTimeMillis() % 1_000_000_000L, 36);
    public static int port;
    public static RwServiceStandIn standIn;
    private boolean startStandIn = true;
    private String kafkaEnabled = "false";

    @Override
    public void init(Map<String, String> initArgs) {
        startStandIn = !"false".equals(initArgs.get("startStandIn"));
        kafkaEnabled = initArgs.getOrDefault("kafkaEnabled", "false");
    }

    @Override
    public Map<String, String> start() {
        try {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            sql("DROP SCHEMA IF EXISTS inventory CASCADE",
                "CREATE SCHEMA inventory",
                "CREATE TYPE inventory.pair AS (a int, b int)",
                "CREATE TABLE inventory.customers (id int PRIMARY KEY, name text)",
                "INSERT INTO inventory.customers VALUES (1, 'ann'), (2, 'bob')",
                "CREATE TABLE inventory.orders (id int PRIMARY KEY, customer_id int)",
                "CREATE TABLE inventory.pairs (id int PRIMARY KEY, p inventory.pair)",
                "CREATE TABLE inventory.items (id int PRIMARY KEY, label text)",
                "INSERT INTO inventory.items VALUES (1, 'a'), (2, 'b')");
            standIn = null;
            if (startStandIn) {
                standIn = new RwServiceStandIn(port);
                standIn.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Map.ofEntries(
                Map.entry("rw.service.host", "http://localhost:" + port),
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
                Map.entry("dbz.databases[1].catalog", "unreachable"));
    }

    @Override
    public void stop() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** A ServiceConfig with one connector on the cdcreader database; extra is more of its migration config. */
    public static String connectorConfig(String migrationId, String type, String requiredStatus, String tables,
            String extra) {
        return String.format("{\"command\":[],\"connectorConfigs\":[{\"migrationId\":\"%s\",\"migrationType\":\"%s\","
                + "\"dbName\":\"cdcreader\",\"requiredStatus\":\"%s\",\"migrationConfig\":{\"topic.prefix\":"
                + "\"%s\",\"table.include.list\":\"%s\"%s},\"kafkaConfig\":{}}]}", migrationId, type,
                requiredStatus, topicPrefix(migrationId), tables, extra);
    }

    public static String topicPrefix(String migrationId) {
        return "org_t" + RUN + "." + migrationId;
    }

    public static void sql(String... statements) throws SQLException {
        try (Connection con = DriverManager.getConnection(JDBC_URL, "cdcreader", "cdcreader");
                Statement stmt = con.createStatement()) {
            for (String statement : statements) {
                stmt.execute(statement);
            }
        }
    }
}
