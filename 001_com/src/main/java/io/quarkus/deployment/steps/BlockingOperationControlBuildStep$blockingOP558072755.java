/*
 * Startup task that wraps the value stored under "proxykey5" in a one-element list and hands it to
 * BlockingOperationRecorder.control. Nothing is stored back into the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final BlockingOperationRecorder blockingOpRecorder = new BlockingOperationRecorder();
        // The list has capacity 1 and receives exactly one entry, whatever getValue returns for
        // that key.
        final List list = new ArrayList<>(1);
        list.add(context.getValue("proxykey5"));
        blockingOpRecorder.control(list);
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
