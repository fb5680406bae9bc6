/*
 * A single Quarkus test run with kafkaEnabled=true. It runs migration mig-off on inventory.items
 * with an offset.storage.topic under the migration's prefix, pauses it once offset records have
 * reached that topic, inserts a row, and resumes it, expecting exactly one more record. keys reads
 * a topic with String keys and raw byte values, so this test needs no schema registry.
 */
package com.melrinia.cdcreader.debezium;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.sql;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.TopicReader;
import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

import io.quarkus.test.common.ResourceArg;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;

/**
 * With dbz.kafkaEnabled the engine keeps its offsets in Kafka: a restarted engine goes on where it stopped.
 */
@QuarkusTest
@WithTestResource(value = StandInResource.class, initArgs = @ResourceArg(name = "kafkaEnabled", value = "true"))
class KafkaOffsetsTest {
    private static final Duration WAIT = Duration.ofSeconds(90);

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Test
    void restartedEngineGoesOnFromItsKafkaOffsets() throws Exception {
        String topic = topicPrefix("mig-off") + ".inventory.items";
        // Passed as extra to connectorConfig; its leading comma makes it one more migrationConfig
        // entry, naming the topic that keeps the offsets.
        String offsets = ",\"offset.storage.topic\":\"" + topicPrefix("mig-off") + ".offsets\"";
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-off", "OLTP", "running", "inventory.items", offsets));
        await().atMost(WAIT).ignoreExceptions().until(() -> !standIn.discoveryRequests.isEmpty());
        // At least five records: the snapshot of rows 1 and 2 and the records that follow it, as
        // in ChangeDataTest.
        await().atMost(WAIT).ignoreExceptions().until(() -> keys(topic).size() >= 5);

        standIn.setServiceConfig(connectorConfig("mig-off", "OLTP", "paused", "inventory.items", offsets));
        // The pause must have been reported, and an offset record must be in the offsets topic,
        // before the insert, so that the insert lies after the stored position.
        await().atMost(WAIT).ignoreExceptions().until(() -> standIn.lastStatus().contains("\"code\":\"idle\""));
        await().atMost(WAIT).ignoreExceptions().until(() -> !keys(topicPrefix("mig-off") + ".offsets").isEmpty());
        // Row 3 is the only change made while the connector is paused.
        sql("INSERT INTO inventory.items VALUES (3, 'c')");
        standIn.setServiceConfig(connectorConfig("mig-off", "OLTP", "running", "inventory.items", offsets));

        // the insert follows, and the two rows are not read again by a second snapshot
        await().atMost(WAIT).ignoreExceptions().until(() -> keys(topic).size() >= 6);
        // Another 3 seconds for any re-read rows to show up; exactly 6, five plus the insert,
        // means the two snapshot rows were not sent again.
        Thread.sleep(3000);
        assertEquals(6, keys(topic).size());
        // Ends with a config that lists no connectors.
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    private List<String> keys(String topic) {
        // Only the number of records is used, so the values stay raw bytes and need no Avro
        // decoding.
        return TopicReader.<String, byte[]>read(TopicReader.settings(kafkaConfigFactory.getBasicConfig(),
                StringDeserializer.class, ByteArrayDeserializer.class), topic).stream()
                .map(ConsumerRecord::key).collect(Collectors.toList());
    }
}
