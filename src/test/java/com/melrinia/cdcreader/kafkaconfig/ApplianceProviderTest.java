/*
 * With the cloudProvider argument set to appliance, runs a migration of inventory.docs and checks
 * the large-message path. A long value is stored on the topic as an S3 reference, and it comes
 * back whole through LargeMessageDeserializer. The topic is read with two value deserializers: raw
 * bytes show what is stored, and the large-message one shows what a consumer receives. The first
 * registration must also report appliance as its cspType.
 */
package com.melrinia.cdcreader.kafkaconfig;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bakdata.kafka.LargeMessageDeserializer;
import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.TopicReader;

import io.apicurio.registry.serde.avro.AvroKafkaDeserializer;
import io.quarkus.test.common.ResourceArg;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.junit.jupiter.api.Test;

/**
 * cloud.provider=appliance: Kafka over SSL with PKCS12 stores, values over bigdata.max.byte.size in S3.
 */
@QuarkusTest
@WithTestResource(value = StandInResource.class, initArgs = @ResourceArg(name = "cloudProvider", value = "appliance"))
class ApplianceProviderTest {

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Test
    void largeValueGoesToObjectStorageAndReadsBack() {
        String topic = topicPrefix("mig-app") + ".inventory.docs";
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-app", "OLTP", "running", "inventory.docs", ""));
        // Waits for at least five records, so both rows compared below exist; ignoreExceptions
        // tolerates reads made before the topic exists.
        await().atMost(Duration.ofSeconds(90)).ignoreExceptions().until(() -> !standIn.discoveryRequests.isEmpty()
                && raw().size() >= 5);
        assertTrue(standIn.registrations.get(0).contains("\"cspType\":\"appliance\""));

        // on the topic the long row's value is a reference to the object in S3, the short row's is inline
        List<ConsumerRecord<GenericRecord, byte[]>> raw = raw();
        assertTrue(new String(raw.get(1).value()).contains("s3://cdcreader/transporter/"));
        assertTrue(!new String(raw.get(0).value()).contains("s3://"));

        // Keys still decode as Avro, and LargeMessageDeserializer resolves each stored reference
        // back to the full value.
        Map<String, Object> settings = TopicReader.settings(kafkaConfigFactory.getDataConfig(),
                AvroKafkaDeserializer.class, LargeMessageDeserializer.class);
        List<ConsumerRecord<GenericRecord, GenericRecord>> records = TopicReader.read(settings, topic);
        assertEquals(2, records.get(1).key().get("id"));
        // The body in the after image regains all 5000 of its characters.
        assertEquals(5000, ((GenericRecord) records.get(1).value().get("after")).get("body").toString().length());
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    /**
     * Values are left as raw bytes, so the stored form, inline or reference, can be inspected.
     */
    private List<ConsumerRecord<GenericRecord, byte[]>> raw() {
        Map<String, Object> settings = TopicReader.settings(kafkaConfigFactory.getDataConfig(),
                AvroKafkaDeserializer.class, ByteArrayDeserializer.class);
        return TopicReader.read(settings, topicPrefix("mig-app") + ".inventory.docs");
    }
}
