/*
 * Checks file upload to S3 in two steps that run in a fixed order. The first step configures a
 * migration through the shared standIn. It then expects the topic to carry ref records, each
 * naming an Avro file in the bucket, and r records for the rows that were not put in files. The
 * second step calls FileUploader directly with a large array. Both tests read the uploaded objects
 * back from the local directory BUCKET, not through S3. The first test ends by clearing the
 * service config, so no connector is left running for later tests.
 */
package com.melrinia.cdcreader.kafka.fileuploader;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.TopicReader;
import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Runs with AWS_ACCESS_KEY_ID set and AWS_ENDPOINT_URL_S3 at the local S3 server over https, whose CA
 * AWS_CA_BUNDLE names (see the pom): bulks of an OLTP migration go to S3 as Avro files.
 */
@QuarkusTest
@WithTestResource(StandInResource.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FileUploadTest {
    /**
     * Objects are read straight from here by their key: transporter/mig-file/<uuid>.avro resolves
     * to .local/s3/cdcreader/transporter/mig-file/<uuid>.avro.
     */
    private static final Path BUCKET = Path.of(".local/s3/cdcreader");

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    /**
     * Instance defers resolving FileUploader until get() is called inside a test.
     */
    @Inject
    Instance<FileUploader> fileUploader;

    @Test
    @Order(1)
    void bulksOfTwoThousandRecordsGoUpAsZstdAvroFilesWithReferences() throws Exception {
        // The topic name is the per-migration prefix plus the inventory.bulk name that
        // connectorConfig is also given.
        String topic = topicPrefix("mig-file") + ".inventory.bulk";
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-file", "OLTP", "running", "inventory.bulk", ""));
        // ignoreExceptions keeps polling while the topic is missing or reading throws. The records
        // are read again only after an f record appears, so the counts below rely on every bulk
        // record being on the topic by then.
        await().atMost(Duration.ofSeconds(90)).ignoreExceptions().until(() -> !standIn.discoveryRequests.isEmpty()
                && read(topic).stream().anyMatch(r -> "f".equals(TopicReader.op(r))));
        List<ConsumerRecord<Object, GenericRecord>> records = read(topic);
        // Each ref record names one uploaded object in its fileName field.
        List<String> files = records.stream().filter(r -> "ref".equals(TopicReader.op(r)))
                .map(r -> r.value().get("fileName").toString()).toList();
        assertFalse(files.isEmpty());

        // each file holds one batch of 2000 records or more; the smaller batches went record by record
        int inFiles = 0;
        for (String fileName : files) {
            // The key is transporter/, then the migration id, then 36 hex digits and dashes, then
            // .avro.
            assertTrue(fileName.matches("transporter/mig-file/[0-9a-f-]{36}\\.avro"), fileName);
            int inFile = 0;
            try (DataFileReader<GenericRecord> file = new DataFileReader<>(BUCKET.resolve(fileName).toFile(),
                    new GenericDatumReader<>())) {
                // The Avro container header must record zstandard as its codec.
                assertEquals("zstandard", file.getMetaString("avro.codec"));
                for (GenericRecord record : file) {
                    // Each file entry wraps a record whose value has op r, the same op that is
                    // counted on the topic below.
                    assertEquals("r", ((GenericRecord) record.get("value")).get("op").toString());
                    inFile++;
                }
            }
            // A file with fewer than 2000 records would mean a small batch was uploaded instead of
            // being sent record by record.
            assertTrue(inFile >= 2000);
            inFiles += inFile;
        }
        long onTopic = records.stream().filter(r -> "r".equals(TopicReader.op(r))).count();
        // The rows in files plus the r records on the topic must add up to BULK_ROWS. For example,
        // if there were 5000 rows, two files of 2000 would leave 1000 on the topic.
        assertEquals(StandInResource.BULK_ROWS, inFiles + onTopic);
        // An empty config withdraws the migration, so it does not carry into the next test.
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }

    @Test
    @Order(2)
    void fileOfFifteenMegabytesGoesUpInParts() throws Exception {
        // 16 * 1024 * 1024 = 16,777,216 bytes, which is past the fifteen megabytes the test is
        // named for.
        byte[] content = new byte[16 * 1024 * 1024];
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(content);
        fileUploader.get().uploadFile("transporter/parts/big.avro", content);
        // A byte-for-byte match of the stored object shows that every part arrived and the parts
        // were joined in order.
        assertArrayEquals(content, Files.readAllBytes(BUCKET.resolve("transporter/parts/big.avro")));
    }

    /**
     * Reads the topic through TopicReader, using the Avro settings built from kafkaConfigFactory.
     */
    private List<ConsumerRecord<Object, GenericRecord>> read(String topic) {
        return TopicReader.read(TopicReader.avro(kafkaConfigFactory), topic);
    }
}
