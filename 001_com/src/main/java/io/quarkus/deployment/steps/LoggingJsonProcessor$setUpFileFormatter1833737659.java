/*
 * Startup task that builds the file JSON formatter value from JsonLogConfig_2 and stores it under
 * "proxykey21". setupLoggingRuntimeInit reads this key into its fourth formatter list, so this
 * task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LoggingJsonProcessor$setUpFileFormatter1833737659 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingJsonProcessor.setUpFileFormatter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.logging.json.runtime.LoggingJsonRecorder loggingJsonRecorder = new io.quarkus.logging.json.runtime.LoggingJsonRecorder();
        // The stored value comes from initializeFileJsonLogging, matching the file slot that
        // logging setup reads from "proxykey21".
        context.putValue("proxykey21", (loggingJsonRecorder.initializeFileJsonLogging(io.quarkus.runtime.generated.Config.JsonLogConfig_2)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
