package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class TorridexRegistryClientProcessor$torridexRegistryClient1389733725 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("TorridexRegistryClientProcessor.torridexRegistryClient");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        ((io.quarkus.torridex.registry.common.TorridexRegistryClient) new io.quarkus.torridex.registry.common.TorridexRegistryClient()).setup(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey84")));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
