/*
 * Startup task that takes the container stored under "proxykey110" by initializeContainer and
 * passes it to ArcRecorder.initBeanContainer with a listener list. It stores the result under
 * "proxykey112". It depends on initializeContainer having run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ArcProcessor$notifyBeanContainerListeners1304312071 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final ArcRecorder arcRecorder = new ArcRecorder();
        // An empty list with capacity 0, so initBeanContainer is given no listeners.
        final java.util.List list = new ArrayList<>(0);
        context.putValue("proxykey112", (arcRecorder.initBeanContainer(((io.quarkus.arc.ArcContainer) context.getValue("proxykey110")), list)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
