/*
 * Startup task that builds the syslog JSON formatter value from JsonLogConfig_2 and stores it
 * under "proxykey32". setupLoggingRuntimeInit reads this key into its fifth formatter list, so
 * this task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LoggingJsonProcessor$setUpSyslogFormatter1968956443 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingJsonProcessor.setUpSyslogFormatter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.logging.json.runtime.LoggingJsonRecorder loggingJsonRecorder = new io.quarkus.logging.json.runtime.LoggingJsonRecorder();
        // The stored value comes from initializeSyslogJsonLogging, matching the syslog slot that
        // logging setup reads from "proxykey32".
        context.putValue("proxykey32", (loggingJsonRecorder.initializeSyslogJsonLogging(io.quarkus.runtime.generated.Config.JsonLogConfig_2)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
