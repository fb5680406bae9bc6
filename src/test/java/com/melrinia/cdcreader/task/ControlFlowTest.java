/*
 * Runs the reader's control jobs against the shared standIn and the local PostgreSQL, in a fixed
 * order. First come registration and database info, then the publishDbInfo command. Next, a
 * connector config whose table list drives a PostgreSQL publication and status reports, then a BAS
 * migration that fails. Last comes a direct check of the Debezium properties for an Oracle
 * database name. Each test that sets a config resets it to an empty one afterwards. Publications
 * are checked by querying pg_publication directly. JSON posted to the standIn is parsed with Gson
 * and searched with find, which fails unless exactly one element matches.
 */
package com.melrinia.cdcreader.task;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.db.PgPubName;
import com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory;
import com.melrinia.cdcreader.metrics.MetricsResource;

import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.openapitools.client.model.ConnectorConfig;

/**
 * The reader's control jobs against the RW-service stand-in and the local PostgreSQL: registration,
 * database info, config polling with its commands, discovery, publications and statuses.
 */
@QuarkusTest
@WithTestResource(StandInResource.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ControlFlowTest {
    /**
     * An upper bound only; each await returns as soon as its condition holds.
     */
    private static final Duration WAIT = Duration.ofSeconds(60);
    @Inject
    PgPubName pgPubName;

    @Inject
    MetricsResource metricsResource;

    @Inject
    DebeziumConfigFactory debeziumConfigFactory;

    @Test
    @Order(1)
    void registersThenReportsDatabases() {
        await().atMost(WAIT).until(() -> !standIn.registrations.isEmpty());
        JsonObject registration = JsonParser.parseString(standIn.registrations.get(0)).getAsJsonObject();
        assertEquals("2.16.1", registration.get("version").getAsString());
        assertEquals("onprem", registration.get("hostType").getAsString());
        assertEquals("local", registration.get("cspType").getAsString());

        await().atMost(WAIT).until(() -> !standIn.dbInfos.isEmpty());
        JsonArray dbInfos = JsonParser.parseString(standIn.dbInfos.get(0)).getAsJsonArray();
        // find fails unless exactly one database is named cdcreader.
        JsonObject db = find(dbInfos, "name", "cdcreader");
        assertEquals("POSTGRES", db.get("type").getAsString());
        // table only considers tables in the inventory schema.
        JsonObject customers = table(db, "customers");
        // The comparison is on serialized JSON, so column order, field order and the PostgreSQL
        // type names must all match.
        assertEquals("[{\"name\":\"id\",\"type\":\"integer\"},{\"name\":\"name\",\"type\":\"text\"}]",
                customers.get("columns").toString());
        assertEquals("[\"id\"]", customers.get("primaryKey").toString());
        // A table with an unsupported column type is still listed, with an error in place of its
        // details.
        assertTrue(table(db, "pairs").get("error").getAsString().contains("Unsupported column type"));
        // An unreachable database is reported with an error rather than left out.
        assertTrue(find(dbInfos, "name", "unreachable").get("error").getAsString()
                .contains("exception when discovering tables"));
        // The Oracle name joins the container and pluggable database with a slash, the same form
        // that Order(5) passes to configFor.
        JsonObject oracle = find(dbInfos, "name", "ORCLCDB/ORCLPDB1");
        assertEquals("ORACLE", oracle.get("type").getAsString());
        assertTrue(oracle.get("error").getAsString().contains("exception when discovering tables"));
        // The discovery failures must also show up in the database_error_total metric, under the
        // plugin label postgres.
        assertTrue(metricsResource.metrics().contains("database_error_total{plugin=\"postgres\""));
    }

    @Test
    @Order(2)
    void publishDbInfoCommandPostsTheInfosAgain() {
        // The count is taken after at least one post, so the next wait only succeeds on a new
        // post.
        await().atMost(WAIT).until(() -> !standIn.dbInfos.isEmpty());
        int posted = standIn.dbInfos.size();
        // Commands travel with the polled config; publishDbInfo must cause a fresh post of the
        // infos.
        standIn.setServiceConfig("{\"command\":[\"publishDbInfo\"],\"connectorConfigs\":[]}");
        await().atMost(WAIT).until(() -> standIn.dbInfos.size() > posted);
        // Clears the command so that it is not left in place for later tests.
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    @Test
    @Order(3)
    void connectorConfigDrivesDiscoveryPublicationAndStatus() {
        // The name is derived from mig-1 by the injected PgPubName, so the test does not hard-code
        // the naming rule.
        String publication = pgPubName.pgPublicationName("mig-1");
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-1", "OLTP", "running", "inventory.customers", ""));
        // The reader must ask for full discovery (abbreviated=false) on the onprem/local/local
        // path.
        await().atMost(WAIT).until(() -> standIn.discoveryRequests.contains(
                "\"/api/v1/onprem/local/local/discovery?abbreviated=false\""));
        // publicationTables returns sorted schema.table names, so this demands exactly the one
        // configured table.
        await().atMost(WAIT).until(() -> publicationTables(publication).equals(List.of("inventory.customers")));
        await().atMost(WAIT).until(() -> standIn.lastStatus().contains("\"dbName\":\"cdcreader\""));

        // Adding a table to the same migration must widen the existing publication.
        standIn.setServiceConfig(connectorConfig("mig-1", "OLTP", "running", "inventory.customers,inventory.orders", ""));
        await().atMost(WAIT).until(() -> publicationTables(publication)
                .equals(List.of("inventory.customers", "inventory.orders")));

        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
        // An empty config must drop the publication entirely (null, not an empty list) and empty
        // the status list.
        await().atMost(WAIT).until(() -> publicationTables(publication) == null && standIn.lastStatus().equals("[]"));
    }

    @Test
    @Order(4)
    void basMigrationOfAnEmptyTableFails() {
        standIn.setDiscoveryInfo(DISCOVERY);
        // This BAS migration of inventory.orders, an empty table according to the test name, must
        // end FAILED with EMPTY_TABLE.
        standIn.setServiceConfig(connectorConfig("mig-bas", "BAS", "running", "inventory.orders", ""));
        // Matched as an exact string, so field order and spacing must be identical.
        await().atMost(WAIT).until(() -> standIn.migrationStatuses.contains(
                "{\"migrationId\":\"mig-bas\",\"status\":{\"status\":\"FAILED\",\"failedMessage\":\"EMPTY_TABLE\"}}"));
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
        // Waits for the status list to empty, so the next test starts with no connector.
        await().atMost(WAIT).until(() -> standIn.lastStatus().equals("[]"));
    }

    @Test
    @Order(5)
    void oracleConnectorConfigNamesTheContainerAndPluggableDatabase() throws Exception {
        // Only builds the properties; no connector runs, so no Oracle database is contacted.
        Properties props = debeziumConfigFactory.configFor(new ConnectorConfig().migrationId("mig-ora")
                .dbName("ORCLCDB/ORCLPDB1").putMigrationConfigItem("topic.prefix", "org_test.ora"));
        assertEquals("io.debezium.connector.oracle.OracleConnector", props.getProperty("connector.class"));
        // Fails the test if the Oracle connector class is not on the class path.
        Class.forName(props.getProperty("connector.class"));
        // ORCLCDB/ORCLPDB1 splits at the slash: the first part goes to database.dbname and the
        // second to database.pdb.name.
        assertEquals("ORCLCDB", props.getProperty("database.dbname"));
        assertEquals("ORCLPDB1", props.getProperty("database.pdb.name"));
        assertEquals("localhost", props.getProperty("database.hostname"));
        // topic.prefix passes through unchanged from the migration config item.
        assertEquals("org_test.ora", props.getProperty("topic.prefix"));
        assertEquals("io.debezium.relational.history.MemorySchemaHistory", props.getProperty("schema.history.internal"));
    }

    /** The tables of the publication, or null when it does not exist. */
    private static List<String> publicationTables(String publication) throws Exception {
        // Opens its own JDBC connection, separate from the reader, with the cdcreader user.
        try (Connection con = DriverManager.getConnection(StandInResource.JDBC_URL, "cdcreader", "cdcreader");
                PreparedStatement stmt = con.prepareStatement("SELECT pt.schemaname || '.' || pt.tablename FROM "
                        + "pg_publication p LEFT JOIN pg_publication_tables pt ON p.pubname = pt.pubname "
                        + "WHERE p.pubname = ? ORDER BY 1")) {
            // ORDER BY 1 sorts on the schema.table text, which is why the expected lists are
            // alphabetical.
            stmt.setString(1, publication);
            List<String> tables = new ArrayList<>();
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    tables.add(rs.getString(1));
                }
            }
            // The list is empty only when no publication matched. A publication with no tables
            // gives [null], because the LEFT JOIN yields one row whose || concatenation is null.
            return tables.isEmpty() ? null : tables;
        }
    }

    /**
     * Collects the inventory schema's tables first, then requires exactly one of them to have the
     * name.
     */
    private static JsonObject table(JsonObject db, String name) {
        JsonArray inventory = new JsonArray();
        db.getAsJsonArray("tables").forEach(t -> {
            if ("inventory".equals(t.getAsJsonObject().get("schema").getAsString())) {
                inventory.add(t);
            }
        });
        return find(inventory, "name", name);
    }

    /**
     * Compares the string value of key in every element. An element without key throws instead of
     * being skipped. The failure message shows the value sought and the whole array.
     */
    private static JsonObject find(JsonArray array, String key, String value) {
        List<JsonObject> found = StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(o -> value.equals(o.get(key).getAsString())).collect(Collectors.toList());
        assertEquals(1, found.size(), value + " in " + array);
        return found.get(0);
    }
}
