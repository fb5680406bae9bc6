/*
 * Registers this reader with the remote service at startup, sending the reader id with a version
 * read from a bundled properties file and any configured host type, CSP type and region. When the
 * POST succeeds it publishes an empty message on the "registerSuccess" event-bus address so that
 * other beans can begin their work. When the POST fails with an ApiException, it logs the error
 * and schedules another attempt on a single-thread scheduler after the configured register
 * interval, repeating until a call succeeds.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import io.quarkus.runtime.StartupEvent;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.openapitools.client.model.RegisterInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class RegisterTask {
    private static final Logger log = LoggerFactory.getLogger(RegisterTask.class);

    /**
     * Static single-thread scheduler that runs the retries, so two retries never run at the same
     * time.
     */
    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);

    public static final String VERSION_PROPERTY_FILE = "melrinia-transporter-cdcreader-version.properties";
    public static final String REGISTER_TOPIC = "registerSuccess";

    private final DebeziumDatabaseConfig config;
    private final RegionConfig regionConfig;
    private final TaskIntervalConfig taskIntervalConfig;
    private final DefaultApi apiInstance;
    private final EventBus bus;

    // Send rest request when service start
    void onStart(@Observes final StartupEvent event) {
        // The first attempt runs on the thread that delivers the startup event, and any later
        // attempts run on WORKING_POOL.
        register();
    }

    /** handle register request
     * send request to @link org.melrinia.transporter_rw_service.DefaultApi;
     */
    public void register() {
        try {
            RegisterInfo registerInfo = createRegisterInfo();
            apiInstance.readerIdPost(config.id(), registerInfo);
            log.info("Register reader {} with version {} success", config.id(), registerInfo.getVersion());

            // Reached only after the POST returns without an ApiException, and listeners receive
            // an empty string as the payload.
            this.bus.publish(REGISTER_TOPIC, "");
        } catch (ApiException e) {
            log.error("Exception when calling readerIdPost", e);
            // The delay is taken as seconds from taskinterval.registertask, and each failure
            // schedules exactly one new attempt. A RuntimeException from createRegisterInfo, such
            // as an unreadable version file, is not caught here, so it escapes and no retry is
            // scheduled.
            WORKING_POOL.schedule(this::register, taskIntervalConfig.registerTask(), TimeUnit.SECONDS);
        }
    }

    private RegisterInfo createRegisterInfo() {
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setVersion(getReaderVersionString(VERSION_PROPERTY_FILE));
        // A blank host type or CSP type is treated the same as an absent one, and a present value
        // must match one of the enum's values.
        regionConfig.hostType().ifPresent(hostType -> {
            if (StringUtils.isNotBlank(hostType)) {
                registerInfo.setHostType(RegisterInfo.HostTypeEnum.fromValue(hostType));
            }
        });
        regionConfig.cspType().ifPresent(cspType -> {
            if (StringUtils.isNotBlank(cspType)) {
                registerInfo.setCspType(RegisterInfo.CspTypeEnum.fromValue(cspType));
            }
        });
        // Unlike the two fields above, the region is copied as given, even when it is blank.
        regionConfig.region().ifPresent(registerInfo::setRegion);
        return registerInfo;
    }

    private String getReaderVersionString(String propertyFile) {
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        try (InputStream inputStream = classloader.getResourceAsStream(propertyFile)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // Drops the first character of the value, so "v1.2.3" becomes "1.2.3". A missing
            // "version" key throws a NullPointerException, and an empty value throws a
            // StringIndexOutOfBoundsException.
            String version = properties.getProperty("version").substring(1);
            log.info("Get version from property file in resource folder. {}", version);
            return version;

        } catch (IOException e) {
            // if the version property file can't be read, rethrow as runtime exception
            throw new RuntimeException(e);
        }
    }

    public RegisterTask(final DebeziumDatabaseConfig config, final RegionConfig regionConfig,
            final TaskIntervalConfig taskIntervalConfig, final DefaultApi apiInstance, final EventBus bus) {
        this.config = config;
        this.regionConfig = regionConfig;
        this.taskIntervalConfig = taskIntervalConfig;
        this.apiInstance = apiInstance;
        this.bus = bus;
    }

}
