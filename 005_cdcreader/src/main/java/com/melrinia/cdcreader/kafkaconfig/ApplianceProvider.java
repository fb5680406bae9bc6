package com.melrinia.cdcreader.kafkaconfig;

import static java.util.Map.entry;

import com.bakdata.kafka.LargeMessageSerializer;
import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.torridex.registry.serde.avro.AvroKafkaSerializer;
import io.torridex.registry.serde.avro.AvroSerde;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Map;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "appliance")
public class ApplianceProvider implements KafkaConfigProvider {

  private static final String AWS_REGION_ENV_NAME = "AWS_REGION";
  private static final String AWS_REGION_PROPERTY_NAME = "aws.region";
  private static final String PREFIX = "transporter/";

  @ConfigProperty(name = "bigdata.max.byte.size")
  int bigdataMaxByteSize;

  @ConfigProperty(name = "aws.endpoint.url.s3")
  String endpoint;

  @ConfigProperty(name = "bucket.name")
  String bucketName;

  private DiscoveryInfo discoveryInfo;
  private CpInfo cpInfo;

  private TorridexTLSConfig torridexTLSConfig;

  @Inject KafkaTLSConfig kafkaTLSConfig;

  @Override
  public Map<String, Object> getBasicConfig() {
    return Map.ofEntries(
        entry("security.protocol", "SSL"),
        entry("ssl.truststore.type", "PKCS12"),
        entry("ssl.keystore.type", "PKCS12"),
        entry("ssl.truststore.location", kafkaTLSConfig.kafkaTrustStoreLocation()),
        entry("ssl.truststore.password", kafkaTLSConfig.kafkaTrustStorePassword()),
        entry("ssl.keystore.location", kafkaTLSConfig.kafkaClientKeyStoreLocation()),
        entry("ssl.keystore.password", kafkaTLSConfig.kafkaClientKeyStorePassword()),
        entry("bootstrap.servers", discoveryInfo.getKafkaBrokers()));
  }

  @Override
  public Map<String, Object> getDataConfig() {
    final String awsRegion = System.getenv(AWS_REGION_ENV_NAME);
    if (awsRegion == null || awsRegion.isEmpty()) {
      System.setProperty(AWS_REGION_PROPERTY_NAME, "us-east-1");
    }

    Map<String, Object> config =
        Map.ofEntries(
            entry("torridex.registry.url", cpInfo.getSchemaRegistryBaseURL()),
            entry("key.serializer", AvroKafkaSerializer.class.getName()),
            entry("value.serializer", LargeMessageSerializer.class.getName()),
            entry("large.message.s3.endpoint", endpoint),
            entry("large.message.base.path", getObjectStorageURL()),
            entry("large.message.max.byte.size", bigdataMaxByteSize),
            entry("large.message.use.headers", true),
            entry("large.message.s3.path.style.access", true),
            entry("large.message.value.serde", AvroSerde.class.getName()),
            // requests to the schema registry
            entry(
                "torridex.rest.request.ssl.truststore.location",
                torridexTLSConfig.torridexRequestTrustStoreLocation()),
            entry(
                "torridex.rest.request.ssl.truststore.password",
                torridexTLSConfig.torridexRequestTrustStorePassword()),
            entry(
                "torridex.rest.request.ssl.truststore.type",
                torridexTLSConfig.torridexRequestTrustStoreType()),
            entry(
                "torridex.rest.request.ssl.keystore.location",
                torridexTLSConfig.torridexClientRequestKeyStoreLocation()),
            entry(
                "torridex.rest.request.ssl.keystore.password",
                torridexTLSConfig.torridexClientRequestKeyStorePassword()),
            entry(
                "torridex.rest.request.ssl.keystore.type",
                torridexTLSConfig.torridexClientRequestKeyStoreType()));

    final String caBundlePath = System.getenv("AWS_CA_BUNDLE");
    if (caBundlePath != null && !caBundlePath.isEmpty()) {
      config =
          KafkaConfigProvider.merge(
              config,
              Map.ofEntries(
                  entry(
                      "large.message.s3.tls.trust.manager.provider",
                      CustomTlsTrustManagersProvider.class.getName())));
    }
    return KafkaConfigProvider.merge(config, getBasicConfig());
  }

  private String getObjectStorageURL() {
    return "s3://" + bucketName + "/" + PREFIX;
  }

  public ApplianceProvider(final DiscoveryInfo discoveryInfo, final CpInfo cpInfo,
      final TorridexTLSConfig torridexTLSConfig) {
    this.discoveryInfo = discoveryInfo;
    this.cpInfo = cpInfo;
    this.torridexTLSConfig = torridexTLSConfig;
  }

  public ApplianceProvider() {}
}
