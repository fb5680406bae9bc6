/*
 * Runs one embedded Debezium engine per database name and tracks each in a concurrent map together
 * with its completion future, consumer and error counter. start builds the engine, registers it
 * and submits it to a shared thread pool, then marks the connector RUNNING. When the engine
 * finishes, the completion callback records IDLE or ERROR and settles the future. stop closes the
 * engine and consumer, waits on that future, then drops the entry. For BAS migrations a failed run
 * also posts a FAILED migration status with bounded retries.
 */
package com.melrinia.cdcreader.debezium;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory;
import com.melrinia.cdcreader.kafka.KafkaManager;
import com.melrinia.cdcreader.kafka.fileuploader.FileUploader;
import com.melrinia.cdcreader.metrics.Metrics;

import io.debezium.embedded.Connect;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.format.ChangeEventFormat;
import io.micrometer.core.instrument.Counter;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.Instance;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
    /**
     * A cached pool adds a thread for each concurrently running engine, because each engine's run
     * occupies its worker until the engine stops; being static, it is shared by every instance.
     */
    private static final ExecutorService WORKER_POOL = Executors.newCachedThreadPool();

    private static final int RETRY_LIMIT = 10;
    /**
     * Attempt counter for postFailedMigrationStatusWithRetry; it is reset to 0 under the instance
     * lock before each failure report, and retrying stops once it reaches RETRY_LIMIT.
     */
    private int retryCount = 0;


    /**
     * Keyed by database name; the completion callback reports status only while a name is present
     * here.
     */
    private final Map<String, RunningEngine> runningEngines = new ConcurrentHashMap<>();

    private final Instance<FileUploader> fileUploaderProvider;

    private final DebeziumConfigFactory debeziumConfigFactory;

    private final DebeziumDatabaseConfig config;

    private final KafkaManager kafkaManager;

    private final ConnectorStatusManager connectorStatusManager;

    private final DefaultApi apiInstance;

    /**
     * A database's engine must be stopped before another is started under the same name, because
     * put replaces the map entry and the earlier engine could then no longer be reached by stop.
     */
    public void start(ConnectorConfig connectorConfig) {
        final var dbName = connectorConfig.getDbName();
        final var dbzProps = debeziumConfigFactory.configFor(connectorConfig);
        final var debeziumConsumer = new DebeziumConsumer(kafkaManager.getKafkaProducer(),
                kafkaManager.getKafkaTransactionalProducer(), config, connectorConfig, fileUploaderProvider.get());
        // Settled by the completion callback when the engine ends, and awaited by stop.
        final var engineResult = new CompletableFuture<Void>();
        // The plugin tag is the lowercased name of the database's configured type, so the error
        // counter is tagged per plugin and per connector.
        Map<String, String> tags = Map.of("plugin", getPlugin(connectorConfig), "connector", dbName);
        Counter errCounter = Metrics.makeCounter(tags, "connector_errors", "amount of errors that occur in a connector");
        // The engine hands change events in Connect format to debeziumConsumer and reports its end
        // through getResultHandler's callback.
        final var engine = DebeziumEngine.create(ChangeEventFormat.of(Connect.class))
                .using(dbzProps)
                .using(new DebeziumConnectorLogger(dbName))
                .using(getResultHandler(connectorConfig, engineResult))
                .notifying(debeziumConsumer)
                .build();
        // Registered before the engine is submitted, so a callback fired by an immediate failure
        // on the worker thread still finds the entry, reports ERROR and increments the counter.
        runningEngines.put(dbName, new RunningEngine(engine, engineResult, debeziumConsumer, errCounter));
        log.info("Starting consumer for database {}", dbName);
        WORKER_POOL.execute(engine);
        // RUNNING is recorded once the engine is handed to the pool, not once it has connected.
        connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
                ConnectorStatus.CodeEnum.RUNNING, "");
    }

    /**
     * Because stop only logs and returns when no engine is registered, update also works as a
     * plain start; a failure in either step is logged and rethrown wrapped in a RuntimeException.
     */
    public void update(ConnectorConfig connectorConfig) {
        try {
            stop(connectorConfig);
            start(connectorConfig);
        }catch (Exception e){
            log.error("failed to update engine {} with exception ", connectorConfig.getDbName(), e);
            throw new RuntimeException(e);
        }
    }

    public DebeziumConsumerManager(final Instance<FileUploader> fileUploaderProvider,
                                   final DebeziumConfigFactory debeziumConfigFactory, final DebeziumDatabaseConfig config,
                                   final KafkaManager kafkaManager,
                                   final ConnectorStatusManager connectorStatusManager, final DefaultApi apiInstance) {
        this.fileUploaderProvider = fileUploaderProvider;
        this.debeziumConfigFactory = debeziumConfigFactory;
        this.config = config;
        this.kafkaManager = kafkaManager;
        this.connectorStatusManager = connectorStatusManager;
        this.apiInstance = apiInstance;
    }

    /**
     * Holds what stop and the completion callback need for one registered engine.
     */
    static class RunningEngine {
        private final DebeziumEngine<?> engine;
        private final CompletableFuture<Void> engineResult;
        private final DebeziumConsumer consumer;
        private final Counter errCounter;

        public DebeziumEngine<?> getEngine() {
            return engine;
        }

        public CompletableFuture<Void> getEngineResult() {
            return engineResult;
        }

        public DebeziumConsumer getConsumer() {
            return consumer;
        }

        public Counter getErrCounter() {
            return errCounter;
        }

        public RunningEngine(final DebeziumEngine<?> engine, final CompletableFuture<Void> engineResult,
                             final DebeziumConsumer consumer, final Counter errCounter) {
            this.engine = engine;
            this.engineResult = engineResult;
            this.consumer = consumer;
            this.errCounter = errCounter;
        }
    }

    /**
     * Unknown names are skipped with a warning; a failure while closing is rethrown and leaves the
     * entry in the map.
     */
    public void stop(ConnectorConfig connectorConfig) {
        var dbName = connectorConfig.getDbName();
        if (!runningEngines.containsKey(dbName)) {
            log.warn("engine {} does not exist, skip", dbName);
            return;
        }
        var runningEngine = runningEngines.get(dbName);
        try {
            // Closing the engine ends its run loop, which fires the completion callback and
            // settles engineResult.
            runningEngine.getEngine().close();
            runningEngine.getConsumer().close();
        }catch (Exception e){
            log.error("failed to stop engine {} with exception ", dbName, e);
            throw new RuntimeException(e);
        }
        try {
            // Blocks until the callback has settled the future; an exceptional result is only
            // logged, so stop still returns normally.
            runningEngine.getEngineResult().get();
            log.info("finished stopping normally");
        }catch (Exception e){
            log.error("finished stopping with err result", e);
        }finally {
            // Removed only after the wait, so the callback fired by the close still sees the entry
            // and records IDLE or ERROR.
            runningEngines.remove(dbName);
        }
    }

    private DebeziumEngine.CompletionCallback getResultHandler(final ConnectorConfig connectorConfig, final CompletableFuture<Void> engineResult) {
        String dbName = connectorConfig.getDbName();
        return (success, message, error) -> {
            if (success) {
                log.info("Debezium consumer {} stopped normally", dbName);
                if (runningEngines.containsKey(dbName)) {
                    connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
                            ConnectorStatus.CodeEnum.IDLE, "");
                }
                engineResult.complete(null);
            } else {
                // Uses the throwable's message when there is one, otherwise the message the engine
                // passed.
                final var errMsg = error != null ? error.getMessage() : message;
                log.error("Debezium consumer {} stopped with exception {}", dbName, errMsg);
                if (runningEngines.containsKey(dbName)) {
                    // Only BAS migrations have their migration status posted as FAILED with
                    // READER_RESTART.
                    if(connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS) {
                        // each failure report gets its own retry budget, one report at a time
                        synchronized (this) {
                            try {
                                retryCount = 0;
                                // This blocks the callback's thread for up to 10 attempts with a
                                // one-second sleep between them, about nine seconds of sleeping
                                // when every attempt fails.
                                postFailedMigrationStatusWithRetry(connectorConfig.getMigrationId(),
                                        MigrationStatus.FailedMessageEnum.READER_RESTART);
                            } catch (InterruptedException e) {
                                // The interrupt flag is restored for the thread's owner, and the
                                // ERROR status below is still recorded.
                                Thread.currentThread().interrupt();
                                log.error("failed to post migration status Failed with exception ", e);
                            }
                        }
                    }
                    connectorStatusManager.setConnectorStatus(dbName, connectorConfig.getMigrationId(),
                            ConnectorStatus.CodeEnum.ERROR, errMsg);
                    runningEngines.get(dbName).getErrCounter().increment();
                }
                // The exceptional result makes stop's wait throw, which stop logs.
                engineResult.completeExceptionally(new RuntimeException(errMsg));
            }
        };
    }

    /**
     * Retries by recursion: each call increments retryCount before posting, and an ApiException
     * triggers a one-second sleep and another call. Trace: attempt 1 sets the count to 1 and
     * fails, 1 < 10 so it retries; attempt 10 sets it to 10 and fails, 10 < 10 is false, so it
     * logs and gives up.
     */
    private void postFailedMigrationStatusWithRetry(String migrationId, MigrationStatus.FailedMessageEnum failedMessage)
            throws InterruptedException {
        try {
            retryCount++;
            apiInstance.migrationMigrationIdStatusPost(migrationId,
                    new MigrationStatus()
                            .status(MigrationStatus.StatusEnum.FAILED)
                            .failedMessage(failedMessage));
        } catch (ApiException e) {
            if (retryCount < RETRY_LIMIT) {
                TimeUnit.SECONDS.sleep(1);
                log.error("failed to post migration status Failed with exception, Retrying... ", e);
                postFailedMigrationStatusWithRetry(migrationId, failedMessage);
            } else {
                log.error("failed to post migration status Failed after retry limit reached", e);
            }
        }
    }

    /**
     * Finds the connector's database in the configured databases by name and returns its type's
     * name in lower case.
     */
    private String getPlugin(ConnectorConfig connectorConfig){
        return config.databases().get(connectorConfig.getDbName()).type().name().toLowerCase();
    }
}
