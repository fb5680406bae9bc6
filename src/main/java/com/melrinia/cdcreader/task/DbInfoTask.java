/*
 * Starts a single periodic report of database information once reader registration is announced on
 * the event bus. Each run posts this reader's db infos to the transporter API and, only if that
 * succeeds, publishes an empty message on dbInfoSuccess for other listeners. The started flag
 * makes repeated registration events harmless. The shutdown observer cancels the scheduled report
 * and stops the one-thread pool.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.task.common.DbInfoHandler;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.melrinia.transporter_rw_service.DefaultApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class DbInfoTask {
    private static final Logger log = LoggerFactory.getLogger(DbInfoTask.class);
    private static final long MAX_INTERVAL_SECONDS = 1800; // 30 minutes
    public static final String DB_INFO_TOPIC = "dbInfoSuccess";
    private static final ScheduledExecutorService WORKER_POOL = Executors.newScheduledThreadPool(1);
    private AtomicBoolean started = new AtomicBoolean(false);
    private ScheduledFuture<?> taskHandle = null;
    private TaskIntervalConfig taskIntervalConfig;
    private DebeziumDatabaseConfig config;
    private DefaultApi apiInstance;
    private DbInfoHandler dbInfoHandler;
    private EventBus bus;

    @ConsumeEvent(value = RegisterTask.REGISTER_TOPIC)
    public void onRegisterSuccess(final String ignore){
        // compareAndSet lets only the first registration event schedule the task, and later events
        // fall through without effect.
        if (started.compareAndSet(false, true)) {
            log.info("dbInfo periodic reporting is launching...");
            long interval;
            // For example, a configured 3600 becomes 1800, while 60 is used unchanged. A value of
            // zero or less is passed through as is, and scheduleWithFixedDelay rejects it with
            // IllegalArgumentException.
            if (taskIntervalConfig.dbInfoTask() > MAX_INTERVAL_SECONDS) {
                log.warn("The interval of dbInfoTask {} is too large, set to max interval: {}", taskIntervalConfig.dbInfoTask(), MAX_INTERVAL_SECONDS);
                interval = MAX_INTERVAL_SECONDS;
            } else {
                interval = taskIntervalConfig.dbInfoTask();
            }

            // An initial delay of 0 reports immediately, and each later run starts interval
            // seconds after the previous one finishes.
            taskHandle = WORKER_POOL.scheduleWithFixedDelay(() -> {
                try {
                    log.info("begin to report dbInfo for reader {} ...", config.id());
                    apiInstance.readerIdDbInfoPost(config.id(), dbInfoHandler.getDbInfos());
                    // Reached only when the post returned without throwing, so listeners hear only
                    // about successful reports.
                    this.bus.publish(DB_INFO_TOPIC, "");
                } catch (Exception e) {
                    log.error("Exception when reporting dbInfo", e);
                }
            }, 0, interval, TimeUnit.SECONDS);
        }
    }

    void onStop(@Observes final ShutdownEvent ev) {
        if (taskHandle != null) {
            taskHandle.cancel(true);
        }
        WORKER_POOL.shutdownNow();
    }

    public DbInfoTask(final TaskIntervalConfig taskIntervalConfig, final DebeziumDatabaseConfig config,
            final DefaultApi apiInstance, final DbInfoHandler dbInfoHandler, final EventBus bus) {
        this.taskIntervalConfig = taskIntervalConfig;
        this.config = config;
        this.apiInstance = apiInstance;
        this.dbInfoHandler = dbInfoHandler;
        this.bus = bus;
    }
}
