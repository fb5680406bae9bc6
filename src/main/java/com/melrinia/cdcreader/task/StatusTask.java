/*
 * Sends this reader's connector statuses to the remote service at regular intervals. Reporting
 * starts on the first "discoveryInitialized" event, which ConfigTask publishes, sends one report
 * at once, and then sends another after each configured delay. An ApiException is logged and the
 * schedule carries on, and on shutdown the job is cancelled and the pool is stopped.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class StatusTask {
    private static final Logger log = LoggerFactory.getLogger(StatusTask.class);

    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);

    /**
     * compareAndSet lets only the first discoveryInitialized event schedule the job, so repeated
     * events never create a second reporter.
     */
    private final AtomicBoolean isReportingStart = new AtomicBoolean(false);


    private final TaskIntervalConfig taskIntervalConfig;
    private final DefaultApi apiInstance;
    private final DebeziumDatabaseConfig config;
    private final ConnectorStatusManager connectorStatusManager;

    private ScheduledFuture<?> scheduledFuture = null;

    @ConsumeEvent("discoveryInitialized")
    public void startReportingStatus(String ignore) {
        if (isReportingStart.compareAndSet(false, true)) {
            // With a fixed delay, the interval counts from the end of one report to the start of
            // the next, so slow POSTs never overlap.
            scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(
                    this::publishConnectorStatus,
                    0,
                    taskIntervalConfig.statusTask(),
                    TimeUnit.SECONDS);
        }
    }

    private void publishConnectorStatus() {
        try {
            apiInstance.readerIdStatusPost(
                    config.id(),
                    connectorStatusManager.getConnectorStatusList()
            );
        } catch (ApiException e) {
            // Only ApiException is caught here; any other exception that escapes the runnable
            // stops all later runs of a fixed-delay task.
            log.error("Exception when calling readerIdStatusPost", e);
        }
    }

    public void onStop(@Observes final ShutdownEvent event) {
        if (null != scheduledFuture) {
            // cancel(true) interrupts a report that is still in progress.
            scheduledFuture.cancel(true);
        }
        WORKING_POOL.shutdownNow();
    }

    public StatusTask(final TaskIntervalConfig taskIntervalConfig, final DefaultApi apiInstance,
            final DebeziumDatabaseConfig config, final ConnectorStatusManager connectorStatusManager) {
        this.taskIntervalConfig = taskIntervalConfig;
        this.apiInstance = apiInstance;
        this.config = config;
        this.connectorStatusManager = connectorStatusManager;
    }
}
