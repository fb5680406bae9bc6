/*
 * Builds the full Debezium engine properties for one connector: it picks the Oracle or PostgreSQL
 * factory by the configured database type, then adds connection credentials, fixed engine
 * behaviour and storage settings. When Kafka is enabled, offsets and schema history are kept in
 * Kafka using the shared Kafka client config; otherwise both are held in memory. The connector's
 * migration config is applied last, so it can override any property set here.
 */
package com.melrinia.cdcreader.dbzconfig;

import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

import io.debezium.config.CommonConnectorConfig;
import io.debezium.relational.history.MemorySchemaHistory;
import io.debezium.storage.kafka.history.KafkaSchemaHistory;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import org.apache.kafka.connect.storage.KafkaOffsetBackingStore;
import org.apache.kafka.connect.storage.MemoryOffsetBackingStore;
import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
public class DebeziumConfigFactory implements ConfigFactory {
  private final DebeziumDatabaseConfig config;
  private final OracleConfigFactory oracleConfigFactory;
  private final PgConfigFactory pgConfigFactory;
  private final DiscoveryInfo discoveryInfo;
  private final KafkaConfigFactory kafkaConfigFactory;

  @Override
  public Properties configFor(ConnectorConfig connectorConfig) {
    final var dbName = connectorConfig.getDbName();
    // The database entry is looked up by the connector's db name, the same key the type-specific
    // factories use.
    final var dbConfig = config.databases().get(dbName);

    final Properties dbzProps;
    switch (dbConfig.type()) {
      // Each type-specific factory returns a new Properties object, which this method then extends
      // in place.
      case ORACLE -> dbzProps = oracleConfigFactory.configFor(connectorConfig);
      case POSTGRES -> dbzProps = pgConfigFactory.configFor(connectorConfig);
      default -> throw new IllegalStateException("No DB imlpementation for " + dbConfig.type());
    }

    dbzProps.setProperty("database.hostname", dbConfig.hostname());
    dbzProps.setProperty("database.port", dbConfig.port().toString());
    dbzProps.setProperty("database.user", dbConfig.username());
    dbzProps.setProperty("database.password", dbConfig.password());
    dbzProps.setProperty("name", dbName);

    // limit tasks (debezium workers) to 1
    dbzProps.setProperty("tasks.max", "1");
    dbzProps.setProperty("auto.create.topics.enable", "false");

    // Adjust schema names to be Avro compatible
    dbzProps.setProperty("schema.name.adjustment.mode", "avro");

    // Do not skip any operations
    dbzProps.setProperty("skipped.operations", "none");

    // Remove tombstone as we want to handle payload as deletes
    dbzProps.setProperty(CommonConnectorConfig.TOMBSTONES_ON_DELETE.name(), Boolean.FALSE.toString());

    // No retries on errors
    dbzProps.setProperty("errors.max.retries", "0");

    if (config.kafkaEnabled()) {
      dbzProps.setProperty("offset.storage", KafkaOffsetBackingStore.class.getName());

      dbzProps.setProperty("offset.storage.partitions", "1");
      // The replication factor equals the broker count, e.g. "b1:9092,b2:9092,b3:9092" splits into
      // 3 parts and gives "3".
      dbzProps.setProperty(
          "offset.storage.replication.factor",
          String.valueOf(discoveryInfo.getKafkaBrokers().split(",").length));
      dbzProps.setProperty("offset.flush.interval.ms", "10000");
      dbzProps.setProperty("offset.flush.timeout.ms", "2000");
      dbzProps.setProperty("retry.backoff.ms", "1000");
      // Kafka client settings are copied unprefixed for the offset store; each value must be a
      // String or the cast throws ClassCastException.
      kafkaConfigFactory.getBasicConfig().forEach((k, v) -> dbzProps.setProperty(k, (String) v));

      dbzProps.setProperty("schema.history.internal", KafkaSchemaHistory.class.getName());
      dbzProps.setProperty(
          "schema.history.internal.kafka.bootstrap.servers", discoveryInfo.getKafkaBrokers());
      // The same settings are repeated under the schema history consumer and producer prefixes so
      // the history topic's own clients receive them too.
      kafkaConfigFactory
          .getBasicConfig()
          .forEach(
              (k, v) -> {
                dbzProps.setProperty("schema.history.internal.consumer." + k, (String) v);
                dbzProps.setProperty("schema.history.internal.producer." + k, (String) v);
              });
    } else {
      // Offsets and schema history are held only in memory here and do not survive a restart.
      dbzProps.setProperty(
          "offset.storage", MemoryOffsetBackingStore.class.getName());
      dbzProps.setProperty("schema.history.internal", MemorySchemaHistory.class.getName());
    }

    // Applied last, so any key in the migration config replaces the value set above, including
    // tasks.max or the storage classes.
    dbzProps.putAll(connectorConfig.getMigrationConfig());

    return dbzProps;
  }

  public DebeziumConfigFactory(
      final DebeziumDatabaseConfig config,
      final OracleConfigFactory oracleConfigFactory,
      final PgConfigFactory pgConfigFactory,
      final DiscoveryInfo discoveryInfo,
      final KafkaConfigFactory kafkaConfigFactory) {
    this.config = config;
    this.oracleConfigFactory = oracleConfigFactory;
    this.pgConfigFactory = pgConfigFactory;
    this.discoveryInfo = discoveryInfo;
    this.kafkaConfigFactory = kafkaConfigFactory;
  }
}
