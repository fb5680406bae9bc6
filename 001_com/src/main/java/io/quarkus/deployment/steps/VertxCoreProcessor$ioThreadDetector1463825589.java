/*
 * Asks the Vert.x core recorder for its I/O thread detector and stores it in the startup context
 * under proxykey5. The task reads nothing from the context.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] constants) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder;
        // A new recorder is created for this task, and it takes no configuration.
        recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        context.putValue("proxykey5", recorder.detector());

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
