/*
 * Startup task that sets up runtime logging. It collects values stored by earlier tasks: the
 * console, file and syslog formatter values under "proxykey44", "proxykey21" and "proxykey32", and
 * the banner supplier under "proxykey40". It passes these with the log configs to
 * LoggingSetupRecorder.initializeLogging and stores the result under "proxykey78". All four
 * producing tasks have to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collections;

public class LoggingResourceProcessor$setupLoggingRuntimeInit2024815463
        implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.runtime.logging.LoggingSetupRecorder loggingSetupRecorder = new io.quarkus.runtime.logging.LoggingSetupRecorder(
                new io.quarkus.runtime.RuntimeValue(io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig));
        final io.quarkus.runtime.logging.LogConfig logConfig = io.quarkus.runtime.generated.Config.LogConfig_2;
        final io.quarkus.runtime.logging.LogBuildTimeConfig logBuildTimeConfig = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        io.quarkus.runtime.logging.DiscoveredLogComponents components = new io.quarkus.runtime.logging.DiscoveredLogComponents();
        // No filter classes are registered, so the name-to-filter map is empty.
        components.setNameToFilterClass(Collections.emptyMap());
        // This map and the next two lists are empty, so initializeLogging gets nothing in those
        // argument slots.
        java.util.LinkedHashMap map = new java.util.LinkedHashMap(0);
        final java.util.List list = new ArrayList<>(0);
        final java.util.List list2 = new ArrayList<>(0);
        // Each of these three lists holds exactly one formatter value. They are ordered console,
        // file, syslog, matching the three formatter tasks.
        final java.util.List list3 = new ArrayList<>(1);
        list3.add(context.getValue("proxykey44"));
        final java.util.List list4 = new ArrayList<>(1);
        list4.add(context.getValue("proxykey21"));
        final java.util.List list5 = new ArrayList<>(1);
        list5.add(context.getValue("proxykey32"));
        // The other fixed arguments are false, null, and the launch mode NORMAL, resolved by name
        // with valueOf, which throws IllegalArgumentException for an unknown name, followed by
        // true.
        context.putValue("proxykey78",
                (loggingSetupRecorder.initializeLogging(logConfig, logBuildTimeConfig, components, map, false, null, list, list2,
                        list3, list4, list5, ((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey40")),
                        LaunchMode.valueOf("NORMAL"), true)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] {});
    }
}
