/*
 * Supplies Kafka client settings when cloud.provider is "local". It uses TLS with the client's
 * default store types and no broker hostname check. Both keys and values use the Apicurio Avro
 * serializer, with no large-message offload to object storage. getDataConfig logs a warning on
 * every call and merges in the basic settings last.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.apicurio.registry.serde.avro.AvroKafkaSerializer;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
public class LocalProvider implements KafkaConfigProvider {
  private static final Logger log = LoggerFactory.getLogger(LocalProvider.class);

  private final KafkaTLSConfig kafkaTLSConfig;
  private final ApicurioTLSConfig apicurioTLSConfig;
  private final DiscoveryInfo discoveryInfo;
  private final CpInfo cpInfo;

  @Override
  public Map<String, Object> getBasicConfig() {
    // An empty ssl.endpoint.identification.algorithm turns off broker hostname verification. No
    // store types are set here, so the Kafka defaults apply.
    return Map.ofEntries(
        Map.entry("security.protocol", "SSL"),
        Map.entry("ssl.endpoint.identification.algorithm", ""),
        Map.entry("ssl.truststore.location", kafkaTLSConfig.kafkaTrustStoreLocation()),
        Map.entry("ssl.truststore.password", kafkaTLSConfig.kafkaTrustStorePassword()),
        Map.entry("ssl.keystore.location", kafkaTLSConfig.kafkaClientKeyStoreLocation()),
        Map.entry("ssl.keystore.password", kafkaTLSConfig.kafkaClientKeyStorePassword()),
        Map.entry("bootstrap.servers", discoveryInfo.getKafkaBrokers()));
  }

  @Override
  public Map<String, Object> getDataConfig() {
    log.warn("Creating kafka-config for debezium data with local apicurio schema registry");
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("apicurio.registry.url", cpInfo.getSchemaRegistryBaseURL()),
            Map.entry("key.serializer", AvroKafkaSerializer.class.getName()),
            Map.entry("value.serializer", AvroKafkaSerializer.class.getName()),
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
    // Basic settings are passed second, so they override any data setting with the same key.
    return KafkaConfigProvider.merge(slowMap, getBasicConfig());
  }

  public LocalProvider(
      final KafkaTLSConfig kafkaTLSConfig,
      final ApicurioTLSConfig apicurioTLSConfig,
      final DiscoveryInfo discoveryInfo,
      final CpInfo cpInfo) {
    this.kafkaTLSConfig = kafkaTLSConfig;
    this.apicurioTLSConfig = apicurioTLSConfig;
    this.discoveryInfo = discoveryInfo;
    this.cpInfo = cpInfo;
  }
}
