/*
 * Supplies Kafka client settings when cloud.provider is aws. The basic map connects to the brokers
 * over SASL_SSL using OAUTHBEARER tokens from the MSK IAM callback handler. The data map adds Avro
 * serialization through the schema registry and large-message handling through object storage.
 * getDataConfig builds on getBasicConfig through KafkaConfigProvider.merge, so every data map also
 * carries the connection settings. Endpoints come from DiscoveryInfo and CpInfo, and TLS stores
 * come from ApicurioTLSConfig, each read again on every call.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.bakdata.kafka.LargeMessageSerializer;
import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.apicurio.registry.serde.avro.AvroKafkaSerializer;
import io.apicurio.registry.serde.avro.AvroSerde;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
public class AwsProvider implements KafkaConfigProvider {

  /**
   * Passed as large.message.max.byte.size, the byte limit the large-message serializer uses to
   * decide when a value goes to object storage instead of into the record.
   */
  @ConfigProperty(name = "bigdata.max.byte.size")
  int bigdataMaxByteSize;

  private final DiscoveryInfo discoveryInfo;

  private final CpInfo cpInfo;

  private final ApicurioTLSConfig apicurioTLSConfig;

  @Override
  public Map<String, Object> getBasicConfig() {
    // Map.entry rejects nulls, so a null broker list fails here with a NullPointerException rather
    // than later inside the Kafka client.
    return Map.ofEntries(
        Map.entry("security.protocol", "SASL_SSL"),
        Map.entry("sasl.mechanism", "OAUTHBEARER"),
        Map.entry(
            "sasl.jaas.config",
            "org.apache.kafka.common.security.oauthbearer.OAuthBearerLoginModule required;"),
        Map.entry(
            "sasl.login.callback.handler.class",
            "software.amazon.msk.auth.iam.IAMOAuthBearerLoginCallbackHandler"),
        Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers()));
  }

  @Override
  public Map<String, Object> getDataConfig() {
    // Keys must be unique for Map.ofEntries, and every value must be non-null, including each TLS
    // setting read from ApicurioTLSConfig. Values are serialized with AvroSerde wrapped by
    // LargeMessageSerializer, with headers marking offloaded payloads.
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("apicurio.registry.url", cpInfo.getSchemaRegistryBaseURL()),
            Map.entry("key.serializer", AvroKafkaSerializer.class.getName()),
            Map.entry("value.serializer", LargeMessageSerializer.class.getName()),
            Map.entry("large.message.base.path", discoveryInfo.getObjectStorageURL()),
            Map.entry("large.message.max.byte.size", bigdataMaxByteSize),
            Map.entry("large.message.use.headers", true),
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
    // No key here repeats one from getBasicConfig, so neither map overrides the other in the
    // result.
    return KafkaConfigProvider.merge(slowMap, getBasicConfig());
  }

  /**
   * Constructor injection; the collaborators are only stored here and are queried when a map is
   * built.
   */
  public AwsProvider(
      final DiscoveryInfo discoveryInfo,
      final CpInfo cpInfo,
      final ApicurioTLSConfig apicurioTLSConfig) {
    this.discoveryInfo = discoveryInfo;
    this.cpInfo = cpInfo;
    this.apicurioTLSConfig = apicurioTLSConfig;
  }
}
