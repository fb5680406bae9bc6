package com.melrinia.cdcreader.debezium;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.sql;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;
import com.melrinia.cdcreader.metrics.MetricsResource;
import com.melrinia.cdcreader.util.Base62;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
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
    private static final Duration WAIT = Duration.ofSeconds(90);

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Inject
    MetricsResource metricsResource;

    @Test
    @Order(1)
    void snapshotAndChangesArriveAsAvroWithCompletionRecords() throws Exception {
        String topic = topicPrefix("mig-oltp") + ".inventory.customers";
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "running", "inventory.customers", ""));
        await().atMost(WAIT).until(() -> !standIn.discoveryRequests.isEmpty());
        await().atMost(WAIT).until(() -> ops(topic).size() >= 5);
        // the last snapshot record of the table, a barrier, the table's and the snapshot's completion
        assertEquals(List.of("r", "r", "b", "tf", "f"), ops(topic));
        GenericRecord first = consume(topic).get(0).value();
        assertEquals("ann", ((GenericRecord) first.get("after")).get("name").toString());
        assertTrue(standIn.lastStatus().contains("\"code\":\"running\""));

        sql("INSERT INTO inventory.customers VALUES (3, 'cid')", "UPDATE inventory.customers SET name = 'bo' WHERE id = 2",
                "DELETE FROM inventory.customers WHERE id = 1");
        await().atMost(WAIT).until(() -> ops(topic).size() >= 8);
        assertEquals(List.of("c", "u", "d"), ops(topic).subList(5, 8));
        ConsumerRecord<Object, GenericRecord> delete = consume(topic).get(7);
        assertEquals(1, ((GenericRecord) delete.key()).get("id"));
        assertNull(delete.value().get("after"));
    }

    @Test
    @Order(2)
    void pausedConnectorStopsAndResumes() throws Exception {
        String topic = topicPrefix("mig-oltp") + ".inventory.customers";
        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "paused", "inventory.customers", ""));
        await().atMost(WAIT).until(() -> standIn.lastStatus().contains("\"code\":\"idle\""));
        sql("INSERT INTO inventory.customers VALUES (4, 'dee')");
        Thread.sleep(3000);
        assertTrue(consume(topic).stream().noneMatch(r -> isRow(r, 4)));

        standIn.setServiceConfig(connectorConfig("mig-oltp", "OLTP", "running", "inventory.customers", ""));
        await().atMost(WAIT).until(() -> consume(topic).stream().anyMatch(r -> isRow(r, 4)));
        assertTrue(standIn.lastStatus().contains("\"code\":\"running\""));
    }

    @Test
    @Order(3)
    void changedMigrationConfigRestartsTheEngineWithEncodedTopicNames() throws Exception {
        String topic = topicPrefix("mig-enc") + "." + Base62.toBase62("inventory") + "." + Base62.toBase62("items");
        standIn.setServiceConfig(connectorConfig("mig-enc", "OLTP", "running", "inventory.items",
                ",\"topic.name.encoded\":\"true\""));
        await().atMost(WAIT).until(() -> ops(topic).size() >= 5);
        assertEquals(List.of("r", "r", "b", "tf", "f"), ops(topic));
    }

    @Test
    @Order(4)
    void truncateAndSchemaChangeAreFencedByBarriersOnEveryPartition() throws Exception {
        String topic = topicPrefix("mig-part") + ".inventory.items";
        createTopic(topic, 2);
        standIn.setServiceConfig(connectorConfig("mig-part", "OLTP", "running", "inventory.items", ""));
        await().atMost(WAIT).until(() -> ops(topic).contains("f"));
        Map<Integer, List<String>> snapshot = opsByPartition(topic);

        // a barrier on each of the two partitions before and after the truncate
        sql("TRUNCATE inventory.items");
        await().atMost(WAIT).until(() -> ops(topic).contains("t"));
        Map<Integer, List<String>> truncated = opsByPartition(topic);
        assertEquals(List.of(List.of("b", "b"), List.of("b", "t", "b")), added(snapshot, truncated));

        // a barrier on each partition before the first record of the new schema
        sql("ALTER TABLE inventory.items ADD COLUMN price int", "INSERT INTO inventory.items VALUES (3, 'c', 5)");
        await().atMost(WAIT).until(() -> ops(topic).contains("c"));
        assertEquals(List.of(List.of("b"), List.of("b", "c")), added(truncated, opsByPartition(topic)));
    }

    @Test
    @Order(5)
    void basSnapshotCompletionIsTransactionalOnEveryPartition() throws Exception {
        String topic = topicPrefix("mig-bas") + ".inventory.customers";
        createTopic(topic, 2);
        standIn.setServiceConfig(connectorConfig("mig-bas", "BAS", "running", "inventory.customers", ""));
        await().atMost(WAIT).until(() -> ops(topic).stream().filter("f"::equals).count() == 2);
        List<Integer> completionPartitions = consume(topic).stream().filter(r -> "f".equals(op(r)))
                .map(ConsumerRecord::partition).sorted().collect(Collectors.toList());
        assertEquals(List.of(0, 1), completionPartitions);
    }

    @Test
    @Order(6)
    void failingEngineReportsErrorAndFailsBasMigration() {
        standIn.setServiceConfig(connectorConfig("mig-fail", "BAS", "running", "inventory.customers",
                ",\"snapshot.mode\":\"no-such-mode\""));
        await().atMost(WAIT).until(() -> standIn.lastStatus().contains("\"code\":\"error\""));
        assertTrue(standIn.migrationStatuses.contains(
                "{\"migrationId\":\"mig-fail\",\"status\":{\"status\":\"FAILED\",\"failedMessage\":\"READER_RESTART\"}}"));
        assertTrue(metricsResource.metrics().contains("connector_errors_total{connector=\"cdcreader\""));
    }

    @Test
    @Order(7)
    void metricsTaskSendsTheMetricsText() {
        Map<String, Object> props = consumerProps();
        props.put("key.deserializer", StringDeserializer.class.getName());
        props.put("value.deserializer", StringDeserializer.class.getName());
        await().atMost(WAIT).until(() -> {
            try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
                consumer.subscribe(List.of("org_test.reader.reader.metrics"));
                for (var record : consumer.poll(Duration.ofSeconds(5))) {
                    if (record.value().contains("kafka_send_seconds_count{")
                            && record.value().contains("application=\"cdcreader\"")
                            && record.value().contains("debezium_id=\"reader-local\"")) {
                        return true;
                    }
                }
                return false;
            }
        });
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    private static boolean isRow(ConsumerRecord<Object, GenericRecord> record, int id) {
        return record.key() != null && id == (int) ((GenericRecord) record.key()).get("id");
    }

    private static String op(ConsumerRecord<Object, GenericRecord> record) {
        return record.value().get("op").toString();
    }

    private Map<Integer, List<String>> opsByPartition(String topic) {
        return consume(topic).stream().collect(Collectors.groupingBy(ConsumerRecord::partition,
                Collectors.mapping(ChangeDataTest::op, Collectors.toList())));
    }

    /** The ops each partition got between two reads, shortest first. */
    private static List<List<String>> added(Map<Integer, List<String>> before, Map<Integer, List<String>> after) {
        return after.entrySet().stream()
                .map(e -> e.getValue().subList(before.getOrDefault(e.getKey(), List.of()).size(), e.getValue().size()))
                .sorted((a, b) -> Integer.compare(a.size(), b.size())).collect(Collectors.toList());
    }

    private List<String> ops(String topic) {
        return consume(topic).stream().map(ChangeDataTest::op).collect(Collectors.toList());
    }

    private void createTopic(String topic, int partitions) throws Exception {
        try (Admin admin = Admin.create(kafkaConfigFactory.getBasicConfig())) {
            admin.createTopics(List.of(new NewTopic(topic, partitions, (short) 1))).all().get();
        }
    }

    private Map<String, Object> consumerProps() {
        Map<String, Object> props = new HashMap<>(kafkaConfigFactory.getBasicConfig());
        props.put("group.id", UUID.randomUUID().toString());
        props.put("auto.offset.reset", "earliest");
        props.put("isolation.level", "read_committed");
        return props;
    }

    /** All records of the topic, read with the reader's own Kafka settings and the Apicurio Avro deserializer. */
    private List<ConsumerRecord<Object, GenericRecord>> consume(String topic) {
        Map<String, Object> props = consumerProps();
        props.put("key.deserializer", AvroKafkaDeserializer.class.getName());
        props.put("value.deserializer", AvroKafkaDeserializer.class.getName());
        props.put("apicurio.registry.url", "http://localhost:" + StandInResource.port + "/apis/registry/v2");
        List<ConsumerRecord<Object, GenericRecord>> records = new ArrayList<>();
        try (KafkaConsumer<Object, GenericRecord> consumer = new KafkaConsumer<>(props)) {
            consumer.subscribe(List.of(topic));
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                consumer.poll(Duration.ofMillis(500)).forEach(records::add);
            }
        }
        records.sort((a, b) -> a.partition() != b.partition() ? Integer.compare(a.partition(), b.partition())
                : Long.compare(a.offset(), b.offset()));
        return records;
    }
}
