/*
 * Startup task that creates an ApicurioRegistryClient and calls its setup with the RuntimeValue
 * stored in the startup context under "proxykey84". That value must already be in the context when
 * this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ApicurioRegistryClientProcessor$apicurioRegistryClient1389733725 implements StartupTask {

    /**
     * Records the step name on the context before deploy_0 runs, then passes it an empty array.
     */
    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ApicurioRegistryClientProcessor.apicurioRegistryClient");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        ((io.quarkus.apicurio.registry.common.ApicurioRegistryClient) new io.quarkus.apicurio.registry.common.ApicurioRegistryClient()).setup(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey84")));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
