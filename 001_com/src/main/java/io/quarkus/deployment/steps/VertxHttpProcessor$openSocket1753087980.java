/*
 * Starts the HTTP server during startup. It builds the HTTP recorder from the build-time and
 * run-time HTTP and management-interface configuration. It then calls startServer with the Vert.x
 * supplier under proxykey63, the shutdown context, the fixed NORMAL launch mode and the event-loop
 * value under proxykey42. The Vert.x core and event-loop tasks store those two keys, so both have
 * to run before this one.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$openSocket1753087980 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] constants) {
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig httpBuildTimeConfig;
        httpBuildTimeConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;

        io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementBuildTimeConfig;
        managementBuildTimeConfig = io.quarkus.runtime.generated.Config.ManagementInterfaceBuildTimeConfig;

        io.quarkus.vertx.http.runtime.HttpConfiguration httpConfiguration;
        httpConfiguration = io.quarkus.runtime.generated.Config.HttpConfiguration;

        io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration managementConfiguration;
        managementConfiguration = io.quarkus.runtime.generated.Config.ManagementInterfaceConfiguration;

        io.quarkus.runtime.RuntimeValue httpConfigurationValue;
        httpConfigurationValue = new io.quarkus.runtime.RuntimeValue(httpConfiguration);

        io.quarkus.runtime.RuntimeValue managementConfigurationValue;
        managementConfigurationValue = new io.quarkus.runtime.RuntimeValue(managementConfiguration);

        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder;
        // The recorder is built the same way as in the other HTTP tasks, and each task creates its
        // own recorder instance.
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig,
                httpConfigurationValue, managementConfigurationValue);

        // No server customizers are registered, so an empty list is passed on, cast to a plain
        // List.
        java.util.ArrayList customizers = new java.util.ArrayList();
        // The four boolean arguments are positional and fixed as false, true, false, true;
        // swapping any two of them changes which recorder option each one sets.
        recorder.startServer(
                (java.util.function.Supplier) context.getValue("proxykey63"),
                (io.quarkus.runtime.ShutdownContext) context
                        .getValue("io.quarkus.runtime.ShutdownContext"),
                io.quarkus.runtime.LaunchMode
                        .valueOf(
                                "NORMAL"),
                false,
                true,
                (java.util.function.Supplier) context.getValue("proxykey42"),
                (java.util.List) customizers,
                false,
                true
        );

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
