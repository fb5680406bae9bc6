/*
 * With cloudProvider set to aws, runs a migration against the broker on port 9095 and checks that
 * credentials from Roles Anywhere are the ones in use. The access key id that the default AWS
 * credentials chain resolves in this JVM must be one that rolesAnywhere issued. The records are
 * then read back with the reader's own Kafka settings. File upload must be off under this
 * provider.
 */
package com.melrinia.cdcreader.kafkaconfig;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.rolesAnywhere;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static com.melrinia.cdcreader.StandInResource.topicPrefix;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.TopicReader;
import com.melrinia.cdcreader.kafka.fileuploader.FileUploader;

import io.quarkus.test.common.ResourceArg;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;

import java.time.Duration;
import java.util.List;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;

import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;

/**
 * cloud.provider=aws: credentials from IAM Roles Anywhere (its stand-in) sign the MSK IAM token with which the
 * records reach the broker's SASL_SSL listener (port 9095, the MSK IAM stand-in of stubs/).
 */
@QuarkusTest
@WithTestResource(value = StandInResource.class, initArgs = @ResourceArg(name = "cloudProvider", value = "aws"))
class AwsProviderTest {

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Inject
    Instance<FileUploader> fileUploader;

    @Test
    void rolesAnywhereCredentialsSignTheMskIamLoginOfTheRecords() {
        String topic = topicPrefix("mig-aws") + ".inventory.items";
        // Moves the broker address in DISCOVERY from 9093 to 9095, the listener named in the class
        // comment.
        standIn.setDiscoveryInfo(DISCOVERY.replace("localhost:9093", "localhost:9095"));
        standIn.setServiceConfig(connectorConfig("mig-aws", "OLTP", "running", "inventory.items", ""));
        // The first wait shows that some session was issued. The second shows that the default
        // credentials chain resolves to one of the issued keys.
        await().atMost(Duration.ofSeconds(60)).until(() -> !rolesAnywhere.issuedAccessKeyIds.isEmpty());
        await().atMost(Duration.ofSeconds(10)).until(() -> rolesAnywhere.issuedAccessKeyIds.contains(
                DefaultCredentialsProvider.create().resolveCredentials().accessKeyId()));

        // read back through the same listener, with the reader's own MSK IAM settings
        await().atMost(Duration.ofSeconds(90)).ignoreExceptions()
                .until(() -> TopicReader.read(TopicReader.avro(kafkaConfigFactory), topic).size() >= 5);
        // This read happens after at least five records were seen, so indexes 0 and 1 exist.
        List<ConsumerRecord<GenericRecord, GenericRecord>> records =
                TopicReader.read(TopicReader.avro(kafkaConfigFactory), topic);
        assertEquals(1, records.get(0).key().get("id"));
        assertEquals(2, records.get(1).key().get("id"));
        // With the aws provider, enableFileUpload must report false.
        assertFalse(fileUploader.get().enableFileUpload());
        // Clears the config so the migration does not outlive this test.
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }
}
