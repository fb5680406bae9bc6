/*
 * Creates the main HTTP router and a Mutiny router built from it during startup. It builds the
 * main router from the Vert.x supplier that the Vert.x core task stores under proxykey63 and
 * stores it under proxykey67. It then reads that router back and stores the Mutiny router made
 * from it under proxykey68. The initialize task adds its root routes to proxykey67 and the
 * finalize task reads both keys, so this task has to run before them.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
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
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig,
                httpConfigurationValue, managementConfigurationValue);

        java.util.function.Supplier vertxSupplier;
        vertxSupplier = ((java.util.function.Supplier) context.getValue("proxykey63"));
        // The main router has to be stored before the next step, because createMutinyRouter gets
        // its input by reading this key back.
        context.putValue("proxykey67", recorder.initializeRouter(vertxSupplier));

        io.quarkus.runtime.RuntimeValue mainRouter;
        mainRouter = ((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey67"));
        // The value is stored under proxykey68, which finalizeRouter receives as the argument
        // right after the main router.
        context.putValue("proxykey68", recorder.createMutinyRouter(mainRouter));

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
