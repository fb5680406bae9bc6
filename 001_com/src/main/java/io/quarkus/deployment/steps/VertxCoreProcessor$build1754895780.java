/*
 * Builds the Vert.x instance during startup from the quarkus.vertx configuration mapping and the
 * shared thread-pool settings. It needs the executor that the executor task above stores under
 * proxykey58, so that task has to have run first. It stores a Vert.x supplier under proxykey63,
 * which the router and socket tasks below read, and stores main and boss suppliers under
 * proxykey64 and proxykey65.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$build1754895780 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] constants) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder;
        recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();

        io.quarkus.vertx.core.runtime.config.VertxConfiguration vertxConfiguration;
        // If the configuration returned here is not a SmallRyeConfig, this cast fails with
        // ClassCastException.
        vertxConfiguration = ((io.smallrye.config.SmallRyeConfig) (Object) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx");

        io.quarkus.runtime.ThreadPoolConfig threadPoolConfig = io.quarkus.runtime.generated.Config.ThreadPoolConfig;

        // No customizers are registered, so configureVertx receives an empty list.
        java.util.ArrayList customizers = new java.util.ArrayList();

        // Configures Vert.x and publishes the Vert.x, main and boss suppliers
        io.quarkus.runtime.LaunchMode launchMode;
        io.quarkus.runtime.ShutdownContext shutdownContext;
        java.util.concurrent.ExecutorService executor;
        shutdownContext = (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        // The value is cast to ExecutorService here, while the router-finalizing task reads the
        // same key only as an Executor.
        executor = (java.util.concurrent.ExecutorService) context.getValue("proxykey58");
        launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        context.putValue("proxykey63",
                recorder.configureVertx(vertxConfiguration, threadPoolConfig, launchMode, shutdownContext, customizers,
                        executor));

        context.putValue("proxykey64", recorder.mainSupplier());

        context.putValue("proxykey65", recorder.bossSupplier());

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
