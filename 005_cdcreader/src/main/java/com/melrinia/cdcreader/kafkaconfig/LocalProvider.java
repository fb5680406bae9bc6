package com.melrinia.cdcreader.kafkaconfig;

import static java.util.Map.entry;

import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.torridex.registry.serde.avro.AvroKafkaSerializer;
import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
public class LocalProvider implements KafkaConfigProvider {
  private static final Logger log = LoggerFactory.getLogger(LocalProvider.class);

  private KafkaTLSConfig kafkaTLSConfig;
  private TorridexTLSConfig torridexTLSConfig;
  private DiscoveryInfo discoveryInfo;

  private CpInfo cpInfo;

  @Override
  public Map<String, Object> getBasicConfig() {
    return Map.ofEntries(
        entry("security.protocol", "SSL"),

        // disables TLS host verification for local development
        entry("ssl.endpoint.identification.algorithm", ""),
        entry("ssl.truststore.location", kafkaTLSConfig.kafkaTrustStoreLocation()),
        entry("ssl.truststore.password", kafkaTLSConfig.kafkaTrustStorePassword()),
        entry("ssl.keystore.location", kafkaTLSConfig.kafkaClientKeyStoreLocation()),
        entry("ssl.keystore.password", kafkaTLSConfig.kafkaClientKeyStorePassword()),
        entry("bootstrap.servers", discoveryInfo.getKafkaBrokers()));
  }

  @Override
  public Map<String, Object> getDataConfig() {
    log.warn("Creating kafka-config for debezium data with local torridex schema registry");
    final Map<String, Object> config =
        Map.ofEntries(
            entry("torridex.registry.url", cpInfo.getSchemaRegistryBaseURL()),
            entry("key.serializer", AvroKafkaSerializer.class.getName()),
            entry("value.serializer", AvroKafkaSerializer.class.getName()),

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

    return KafkaConfigProvider.merge(config, getBasicConfig());
  }

  public LocalProvider(final KafkaTLSConfig kafkaTLSConfig, final TorridexTLSConfig torridexTLSConfig,
      final DiscoveryInfo discoveryInfo, final CpInfo cpInfo) {
    this.kafkaTLSConfig = kafkaTLSConfig;
    this.torridexTLSConfig = torridexTLSConfig;
    this.discoveryInfo = discoveryInfo;
    this.cpInfo = cpInfo;
  }

  public LocalProvider() {}
}
