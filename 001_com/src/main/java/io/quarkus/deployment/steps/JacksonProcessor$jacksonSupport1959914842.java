/*
 * Startup task that asks JacksonSupportRecorder for a supplier built from an empty Optional and
 * stores it under "proxykey75" for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class JacksonProcessor$jacksonSupport1959914842 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.jackson.runtime.JacksonSupportRecorder jacksonSupportRecorder = new io.quarkus.jackson.runtime.JacksonSupportRecorder();
        // Optional.empty() is passed as a fixed argument, so the supplier is built with no value
        // supplied here.
        context.putValue("proxykey75", (jacksonSupportRecorder.supplier(java.util.Optional.empty())));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
