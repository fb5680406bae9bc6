/*
 * Creates the HTTP request body handler during startup and stores it under proxykey55, where the
 * router-finalizing task below reads it. The HTTP recorder is built the same way as in the other
 * HTTP tasks, from the build-time and run-time HTTP and management-interface configuration. The
 * two run-time objects are wrapped in RuntimeValue holders first.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$bodyHandler1176441513 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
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
        // The recorder constructor takes the run-time configurations as RuntimeValue holders and
        // the build-time ones directly.
        httpConfigurationValue = new io.quarkus.runtime.RuntimeValue(httpConfiguration);

        io.quarkus.runtime.RuntimeValue managementConfigurationValue;
        managementConfigurationValue = new io.quarkus.runtime.RuntimeValue(managementConfiguration);

        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder;
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig,
                httpConfigurationValue, managementConfigurationValue);

        // finalizeRouter casts this value to a Vert.x Handler, so whatever createBodyHandler
        // returns has to be one.
        context.putValue("proxykey55", recorder.createBodyHandler());

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
