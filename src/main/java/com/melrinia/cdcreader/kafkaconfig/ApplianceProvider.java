/*
 * Supplies Kafka client settings when cloud.provider is "appliance": mutual TLS with PKCS12
 * stores, and brokers taken from discovery. Data producers write keys with the Apicurio Avro
 * serializer and values through a large-message serializer, which keeps oversized payloads in an
 * S3 bucket under a fixed prefix. getDataConfig merges the basic settings last, so they win on any
 * shared key.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.bakdata.kafka.LargeMessageSerializer;
import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.apicurio.registry.serde.avro.AvroKafkaSerializer;
import io.apicurio.registry.serde.avro.AvroSerde;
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
  /**
   * Object key prefix appended to the bucket path in getObjectStorageURL.
   */
  private static final String PREFIX = "transporter/";

  /**
   * Passed on as large.message.max.byte.size.
   */
  @ConfigProperty(name = "bigdata.max.byte.size")
  int bigdataMaxByteSize;

  @ConfigProperty(name = "aws.endpoint.url.s3")
  String endpoint;

  @ConfigProperty(name = "bucket.name")
  String bucketName;

  private final DiscoveryInfo discoveryInfo;

  private final CpInfo cpInfo;

  private final ApicurioTLSConfig apicurioTLSConfig;

  /**
   * Field-injected, unlike the constructor-injected fields, so getBasicConfig can run only after
   * injection is complete.
   */
  @Inject KafkaTLSConfig kafkaTLSConfig;

  @Override
  public Map<String, Object> getBasicConfig() {
    return Map.ofEntries(
        Map.entry("security.protocol", "SSL"),
        Map.entry("ssl.truststore.type", "PKCS12"),
        Map.entry("ssl.keystore.type", "PKCS12"),
        Map.entry("ssl.truststore.location", kafkaTLSConfig.kafkaTrustStoreLocation()),
        Map.entry("ssl.truststore.password", kafkaTLSConfig.kafkaTrustStorePassword()),
        Map.entry("ssl.keystore.location", kafkaTLSConfig.kafkaClientKeyStoreLocation()),
        Map.entry("ssl.keystore.password", kafkaTLSConfig.kafkaClientKeyStorePassword()),
        Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers()));
  }

  @Override
  public Map<String, Object> getDataConfig() {
    // When AWS_REGION is unset or empty, sets the JVM-wide system property aws.region to a default
    // region; a set variable is left alone. This runs on every call.
    String awsRegion = System.getenv(AWS_REGION_ENV_NAME);
    if (awsRegion == null || awsRegion.isEmpty()) {
      System.setProperty(AWS_REGION_PROPERTY_NAME, "us-east-1");
    }
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("apicurio.registry.url", cpInfo.getSchemaRegistryBaseURL()),
            Map.entry("key.serializer", AvroKafkaSerializer.class.getName()),
            Map.entry("value.serializer", LargeMessageSerializer.class.getName()),
            Map.entry("large.message.s3.endpoint", endpoint),
            Map.entry("large.message.base.path", getObjectStorageURL()),
            Map.entry("large.message.max.byte.size", bigdataMaxByteSize),
            Map.entry("large.message.use.headers", true),
            Map.entry("large.message.s3.path.style.access", true),
            Map.entry("large.message.value.serde", AvroSerde.class.getName()),
            Map.entry(
                "apicurio.rest.request.ssl.truststore.location",
                apicurioTLSConfig.apicurioRequestTrustStoreLocation()),
            Map.entry(
                "apicurio.rest.request.ssl.truststore.password",
                apicurioTLSConfig.apicurioRequestTrustStorePassword()),
            Map.entry(
                "apicurio.rest.request.ssl.truststore.type",
                apicurioTLSConfig.apicurioRequestTrustStoreType()),
            Map.entry(
                "apicurio.rest.request.ssl.keystore.location",
                apicurioTLSConfig.apicurioClientRequestKeyStoreLocation()),
            Map.entry(
                "apicurio.rest.request.ssl.keystore.password",
                apicurioTLSConfig.apicurioClientRequestKeyStorePassword()),
            Map.entry(
                "apicurio.rest.request.ssl.keystore.type",
                apicurioTLSConfig.apicurioClientRequestKeyStoreType()));

    // Only when AWS_CA_BUNDLE is set does the large-message S3 client get
    // CustomTlsTrustManagersProvider, which reads that same file.
    String caBundlePath = System.getenv("AWS_CA_BUNDLE");
    if (caBundlePath != null && !caBundlePath.isEmpty()) {
      slowMap =
          KafkaConfigProvider.merge(
              slowMap,
              Map.ofEntries(
                  Map.entry(
                      "large.message.s3.tls.trust.manager.provider",
                      CustomTlsTrustManagersProvider.class.getName())));
    }

    // Basic settings are passed second, so they override any data setting with the same key.
    return KafkaConfigProvider.merge(slowMap, getBasicConfig());
  }

  private String getObjectStorageURL() {
    return "s3://" + bucketName + "/" + PREFIX;
  }

  public ApplianceProvider(
      final DiscoveryInfo discoveryInfo,
      final CpInfo cpInfo,
      final ApicurioTLSConfig apicurioTLSConfig) {
    this.discoveryInfo = discoveryInfo;
    this.cpInfo = cpInfo;
    this.apicurioTLSConfig = apicurioTLSConfig;
  }
}
