package com.melrinia.cdcreader.debezium;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory;
import com.melrinia.cdcreader.kafka.KafkaManager;
import com.melrinia.cdcreader.metrics.Metrics;

import io.debezium.embedded.Connect;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.RecordChangeEvent;
import io.debezium.engine.format.ChangeEventFormat;
import io.micrometer.core.instrument.Counter;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.kafka.connect.source.SourceRecord;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.MigrationStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class DebeziumConsumerManager {

  private static final Logger log = LoggerFactory.getLogger(DebeziumConsumerManager.class);
  private static final ExecutorService WORKER_POOL = Executors.newCachedThreadPool();
  private static final int RETRY_LIMIT = 10;
  private int retryCount;
  private Map<String, RunningEngine> runningEngines;
  private DebeziumConfigFactory debeziumConfigFactory;
  private DebeziumDatabaseConfig config;
  private KafkaManager kafkaManager;
  private ConnectorStatusManager connectorStatusManager;
  private DefaultApi apiInstance;

  public void start(final ConnectorConfig connectorConfig) {
    final String dbName = connectorConfig.getDbName();
    final Properties dbzProps = debeziumConfigFactory.configFor(connectorConfig);

    final DebeziumConsumer debeziumConsumer =
        new DebeziumConsumer(kafkaManager.getKafkaProducer(),
            kafkaManager.getKafkaTransactionalProducer(), config, connectorConfig);
    final CompletableFuture<Void> engineResult = new CompletableFuture<>();
    // configure metrics
    final Map<String, String> tags = Map.of(
        "plugin", getPlugin(connectorConfig),
        "connector", dbName);
    final Counter errCounter = Metrics.makeCounter(tags, "connector_errors",
            "amount of errors that occur in a connector");

    // configure engine
    final DebeziumEngine<RecordChangeEvent<SourceRecord>> engine =
        DebeziumEngine.create(ChangeEventFormat.of(Connect.class))
            .using(dbzProps)
            .using(new DebeziumConnectorLogger(dbName))
            .using(getResultHandler(connectorConfig, engineResult))
            .notifying(debeziumConsumer)
            .build();
    runningEngines.put(dbName, new RunningEngine(engine, engineResult, debeziumConsumer, errCounter));

    log.info("Starting consumer for database {}", dbName);
    WORKER_POOL.execute(engine);
    connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
        ConnectorStatus.CodeEnum.RUNNING, "");
  }

  public void update(final ConnectorConfig connectorConfig) {
    try {
      stop(connectorConfig);
      start(connectorConfig);
    } catch (final Exception e) {
      log.error("failed to update engine {} with exception ", connectorConfig.getDbName(), e);
      throw new RuntimeException(e);
    }
  }

  public void stop(final ConnectorConfig connectorConfig) {
    final String dbName = connectorConfig.getDbName();
    if (!runningEngines.containsKey(dbName)) {
      log.warn("engine {} does not exist, skip", dbName);
      return;
    }

    final RunningEngine runningEngine = runningEngines.get(dbName);
    try {
      runningEngine.getEngine().close();
      runningEngine.getConsumer().close();
    } catch (final Exception e) {
      log.error("failed to stop engine {} with exception ", dbName, e);
      throw new RuntimeException(e);
    }

    try {
      runningEngine.getEngineResult().get();
      log.info("finished stopping normally");
    } catch (final Exception e) {
      log.error("finished stopping with err result", e);
    } finally {
      runningEngines.remove(dbName);
    }
  }

  private DebeziumEngine.CompletionCallback getResultHandler(final ConnectorConfig connectorConfig,
      final CompletableFuture<Void> engineResult) {
    final String dbName = connectorConfig.getDbName();
    return (success, message, error) -> {
      if (success) {
        log.info("Debezium consumer {} stopped normally", dbName);
        if (runningEngines.containsKey(dbName)) {
          connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
              ConnectorStatus.CodeEnum.IDLE, "");
        }
        engineResult.complete(null);
      } else {
        final String errMsg = error != null ? error.getMessage() : message;
        log.error("Debezium consumer {} stopped with exception {}", dbName, errMsg);
        if (runningEngines.containsKey(dbName)) {
          // Mark migration status as Failed only when a BAS migration is being performed
          if (connectorConfig.getMigrationType() ==
              ConnectorConfig.MigrationTypeEnum.BAS) {
            try {
              retryCount = 0;
              postFailedMigrationStatusWithRetry(connectorConfig.getMigrationId(),
                    MigrationStatus.FailedMessageEnum.READER_RESTART);
            } catch (final InterruptedException e) {
              log.error("failed to post migration status Failed with exception ", e);
            }
          }
          connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
              ConnectorStatus.CodeEnum.ERROR, errMsg);
          runningEngines.get(dbName).getErrCounter().increment();
        }
        engineResult.completeExceptionally(new RuntimeException(errMsg));
      }
    };
  }

  private void postFailedMigrationStatusWithRetry(final String migrationId,
      final MigrationStatus.FailedMessageEnum failedMessage) throws InterruptedException {
    try {
      retryCount++;
      apiInstance.migrationMigrationIdStatusPost(migrationId,
          new MigrationStatus().status(MigrationStatus.StatusEnum.FAILED)
              .failedMessage(failedMessage));
    } catch (final ApiException e) {
      if (retryCount < RETRY_LIMIT) {
        Thread.sleep(1000);
        log.error("failed to post migration status Failed with exception, Retrying... ", e);
        postFailedMigrationStatusWithRetry(migrationId, failedMessage);
      } else {
        log.error("failed to post migration status Failed after retry limit reached", e);
      }
    }
  }

  private String getPlugin(final ConnectorConfig connectorConfig) {
    return config.databases().get(connectorConfig.getDbName()).type().name().toLowerCase();
  }

  public DebeziumConsumerManager(final DebeziumConfigFactory debeziumConfigFactory,
      final DebeziumDatabaseConfig config, final KafkaManager kafkaManager,
      final ConnectorStatusManager connectorStatusManager, final DefaultApi apiInstance) {
    retryCount = 0;
    runningEngines = new ConcurrentHashMap<>();
    this.debeziumConfigFactory = debeziumConfigFactory;
    this.config = config;
    this.kafkaManager = kafkaManager;
    this.connectorStatusManager = connectorStatusManager;
    this.apiInstance = apiInstance;
  }

  public DebeziumConsumerManager() {}
}
