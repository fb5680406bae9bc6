/*
 * Computes the number of Vert.x event-loop threads from the quarkus.vertx configuration mapping
 * and stores the recorder's result under proxykey42. The socket-opening task below reads that key,
 * so this task has to run before it.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$eventLoopCount1012482323 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] constants) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder;
        recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();

        io.quarkus.vertx.core.runtime.config.VertxConfiguration vertxConfiguration;
        vertxConfiguration = ((io.smallrye.config.SmallRyeConfig) (Object) org.eclipse.microprofile.config.ConfigProvider
                .getConfig())
                .getConfigMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx");
        // The result is stored as returned, and the socket-opening task later casts it to a
        // Supplier.
        context.putValue("proxykey42", recorder.calculateEventLoopThreads(vertxConfiguration));

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
