package com.melrinia.cdcreader;

import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;

/**
 * Reads the records that the reader sent, with its own Kafka settings.
 */
public class TopicReader {

    /** The reader's basic Kafka settings, with a new consumer group that reads committed records from the start. */
    public static Map<String, Object> settings(Map<String, Object> readerConfig, Class<?> keyDeserializer,
            Class<?> valueDeserializer) {
        Map<String, Object> settings = new HashMap<>(readerConfig);
        // A random group id has no committed offsets, so auto.offset.reset applies and every call
        // reads the topic from offset 0 again, regardless of earlier reads.
        settings.put("group.id", UUID.randomUUID().toString());
        settings.put("auto.offset.reset", "earliest");
        // read_committed hides records of aborted or still open transactions, so only what the
        // producer committed counts.
        settings.put("isolation.level", "read_committed");
        settings.put("key.deserializer", keyDeserializer.getName());
        settings.put("value.deserializer", valueDeserializer.getName());
        return settings;
    }

    /** Settings to read Avro keys and values with the Apicurio deserializer and the stand-in's registry. */
    public static Map<String, Object> avro(KafkaConfigFactory kafkaConfigFactory) {
        Map<String, Object> settings = settings(kafkaConfigFactory.getBasicConfig(), AvroKafkaDeserializer.class,
                AvroKafkaDeserializer.class);
        settings.put("apicurio.registry.url", "http://localhost:" + StandInResource.port + "/apis/registry/v2");
        return settings;
    }

    /** All records of the topic, by partition and offset. */
    public static <K, V> List<ConsumerRecord<K, V>> read(Map<String, Object> settings, String topic) {
        List<ConsumerRecord<K, V>> records = new ArrayList<>();
        try (KafkaConsumer<K, V> consumer = new KafkaConsumer<>(settings)) {
            consumer.subscribe(List.of(topic));
            // Nothing checks for the end of the topic. Polling runs for a fixed 4 seconds, so each
            // call takes at least that long, and records arriving later are missed until the next
            // call.
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                consumer.poll(Duration.ofMillis(500)).forEach(records::add);
            }
        }
        // Kafka orders records only within a partition. Sorting by partition, then offset, keeps
        // indexes stable across reads: on a one-partition topic get(7) is offset 7.
        records.sort((a, b) -> a.partition() != b.partition() ? Integer.compare(a.partition(), b.partition())
                : Long.compare(a.offset(), b.offset()));
        return records;
    }

    /**
     * A record with a null value makes this throw NullPointerException.
     */
    public static String op(ConsumerRecord<?, GenericRecord> record) {
        return record.value().get("op").toString();
    }
}
