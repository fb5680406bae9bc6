/*
 * Completes the main HTTP router during startup by attaching filters, graceful-shutdown handling
 * and the framework router. It reads the routers that the pre-initialize and initialize tasks
 * store (proxykey67, proxykey68, proxykey125). It also reads the Vert.x supplier from proxykey63,
 * the body handler from proxykey55 and the executor from proxykey58, so those tasks have to store
 * their values first. It creates a graceful-shutdown handler, stores it under proxykey127 and
 * reads it back for the final call. Three filters are built and passed to the recorder together
 * with fixed root paths and the NORMAL launch mode.
 */
package io.quarkus.deployment.steps;

public class VertxHttpProcessor$finalizeRouter992900573 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] constants) {
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig httpBuildTimeConfig;
        httpBuildTimeConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;

        io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig managementBuildTimeConfig;
        managementBuildTimeConfig = io.quarkus.runtime.generated.Config.ManagementInterfaceBuildTimeConfig;

        io.quarkus.vertx.http.runtime.HttpConfiguration httpConfiguration;
        httpConfiguration = io.quarkus.runtime.generated.Config.HttpConfiguration;

        io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration managementConfiguration;
        managementConfiguration = io.quarkus.runtime.generated.Config.ManagementInterfaceConfiguration;

        io.quarkus.runtime.RuntimeValue httpConfigurationValue;
        httpConfigurationValue = new io.quarkus.runtime.RuntimeValue(httpConfiguration);

        io.quarkus.runtime.RuntimeValue managementConfigurationValue;
        managementConfigurationValue = new io.quarkus.runtime.RuntimeValue(managementConfiguration);

        io.quarkus.vertx.http.runtime.VertxHttpRecorder recorder;
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig,
                httpConfigurationValue, managementConfigurationValue);

        // The handler is stored first so that the same object can be read back under proxykey127
        // and cast to GracefulShutdownFilter in the finalizeRouter call at the end.
        context.putValue("proxykey127", recorder.createGracefulShutdownHandler());

        // Mounts the framework router under the non-application root path
        io.quarkus.runtime.RuntimeValue mainRouter;
        io.quarkus.runtime.RuntimeValue frameworkRouter;
        mainRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey67");
        frameworkRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        // mainRouter and frameworkRouter hold the values stored by the pre-initialize and
        // initialize tasks, and "/q/" is the same path that is passed to finalizeRouter later.
        recorder.mountFrameworkRouter(mainRouter, frameworkRouter, "/q/");

        // The list is sized for the three filters added below: two ordinary filters and one
        // failure filter.
        java.util.ArrayList filters = new java.util.ArrayList(3);

        io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter filter;
        filter = new io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter();

        // false means this filter is not registered as a failure handler; only the third filter
        // sets true.
        filter.setFailureHandler(false);

        io.vertx.core.Handler filterHandler;
        filterHandler = (io.vertx.core.Handler) context.getValue("proxykey46");
        filter.setHandler(filterHandler);

        // The three filters have priorities 300, 199 and Integer.MIN_VALUE + 1, and the recorder
        // receives them unchanged.
        filter.setPriority(300);

        filters.add(filter);

        io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter secondFilter;
        secondFilter = new io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter();

        secondFilter.setFailureHandler(false);

        io.vertx.core.Handler secondFilterHandler;
        secondFilterHandler = (io.vertx.core.Handler) context.getValue("proxykey48");
        secondFilter.setHandler(secondFilterHandler);

        secondFilter.setPriority(199);

        filters.add(secondFilter);

        io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter failureFilter;
        failureFilter = new io.quarkus.vertx.http.runtime.filters.Filters$SimpleFilter();

        failureFilter.setFailureHandler(true);

        io.vertx.core.Handler failureFilterHandler;
        failureFilterHandler = (io.vertx.core.Handler) context.getValue("proxykey123");
        failureFilter.setHandler(failureFilterHandler);

        // Integer.MIN_VALUE + 1 is one above the smallest int, so no other filter in this list has
        // a lower priority.
        failureFilter.setPriority(Integer.MIN_VALUE + 1);

        filters.add(failureFilter);

        // No extra routes are added here, so this list stays empty.
        java.util.ArrayList routes = new java.util.ArrayList();

        io.quarkus.runtime.LiveReloadConfig liveReloadConfig;
        liveReloadConfig = io.quarkus.runtime.generated.Config.LiveReloadConfig_2;

        // This one empty Optional is reused for two arguments of finalizeRouter, the seventh and
        // the last.
        java.util.Optional empty = java.util.Optional.empty();

        // The array has length zero, so no conditions are passed to the recorder.
        java.util.function.BooleanSupplier[] conditions = new java.util.function.BooleanSupplier[] {

        };
        io.quarkus.runtime.shutdown.ShutdownConfig shutdownConfig;
        shutdownConfig = io.quarkus.runtime.generated.Config.ShutdownConfig;

        io.quarkus.runtime.logging.LogBuildTimeConfig logBuildTimeConfig;
        logBuildTimeConfig = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;

        java.util.ArrayList extraList = new java.util.ArrayList();
        // The arguments are positional. Three of them are null, "/" and "/q/" are the two root
        // paths, and the values under proxykey120 and proxykey112 are passed as a Consumer and as
        // the bean container. If a value under any of these keys has the wrong type, its cast
        // throws ClassCastException before the recorder runs.
        recorder.finalizeRouter(
                (io.quarkus.arc.runtime.BeanContainer) context.getValue("proxykey112"),
                (java.util.function.Consumer) context.getValue("proxykey120"),
                filters,
                routes,
                (java.util.function.Supplier) context.getValue("proxykey63"),
                liveReloadConfig,
                empty,
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey67"),
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey68"),
                (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125"),
                null,
                "/",
                "/q/",
                io.quarkus.runtime.LaunchMode
                        .valueOf(
                                "NORMAL"),
                conditions,
                (io.vertx.core.Handler) context.getValue("proxykey55"),
                (io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter) context
                        .getValue("proxykey127"),
                shutdownConfig,
                (java.util.concurrent.Executor) context.getValue("proxykey58"),
                logBuildTimeConfig,
                null,
                null,
                extraList,
                empty
        );

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
