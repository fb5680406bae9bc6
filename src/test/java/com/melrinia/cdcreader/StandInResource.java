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
    public static int port;
    public static RwServiceStandIn standIn;
    private boolean startStandIn = true;

    @Override
    public void init(Map<String, String> initArgs) {
        startStandIn = !"false".equals(initArgs.get("startStandIn"));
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
                "CREATE TABLE inventory.pairs (id int PRIMARY KEY, p inventory.pair)");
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

    public static void sql(String... statements) throws SQLException {
        try (Connection con = DriverManager.getConnection(JDBC_URL, "cdcreader", "cdcreader");
                Statement stmt = con.createStatement()) {
            for (String statement : statements) {
                stmt.execute(statement);
            }
        }
    }
}
