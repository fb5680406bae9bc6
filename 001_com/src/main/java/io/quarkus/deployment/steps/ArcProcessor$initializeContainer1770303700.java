/*
 * Startup task that starts the bean container. It gives ArcRecorder.initContainer the
 * ShutdownContext and the RuntimeValue stored under "proxykey34", then stores the resulting
 * container under "proxykey110". The notifyBeanContainerListeners task reads that key, so this
 * task has to run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer1770303700 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final ArcRecorder arcRecorder = new ArcRecorder();
        final ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        // The third argument is the fixed false. The stored value is whatever initContainer
        // returns.
        context.putValue("proxykey110", (arcRecorder.initContainer(shutdownContext, ((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey34")), false)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
