/*
 * Assembles producer property maps for data, transactional data and metrics by layering producer
 * tuning and schema-registry settings over the maps of the active KafkaConfigProvider. The
 * provider is looked up through Instance.get() on each call, so the cloud.provider choice is made
 * at use time. The lookup fails there if no provider qualifies or more than one does. Data and
 * transactional maps take the provider's data config, while metrics take only its basic connection
 * config.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.kafka.CustomSchemaResolver;
import com.melrinia.cdcreader.kafka.TopicPrefixStrategy;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.util.Map;

import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class KafkaConfigFactory {

  private static final Logger log = LoggerFactory.getLogger(KafkaConfigFactory.class);

  private final Instance<KafkaConfigProvider> configProvider;
  private final DebeziumDatabaseConfig dbzConfig;

  public Map<String, Object> getBasicConfig() {
    return configProvider.get().getBasicConfig();
  }

  public Map<String, Object> getDataConfig() {
    log.info("creating kafka config for data topic");
    // 0x8000 gives 32768-byte batches, and 1800000 ms is a 30-minute registry check period.
    // Idempotence with acks=all and at most 5 in-flight requests keeps per-partition order across
    // retries, since Kafka only permits idempotence with five or fewer.
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("retry.backoff.ms", 100),
            Map.entry("linger.ms", 10),
            Map.entry("batch.size", 0x8000),
            Map.entry("compression.type", "lz4"),
            Map.entry("acks", "all"),
            Map.entry("enable.idempotence", true),
            Map.entry("max.in.flight.requests.per.connection", 5),
            Map.entry("large.message.compression.type", "gzip"),
            Map.entry("apicurio.registry.auto-register", "true"),
            Map.entry("apicurio.registry.schema-resolver", CustomSchemaResolver.class.getName()),
            Map.entry("apicurio.registry.auto-register.if-exists", "UPDATE"),
            Map.entry(
                "apicurio.registry.artifact-resolver-strategy",
                TopicPrefixStrategy.class.getName()),
            Map.entry("apicurio.registry.check-period-ms", 1800000));
    // Serializers, registry URL and broker connection come from the provider's data map; with
    // AwsProvider, none of its keys collide with these.
    return KafkaConfigProvider.merge(slowMap, configProvider.get().getDataConfig());
  }

  public Map<String, Object> getTransactionalDataConfig() {
    log.info("creating kafka config for transactional data");
    // Uses larger 0x100000 (1048576-byte) batches, gzip and a 1000 ms backoff. The
    // transactional.id built from the Debezium config id lets the broker fence an older producer
    // that shares the same id.
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("retry.backoff.ms", 1000),
            Map.entry("linger.ms", 10),
            Map.entry("batch.size", 0x100000),
            Map.entry("compression.type", "gzip"),
            Map.entry("acks", "all"),
            Map.entry("transactional.id", String.format("%s", dbzConfig.id())),
            Map.entry("apicurio.registry.auto-register", "true"),
            Map.entry("apicurio.registry.schema-resolver", CustomSchemaResolver.class.getName()),
            Map.entry("apicurio.registry.auto-register.if-exists", "UPDATE"),
            Map.entry(
                "apicurio.registry.artifact-resolver-strategy",
                TopicPrefixStrategy.class.getName()),
            Map.entry("apicurio.registry.check-period-ms", 1800000));
    return KafkaConfigProvider.merge(slowMap, configProvider.get().getDataConfig());
  }

  public Map<String, Object> getMetricsConfig() {
    log.info("creating kafka-config-metrics-producer");
    // Plain string serializers replace Avro, so no registry settings are added; 0xa00000 gives
    // 10485760-byte batches.
    Map<String, Object> slowMap =
        Map.ofEntries(
            Map.entry("key.serializer", StringSerializer.class.getName()),
            Map.entry("value.serializer", StringSerializer.class.getName()),
            Map.entry("retry.backoff.ms", 1000),
            Map.entry("compression.type", "gzip"),
            Map.entry("acks", "all"),
            Map.entry("batch.size", 0xa00000));
    return KafkaConfigProvider.merge(slowMap, configProvider.get().getBasicConfig());
  }

  public KafkaConfigFactory(
      final Instance<KafkaConfigProvider> configProvider, final DebeziumDatabaseConfig dbzConfig) {
    this.configProvider = configProvider;
    this.dbzConfig = dbzConfig;
  }
}
