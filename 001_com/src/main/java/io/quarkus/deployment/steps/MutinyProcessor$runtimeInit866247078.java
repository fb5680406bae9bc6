/*
 * Startup task that configures Mutiny's infrastructure with three things. These are the
 * ScheduledExecutorService stored under "proxykey58", the ShutdownContext, and the ContextHandler
 * stored under "proxykey29". Both keyed values must be present before this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ScheduledExecutorService;

import org.jboss.threads.ContextHandler;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final MutinyInfrastructure mutinyInfrastructure = new MutinyInfrastructure();
        final ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        // The casts fail with ClassCastException if either key holds a different type. A null
        // value passes the cast unchanged.
        mutinyInfrastructure.configureMutinyInfrastructure(((ScheduledExecutorService) context.getValue("proxykey58")),
                shutdownContext, ((ContextHandler) context.getValue("proxykey29")));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] {});
    }
}
