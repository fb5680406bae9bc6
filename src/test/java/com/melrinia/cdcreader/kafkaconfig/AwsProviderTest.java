package com.melrinia.cdcreader.kafkaconfig;

import static com.melrinia.cdcreader.StandInResource.DISCOVERY;
import static com.melrinia.cdcreader.StandInResource.connectorConfig;
import static com.melrinia.cdcreader.StandInResource.rolesAnywhere;
import static com.melrinia.cdcreader.StandInResource.standIn;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.melrinia.cdcreader.StandInResource;
import com.melrinia.cdcreader.kafka.fileuploader.FileUploader;

import io.quarkus.test.common.ResourceArg;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;

/**
 * cloud.provider=aws: credentials from IAM Roles Anywhere (its stand-in), MSK IAM settings for Kafka.
 */
@QuarkusTest
@WithTestResource(value = StandInResource.class, initArgs = @ResourceArg(name = "cloudProvider", value = "aws"))
class AwsProviderTest {

    @Inject
    KafkaConfigFactory kafkaConfigFactory;

    @Inject
    Instance<FileUploader> fileUploader;

    @Test
    void rolesAnywhereCredentialsReachTheSdkAndKafkaUsesMskIam() {
        standIn.setDiscoveryInfo(DISCOVERY);
        standIn.setServiceConfig(connectorConfig("mig-aws", "OLTP", "running", "inventory.items", ""));
        await().atMost(Duration.ofSeconds(60)).until(() -> !rolesAnywhere.issuedAccessKeyIds.isEmpty());
        await().atMost(Duration.ofSeconds(10)).until(() -> rolesAnywhere.issuedAccessKeyIds.contains(
                DefaultCredentialsProvider.create().resolveCredentials().accessKeyId()));

        Map<String, Object> data = kafkaConfigFactory.getDataConfig();
        assertEquals("SASL_SSL", data.get("security.protocol"));
        assertEquals("OAUTHBEARER", data.get("sasl.mechanism"));
        assertEquals("software.amazon.msk.auth.iam.IAMOAuthBearerLoginCallbackHandler",
                data.get("sasl.login.callback.handler.class"));
        assertEquals("localhost:9093", data.get("bootstrap.servers"));
        assertEquals("s3://cdcreader/transporter/", data.get("large.message.base.path"));
        assertEquals("http://localhost:" + StandInResource.port + "/apis/registry/v2", data.get("apicurio.registry.url"));
        assertFalse(fileUploader.get().enableFileUpload());
        standIn.setServiceConfig("{\"command\":[],\"connectorConfigs\":[]}");
    }
}
