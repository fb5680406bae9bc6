/*
 * Creates the application's runtime executor from the thread-pool configuration during startup.
 * The task reads the shutdown context and two values that other tasks store under proxykey9 and
 * proxykey29, then passes them to the recorder. It stores the result under proxykey58, which the
 * Vert.x core and router-finalizing tasks below read.
 */
package io.quarkus.deployment.steps;

public class ThreadPoolSetup$createExecutor2117483448
        implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        // The constants array passed on is always empty, because $quarkus$createArray returns a
        // zero-length array.
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context,
            Object[] constants) {
        io.quarkus.runtime.ThreadPoolConfig threadPoolConfig = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
        {
            io.quarkus.runtime.ExecutorRecorder recorder;
            recorder = new io.quarkus.runtime.ExecutorRecorder(threadPoolConfig);

            // Builds the runtime executor and publishes it under "proxykey58"
            io.quarkus.runtime.LaunchMode launchMode;
            io.quarkus.runtime.ShutdownContext shutdownContext;
            shutdownContext = (io.quarkus.runtime.ShutdownContext) context
                    .getValue(
                            "io.quarkus.runtime.ShutdownContext");
            // The launch mode is fixed to NORMAL and is not read from configuration.
            launchMode = io.quarkus.runtime.LaunchMode
                    .valueOf(
                            "NORMAL");
            java.util.concurrent.ThreadFactory threadFactory;
            // If the value under this key has another type, the cast throws ClassCastException
            // before the recorder is called.
            threadFactory = (java.util.concurrent.ThreadFactory) context
                    .getValue("proxykey9");
            org.jboss.threads.ContextHandler contextHandler;
            contextHandler = (org.jboss.threads.ContextHandler) context
                    .getValue("proxykey29");
            context.putValue("proxykey58",
                    recorder.setupRunTime(shutdownContext, launchMode, threadFactory, contextHandler));

        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
