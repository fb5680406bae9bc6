/*
 * Quarkus tests that drive the running reader through RwServiceStandIn. Each test sets a service
 * config with connectorConfig, waits with Awaitility for the result to show in Kafka or in the
 * statuses standIn has recorded, and then checks the op field of the Avro records read back
 * through TopicReader. @Order fixes the sequence because the tests share state: test 1 sets the
 * discovery info that the later tests rely on, tests 1 and 2 share migration mig-oltp and its
 * rows, and test 8 ends with a config that lists no connectors. Each migrationId has its own
 * topics under topicPrefix, and the helpers at the bottom reread a topic from its start on every
 * call.
 */
package com.melrinia.cdcreader.debezium;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.sql;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.TopicReader;
import com.melrinia.cdcreader.kafka.CustomSchemaResolver;
import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;
import com.melrinia.cdcreader.metrics.MetricsResource;
import com.melrinia.cdcreader.util.Base62;
import com.sun.net.httpserver.HttpServer;

import io.apicurio.registry.rest.client.RegistryClient;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Change data of the included tables reaches Kafka as Avro, with the control records, through the
 * lifecycle of a connector.
 */
@QuarkusTest
@WithTestResource(StandInResource.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChangeDataTest {
    /**
     * Upper bound for each await; ignoreExceptions makes a read that fails, e.g. on a topic not
     * yet created, count as not ready yet instead of failing the test.
     */
    private static final Duration WAIT = Duration.ofSeconds(90);

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Inject
    MetricsResource metricsResource;

    @Test
    @Order(1)
    void snapshotAndChangesArriveAsAvroWithCompletionRecords() throws Exception {
        // The topic name is the migration's topic.prefix, then the schema, then the table.
        String topic = topicPrefix("mig-oltp") + ".inventory.customers";
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "running", "inventory.customers", ""));
        // Waits until standIn has recorded at least one discovery request from the reader.
        await().atMost(WAIT).ignoreExceptions().until(() -> !standIn.discoveryRequests.isEmpty());
        // At least five records: the two snapshot rows of customers plus the three control records
        // checked next.
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).size() >= 5);
        // the last snapshot record of the table, a barrier, the table's and the snapshot's completion
        assertEquals(List.of("r", "r", "b", "tf", "f"), ops(topic));
        // Index 0 must be customer 1, ann, one of the two rows that StandInResource.start inserts.
        GenericRecord first = consume(topic).get(0).value();
        assertEquals("ann", ((GenericRecord) first.get("after")).get("name").toString());
        assertTrue(standIn.lastStatus().contains("\"code\":\"running\""));

        // Each statement runs in auto-commit as its own transaction, giving one c, one u and one d
        // at indices 5 to 7, after the five snapshot records.
        sql("INSERT INTO inventory.customers VALUES (3, 'cid')", "UPDATE inventory.customers SET name = 'bo' WHERE id = 2",
                "DELETE FROM inventory.customers WHERE id = 1");
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).size() >= 8);
        assertEquals(List.of("c", "u", "d"), ops(topic).subList(5, 8));
        ConsumerRecord<Object, GenericRecord> delete = consume(topic).get(7);
        // For a delete the key still carries id 1, while the value's after is null.
        assertEquals(1, ((GenericRecord) delete.key()).get("id"));
        assertNull(delete.value().get("after"));
    }

    @Test
    @Order(2)
    void pausedConnectorStopsAndResumes() throws Exception {
        String topic = topicPrefix("mig-oltp") + ".inventory.customers";
        // Same migrationId with requiredStatus paused; the reader is then expected to report code
        // idle.
        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "paused", "inventory.customers", ""));
        await().atMost(WAIT).ignoreExceptions().until(() -> standIn.lastStatus().contains("\"code\":\"idle\""));
        sql("INSERT INTO inventory.customers VALUES (4, 'dee')");
        // No await can show that a record never arrives, so the paused reader gets a fixed 3
        // seconds in which row 4 must not appear.
        Thread.sleep(3000);
        assertTrue(consume(topic).stream().noneMatch(r -> isRow(r, 4)));

        // Back to running, after which the row inserted during the pause must arrive.
        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "running", "inventory.customers", ""));
        await().atMost(WAIT).ignoreExceptions().until(() -> consume(topic).stream().anyMatch(r -> isRow(r, 4)));
        assertTrue(standIn.lastStatus().contains("\"code\":\"running\""));
    }

    @Test
    @Order(3)
    void changedMigrationConfigRestartsTheEngineWithEncodedTopicNames() throws Exception {
        // With topic.name.encoded the schema and table names each go through Base62.toBase62 in
        // the topic name, while the migration prefix stays plain.
        String topic = topicPrefix("mig-enc") + "." + Base62.toBase62("inventory") + "." + Base62.toBase62("items");
        standIn.setServiceConfig(connectorConfig("mig-enc", "OLTP", "running", "inventory.items",
                ",\"topic.name.encoded\":\"true\""));
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).size() >= 5);
        // inventory.items holds rows 1 and 2 at this point, so the same five ops as for customers
        // are expected.
        assertEquals(List.of("r", "r", "b", "tf", "f"), ops(topic));
    }

    @Test
    @Order(4)
    void truncateAndSchemaChangeAreFencedByBarriersOnEveryPartition() throws Exception {
        String topic = topicPrefix("mig-part") + ".inventory.items";
        // Created beforehand with two partitions and replication factor 1, so that the reader
        // writes to an existing topic with more than one partition.
        createTopic(topic, 2);
        standIn.setServiceConfig(connectorConfig("mig-part", "OLTP", "running", "inventory.items", ""));
        // The snapshot completion f must be in before the per-partition baseline is taken.
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).contains("f"));
        Map<Integer, List<String>> snapshot = opsByPartition(topic);

        // a barrier on each of the two partitions before and after the truncate
        sql("TRUNCATE inventory.items");
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).contains("t"));
        Map<Integer, List<String>> truncated = opsByPartition(topic);
        // After the TRUNCATE one partition gained only a b and the other b, t, b; added sorts the
        // lists by length, so it does not matter which partition is which.
        assertEquals(List.of(List.of("b", "b"), List.of("b", "t", "b")), added(snapshot, truncated));

        // a barrier on each partition before the first record of the new schema
        sql("ALTER TABLE inventory.items ADD COLUMN price int", "INSERT INTO inventory.items VALUES (3, 'c', 5)");
        // c is the insert of row 3 with price 5; compared with the truncate baseline, one
        // partition gains only a barrier and the other a barrier and then the insert.
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).contains("c"));
        assertEquals(List.of(List.of("b"), List.of("b", "c")), added(truncated, opsByPartition(topic)));
    }

    @Test
    @Order(5)
    void basSnapshotCompletionIsTransactionalOnEveryPartition() throws Exception {
        String topic = topicPrefix("mig-bas") + ".inventory.customers";
        createTopic(topic, 2);
        // Same kind of two-partition topic as test 4, but with migration type BAS.
        standIn.setServiceConfig(connectorConfig("mig-bas", "BAS", "running", "inventory.customers", ""));
        // Exactly two f records are expected, one completion on each partition, which the next
        // lines confirm as partitions 0 and 1.
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).stream().filter("f"::equals).count() == 2);
        List<Integer> completionPartitions = consume(topic).stream().filter(r -> "f".equals(TopicReader.op(r)))
                .map(ConsumerRecord::partition).sorted().collect(Collectors.toList());
        assertEquals(List.of(0, 1), completionPartitions);
    }

    @Test
    @Order(6)
    void failingEngineReportsErrorAndFailsBasMigration() {
        // An unknown snapshot.mode is expected to make the engine fail.
        standIn.setServiceConfig(connectorConfig("mig-fail", "BAS", "running", "inventory.customers",
                ",\"snapshot.mode\":\"no-such-mode\""));
        await().atMost(WAIT).ignoreExceptions().until(() -> standIn.lastStatus().contains("\"code\":\"error\""));
        // Compared as a literal string, so the field order and the lack of spaces must match what
        // standIn recorded; FAILED and READER_RESTART are MigrationStatus enum values.
        assertTrue(standIn.migrationStatuses.contains(
                "{\"migrationId\":\"mig-fail\",\"status\":{\"status\":\"FAILED\",\"failedMessage\":\"READER_RESTART\"}}"));
        // The metrics text from MetricsResource must hold a connector_errors_total sample whose
        // labels begin with connector cdcreader.
        assertTrue(metricsResource.metrics().contains("connector_errors_total{connector=\"cdcreader\""));
    }

    @Test
    @Order(7)
    void bulkWithoutAccessKeyGoesToKafkaRecordByRecord() {
        String topic = topicPrefix("mig-bulk") + ".inventory.bulk";
        // With the default cloudProvider local, StandInResource adds no S3 or size-limit settings.
        standIn.setServiceConfig(connectorConfig("mig-bulk", "OLTP", "running", "inventory.bulk", ""));
        await().atMost(WAIT).ignoreExceptions().until(() -> ops(topic).contains("f"));
        // Every one of the 10000 BULK_ROWS rows must arrive as its own r record.
        assertEquals(StandInResource.BULK_ROWS, ops(topic).stream().filter("r"::equals).count());
    }

    @Test
    @Order(8)
    void metricsTaskSendsTheMetricsText() {
        // String deserializers for both key and value, because the metrics records are read as
        // text.
        Map<String, Object> settings = TopicReader.settings(kafkaConfigFactory.getBasicConfig(),
                StringDeserializer.class, StringDeserializer.class);
        // This topic name is built from DISCOVERY's kafkaTopicPrefix and not from RUN, so records
        // from earlier runs are read as well and can satisfy the check.
        await().atMost(WAIT).ignoreExceptions().until(() -> TopicReader.<String, String>read(settings, "org_test.reader.reader.metrics")
                .stream().anyMatch(r -> r.value().contains("kafka_send_seconds_count{")
                        && r.value().contains("application=\"cdcreader\"")
                        && r.value().contains("debezium_id=\"reader-local\"")));
        // Ends with a config that lists no connectors.
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    @Test
    @Order(9)
    void registryRequestHeadersAreSentToTheRegistry() throws Exception {
        // A local HTTP server on an OS-chosen port that records the X-Tenant header of each
        // request.
        HttpServer registry = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        List<String> tenants = new CopyOnWriteArrayList<>();
        registry.createContext("/", exchange -> {
            tenants.add(exchange.getRequestHeaders().getFirst("X-Tenant"));
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        registry.start();
        try {
            // A config key of the form apicurio.registry.request.headers.X-Tenant is expected to
            // reach the registry as the header X-Tenant: t1.
            Map<String, Object> configs = new HashMap<>(Map.of("apicurio.registry.request.headers.X-Tenant", "t1"));
            RegistryClient client = new CustomSchemaResolver<>().createClient(
                    "http://localhost:" + registry.getAddress().getPort(), configs, null);
            // The 404 makes the call throw; what matters is that exactly one request came,
            // carrying t1.
            assertThrows(RuntimeException.class, () -> client.getLatestArtifact("org_test", "a"));
            assertEquals(List.of("t1"), tenants);
        } finally {
            // In finally, so the server stops at once even when an assert fails.
            registry.stop(0);
        }
    }

    private static boolean isRow(ConsumerRecord<Object, GenericRecord> record, int id) {
        // Records without a key never match; otherwise the key's id is cast to int and compared.
        return record.key() != null && id == (int) ((GenericRecord) record.key()).get("id");
    }

    private Map<Integer, List<String>> opsByPartition(String topic) {
        return consume(topic).stream().collect(Collectors.groupingBy(ConsumerRecord::partition,
                Collectors.mapping(TopicReader::op, Collectors.toList())));
    }

    /** The ops each partition got between two reads, shortest first. */
    private static List<List<String>> added(Map<Integer, List<String>> before, Map<Integer, List<String>> after) {
        // Example: before {0:[r], 1:[r,b]} and after {0:[r,b], 1:[r,b,b,t,b]} give [[b],[b,t,b]].
        // A partition missing from before counts from 0, and a partition missing from after is
        // dropped.
        return after.entrySet().stream()
                .map(e -> e.getValue().subList(before.getOrDefault(e.getKey(), List.of()).size(), e.getValue().size()))
                .sorted((a, b) -> Integer.compare(a.size(), b.size())).collect(Collectors.toList());
    }

    /**
     * Rereads the whole topic on each call, which takes about four seconds because
     * TopicReader.read polls for a fixed 4000 ms.
     */
    private List<String> ops(String topic) {
        return consume(topic).stream().map(TopicReader::op).collect(Collectors.toList());
    }

    private void createTopic(String topic, int partitions) throws Exception {
        try (Admin admin = Admin.create(kafkaConfigFactory.getBasicConfig())) {
            // get blocks until the broker answers; it fails if the topic already exists.
            admin.createTopics(List.of(new NewTopic(topic, partitions, (short) 1))).all().get();
        }
    }

    private List<ConsumerRecord<Object, GenericRecord>> consume(String topic) {
        // A new consumer group each time, so the topic is read from its start with Avro keys and
        // values.
        return TopicReader.read(TopicReader.avro(kafkaConfigFactory), topic);
    }
}
