/*
 * Polls the remote service for this reader's configuration and applies it: it runs any commands,
 * makes sure discovery info is loaded, and then brings the Debezium connectors in line with the
 * connector configs. Polling begins on the first "dbInfoSuccess" event and repeats on a
 * single-thread scheduler with the configured delay. Connectors are keyed by database name in
 * previousConnectorConfigMap: a config for a new name is started, one for a known name is updated,
 * and a remembered name that is missing from the poll is removed. A successful discovery publishes
 * "discoveryInitialized", which starts StatusTask's reporting.
 */
package com.melrinia.cdcreader.task.configtask;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.db.DatabaseManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.debezium.DebeziumConsumerManager;
import com.melrinia.cdcreader.task.RegionConfig;
import com.melrinia.cdcreader.task.TaskIntervalConfig;
import com.melrinia.cdcreader.task.configtask.command.CommandFactory;
import com.melrinia.cdcreader.task.configtask.credentialrefresher.CredentialRefresherFactory;
import com.melrinia.cdcreader.util.MigrationConfigHelper;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.ConnectorConfig;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.MigrationStatus;
import org.openapitools.client.model.ServiceConfig;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class ConfigTask {
  private final static Logger log = LoggerFactory.getLogger(ConfigTask.class);

  /**
   * Maximum number of POST attempts made by postFailedMigrationStatusWithRetry.
   */
  private final static int RETRY_LIMIT = 10;

  @ConfigProperty(name = "cloud.provider")
  String cloudProvider;

  /**
   * Counts attempts across the recursive retries and is set back to 0 after a success or when the
   * limit is reached, so each new failure report starts from zero.
   */
  private int retryCount = 0;

  public static final String DISCOVERY_INITIALIZED = "discoveryInitialized";
  private final static ScheduledExecutorService WORKER_POOL = Executors.newScheduledThreadPool(
      1);


  private final AtomicBoolean started = new AtomicBoolean(false);
  private ScheduledFuture<?> taskHandle = null;

  /**
   * The last config accepted for each database name, which is the baseline for the added, updated
   * and removed lists.
   */
  private final Map<String, ConnectorConfig> previousConnectorConfigMap = new HashMap<>();
  private final TaskIntervalConfig taskIntervalConfig;
  private final DebeziumDatabaseConfig config;
  private final DefaultApi apiInstance;
  private final DiscoveryInfo discoveryInfo;
  private final DebeziumConsumerManager debeziumConsumerManager;
  private final CredentialRefresherFactory credentialRefresherFactory;
  private final CommandFactory commandFactory;
  private final DatabaseManager databaseManager;
  private final DbInfoManager dbInfoManager;
  private final ConnectorStatusManager connectorStatusManager;
  private final RegionConfig regionConfig;
  private final EventBus bus;

  @ConsumeEvent("dbInfoSuccess")
  public void onRegisterSuccess(String ignore) {
    // Only the first dbInfoSuccess event starts polling, and later events are ignored.
    if (started.compareAndSet(false, true)) {
      log.info("config periodic polling is launching...");
      taskHandle = WORKER_POOL.scheduleWithFixedDelay(this::handleServiceConfig,
          0,
          taskIntervalConfig.configTask(),
          TimeUnit.SECONDS);
    }
  }

  public void handleServiceConfig() {
    // Catching every Exception keeps the fixed-delay schedule alive, because an exception that
    // escaped would cancel all future polls.
    try {
      log.info("begin to get config for reader {} ...", config.id());
      ServiceConfig serviceConfig = apiInstance.readerIdConfigGet(config.id());

      // Commands run before discovery, and discovery runs before connector handling, so on the
      // first poll discovery can finish and connectors can start in the same run.
      handleCommands(serviceConfig.getCommand());
      tryInitializeDiscoveryInfo(serviceConfig.getConnectorConfigs());
      handleConnectorConfigs(serviceConfig.getConnectorConfigs());
    } catch (Exception e) {
      log.error("Exception when getting config", e);
    }
  }

  private void handleCommands(List<ServiceConfig.CommandEnum> cmdList) {
    // A null command list means there is nothing to run.
    if (cmdList != null) {
      cmdList.forEach( cmd -> commandFactory.getCommand(cmd).run());
    }
  }

  private void tryInitializeDiscoveryInfo(List<ConnectorConfig> connectorConfigs) {
    // With no connector configs, discovery is not attempted on this poll.
    if (connectorConfigs.isEmpty()) {
      log.info("no connector config found, skip discoveryInfo initialization");
      return;
    }

    // qualify each bas migration table with rows count, fail the migration if any of the tables is empty
    List<ConnectorConfig> basConfig = connectorConfigs.stream()
        .filter(c -> c.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS).collect(Collectors.toList());
    if (!basConfig.isEmpty()) {
      // On every poll, each table of each BAS config is checked against its stored row count, and
      // a count of 0 posts a FAILED status with EMPTY_TABLE. Processing then carries on with
      // discovery and connectors.
      basConfig.forEach(c -> MigrationConfigHelper.getTableIncludeList(c.getMigrationConfig()).forEach(t -> {
            var rowCount = dbInfoManager.getTableRowCount(c.getDbName()).get(t);
            if (rowCount == 0) {
              log.error("Table {} is empty, please check the migration config", t);

              try {
                postFailedMigrationStatusWithRetry(c.getMigrationId(), MigrationStatus.FailedMessageEnum.EMPTY_TABLE);
              } catch (InterruptedException e1) {
                // The wrapping RuntimeException ends this poll at handleServiceConfig's catch,
                // skipping discovery and connector handling for this cycle.
                throw new RuntimeException(e1);
              }
            }
          }
      ));
    }

    // Once discovery info is fully ready, this block is skipped on later polls.
    if (!discoveryInfo.isAllReady()) {
      log.info("discoveryInfo not ready, do discover");


      try {
        // Only the first connector config supplies the target region and decides the external
        // flag.
        discoveryInfo.setupRegion(regionConfig, connectorConfigs.get(0).getTargetRegionConfig());
        org.openapitools.client.model.DiscoveryInfo discoveryResult =
            apiInstance.hostTypeCspTypeRegionDiscoveryGet(discoveryInfo.getHostType(),
                discoveryInfo.getCspType(), discoveryInfo.getRegion(),
                calculateIsExternal(connectorConfigs.get(0)));
        discoveryInfo.convertFromHTTPResult(discoveryResult);
        // Credentials for the configured cloud.provider are refreshed only after the discovery
        // result has been stored.
        credentialRefresherFactory.getCredentialRefresher(cloudProvider).run();

        // This is sent on every successful discovery, and StatusTask's own guard keeps it from
        // starting a second reporter.
        this.bus.publish(DISCOVERY_INITIALIZED, "");

        log.info("DiscoveryInfo updated: {}", discoveryInfo);
      } catch (Exception e) {
        // If discovery stays not ready, handleConnectorConfigs skips this poll and discovery is
        // tried again on the next one.
        log.error("Exception when calling discoveryGet", e);
      }
    }
  }

  private boolean calculateIsExternal(ConnectorConfig connectorConfig) {
    // True only for an OLTP config whose region config fails validation, so a BAS config is never
    // external.
    return connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP && !discoveryInfo.validateRegionConfig(regionConfig);
  }

  private void handleConnectorConfigs(List<ConnectorConfig> connectorConfigs) {
    if (!discoveryInfo.isAllReady()) {
      log.info("discoveryInfo is not ready yet, skip migration handling");
      return;
    }

    // Credentials are refreshed on every poll before any connector is touched.
    credentialRefresherFactory.getCredentialRefresher(cloudProvider).run();

    Set<String> liveConnectorNames = connectorConfigs
        .stream()
        .map(ConnectorConfig::getDbName)
        .collect(Collectors.toSet());

    // Example: remembered {a, b} and a poll of [b, c] give added [c], updated [b] and removed [a].
    // If two configs share a database name, both go to the same list and are handled in order.
    List<ConnectorConfig> addedConfigs = connectorConfigs
        .stream()
        .filter(connectorConfig -> !previousConnectorConfigMap.containsKey(connectorConfig.getDbName()))
        .collect(Collectors.toList());
    List<ConnectorConfig> updatedConfigs = connectorConfigs
        .stream()
        .filter(connectorConfig -> previousConnectorConfigMap.containsKey(connectorConfig.getDbName()))
        .collect(Collectors.toList());
    // An empty poll after discovery is ready leaves liveConnectorNames empty, so every remembered
    // connector is removed.
    List<ConnectorConfig> removedConfigs = previousConnectorConfigMap.values()
        .stream()
        .filter(connectorConfig -> !liveConnectorNames.contains(connectorConfig.getDbName()))
        .collect(Collectors.toList());

    // Removals run first, so their connectors are stopped and their publications collected before
    // any new connector starts.
    removedConfigs.forEach(this::removeConnector);
    addedConfigs.forEach(this::startConnector);
    updatedConfigs.forEach(this::updateConnector);
  }

  private void startConnector(ConnectorConfig connectorConfig) {
    log.info("starting connector for config {}", connectorConfig);
    // need to update publications
    String dbName = connectorConfig.getDbName();

    // Throws IllegalArgumentException if a table is not in the stored DbInfo. The connector then
    // does not start, the map is not updated, the config is treated as added again on the next
    // poll, and the rest of this poll is abandoned.
    List<TableInfo> includeTables = parseIncludeTables(connectorConfig);

    // Publications are updated before the connector starts, and the config is remembered only
    // after both steps succeed.
    databaseManager.getDb(dbName).updatePublications(connectorConfig.getMigrationId(), includeTables);
    debeziumConsumerManager.start(connectorConfig);
    // also update previous configs
    previousConnectorConfigMap.put(dbName, connectorConfig);
  }

  private void removeConnector(ConnectorConfig connectorConfig) {
    log.info("removing connector for config {}", connectorConfig);
    // need to clean publications after stopping the connector
    String dbName = connectorConfig.getDbName();

    debeziumConsumerManager.stop(connectorConfig);
    databaseManager.getDb(dbName).gcPublications();
    previousConnectorConfigMap.remove(dbName);
    // Drops the stored status for this database along with the connector.
    connectorStatusManager.removeConnectorStatus(dbName);
  }

  private void updateConnector(ConnectorConfig connectorConfig) {
    String dbName = connectorConfig.getDbName();

    // check previous configs if the configured tables change then need to restart connector
    ConnectorConfig previousConfig = previousConnectorConfigMap.get(dbName);
    // A changed migration restarts the connector with new publications and skips the
    // required-status check for this poll.
    if (isMigrationConfigChanged(previousConfig, connectorConfig)) {
      log.info("updating connector for config {} with publication changed", connectorConfig);
      List<TableInfo> includeTables = parseIncludeTables(connectorConfig);
      databaseManager.getDb(dbName).updatePublications(connectorConfig.getMigrationId(), includeTables);
      debeziumConsumerManager.update(connectorConfig);
      previousConnectorConfigMap.put(dbName, connectorConfig);
      return;
    }

    ConnectorStatus.CodeEnum currentStatus = connectorStatusManager.getConnectorStatus(dbName).getCode();
    ConnectorConfig.RequiredStatusEnum requiredStatus = connectorConfig.getRequiredStatus();
    // RUNNING is required but the connector is not running, so update resumes it. PAUSED is
    // required while it is running, so it is stopped. Every other combination leaves the connector
    // as it is.
    if (requiredStatus == ConnectorConfig.RequiredStatusEnum.RUNNING
        && currentStatus != ConnectorStatus.CodeEnum.RUNNING) {
      log.info("required status is {} but current status is {}, resuming...", requiredStatus, currentStatus);
      debeziumConsumerManager.update(connectorConfig);
    } else if (requiredStatus == ConnectorConfig.RequiredStatusEnum.PAUSED
        && currentStatus == ConnectorStatus.CodeEnum.RUNNING) {
      log.info("required status is {} but current status is {}, pausing...", requiredStatus, currentStatus);
      debeziumConsumerManager.stop(connectorConfig);
    }

    // The config is remembered even when no action was taken.
    previousConnectorConfigMap.put(dbName, connectorConfig);
  }

  private boolean isMigrationConfigChanged(ConnectorConfig old, ConnectorConfig newConfig) {
    // Objects.equals treats two nulls as equal, and a change to requiredStatus alone does not
    // count as a change.
    return !Objects.equals(old.getMigrationId(), newConfig.getMigrationId()) ||
        !Objects.equals(old.getMigrationConfig(), newConfig.getMigrationConfig());
  }

  private List<TableInfo> parseIncludeTables(ConnectorConfig connectorConfig) {
    return MigrationConfigHelper
        .getTableIncludeList(connectorConfig.getMigrationConfig())
        .stream()
        .filter(fullTableName -> !fullTableName.isBlank())
        .map(fullTableName -> getTableByFullName(
            connectorConfig.getDbName(), fullTableName))
        .collect(Collectors.toList());
  }

  private TableInfo getTableByFullName(String dbName, String fullTableName) {
    // Built in advance and thrown in both cases: when the database has no DbInfo and when no table
    // matches.
    IllegalArgumentException tableNotFoundErr = new IllegalArgumentException(String.format(
        "table %s not found in db %s",
        fullTableName, dbName));

    if (dbInfoManager.getDbInfo(dbName) == null) {
      throw tableNotFoundErr;
    }

    return dbInfoManager.getDbInfo(dbName)
        .getTables()
        .stream()
        .filter(table -> String.format("%s.%s", table.getSchema(), table.getName())
            .equals(fullTableName))
        .findFirst()
        .orElseThrow(() -> tableNotFoundErr);
  }

  void onStop(@Observes final ShutdownEvent ev) {
    if (taskHandle != null) {
      // cancel(true) interrupts a poll that is running.
      taskHandle.cancel(true);
    }
    WORKER_POOL.shutdownNow();
  }

  private void postFailedMigrationStatusWithRetry(String migrationId, MigrationStatus.FailedMessageEnum failedMessage) throws InterruptedException {
    try {
      // Counted before each attempt. Trace with a limit of 10: attempts 1 to 9 fail, sleep one
      // second each and recurse, and attempt 10 fails with the count at 10, so it gives up after
      // ten POSTs and nine sleeps.
      retryCount++;
      apiInstance.migrationMigrationIdStatusPost(migrationId, new MigrationStatus().status(MigrationStatus.StatusEnum.FAILED)
          .failedMessage(failedMessage));
      retryCount = 0;
    } catch (ApiException e) {
      if (retryCount < RETRY_LIMIT) {
        // The sleep blocks the polling thread, so the next poll waits until the retries finish.
        Thread.sleep(1000);
        log.error("failed to post migration status Failed with exception, " + "Retrying... ", e);
        postFailedMigrationStatusWithRetry(migrationId, failedMessage);
      } else {
        retryCount = 0;
        log.error("failed to post migration status Failed after retry limit reached", e);
      }
    }
  }

  public ConfigTask(final TaskIntervalConfig taskIntervalConfig, final DebeziumDatabaseConfig config,
      final DefaultApi apiInstance, final DiscoveryInfo discoveryInfo,
      final DebeziumConsumerManager debeziumConsumerManager,
      final CredentialRefresherFactory credentialRefresherFactory, final CommandFactory commandFactory,
      final DatabaseManager databaseManager, final DbInfoManager dbInfoManager,
      final ConnectorStatusManager connectorStatusManager, final RegionConfig regionConfig, final EventBus bus) {
    this.taskIntervalConfig = taskIntervalConfig;
    this.config = config;
    this.apiInstance = apiInstance;
    this.discoveryInfo = discoveryInfo;
    this.debeziumConsumerManager = debeziumConsumerManager;
    this.credentialRefresherFactory = credentialRefresherFactory;
    this.commandFactory = commandFactory;
    this.databaseManager = databaseManager;
    this.dbInfoManager = dbInfoManager;
    this.connectorStatusManager = connectorStatusManager;
    this.regionConfig = regionConfig;
    this.bus = bus;
  }
}
