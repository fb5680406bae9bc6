package io.quarkus.deployment.steps;

public class VertxHttpProcessor$initializeRouter938601780 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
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
        // The recorder is built from the same four configuration objects as in the other HTTP
        // tasks, and the run-time ones are wrapped in RuntimeValue first.
        recorder = new io.quarkus.vertx.http.runtime.VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig,
                httpConfigurationValue, managementConfigurationValue);

        java.util.function.Supplier vertxSupplier;
        vertxSupplier = ((java.util.function.Supplier) context.getValue("proxykey63"));
        // The pre-initialize task uses the same initializeRouter call for the main router. Here
        // the result is stored under proxykey125 instead of proxykey67.
        context.putValue("proxykey125", recorder.initializeRouter(vertxSupplier));

        // Health endpoints on the framework router
        io.quarkus.vertx.http.runtime.BasicRoute healthRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        // These paths are relative to the framework router, which the finalize task mounts with
        // the "/q/" path.
        healthRoute.setPath("/health");

        io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler healthHandler;
        // Each route gets a newly created handler instance, so none of the six routes share a
        // handler.
        healthHandler = new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();

        io.quarkus.runtime.RuntimeValue healthRouter;
        io.quarkus.vertx.http.runtime.HandlerType healthType;
        // The router is read back from the key just stored and is not kept in a local variable, so
        // each route is added to the value that is under proxykey125 at this point.
        healthRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        // NORMAL is passed as the handler type for every route in this task.
        healthType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        // Each BasicRoute here has only a path; unlike the two root routes below, the health
        // routes get no order.
        recorder.addRoute(healthRouter, healthRoute, healthHandler, healthType);

        io.quarkus.vertx.http.runtime.BasicRoute livenessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        // The liveness, readiness, group, wellness and startup routes below repeat the same four
        // steps: create a route with a path, create a new handler, read the router from
        // proxykey125, and call addRoute.
        livenessRoute.setPath("/health/live");

        io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler livenessHandler;
        livenessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();

        io.quarkus.runtime.RuntimeValue livenessRouter;
        io.quarkus.vertx.http.runtime.HandlerType livenessType;
        livenessRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        livenessType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(livenessRouter, livenessRoute, livenessHandler, livenessType);

        io.quarkus.vertx.http.runtime.BasicRoute readinessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        readinessRoute.setPath("/health/ready");

        io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler readinessHandler;
        readinessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();

        io.quarkus.runtime.RuntimeValue readinessRouter;
        io.quarkus.vertx.http.runtime.HandlerType readinessType;
        readinessRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        readinessType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(readinessRouter, readinessRoute, readinessHandler, readinessType);

        io.quarkus.vertx.http.runtime.BasicRoute groupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        groupRoute.setPath("/health/group");

        io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler groupHandler;
        groupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();

        io.quarkus.runtime.RuntimeValue groupRouter;
        io.quarkus.vertx.http.runtime.HandlerType groupType;
        groupRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        groupType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(groupRouter, groupRoute, groupHandler, groupType);

        io.quarkus.vertx.http.runtime.BasicRoute individualGroupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        individualGroupRoute.setPath("/health/group/*");

        io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler individualGroupHandler;
        individualGroupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler();

        io.quarkus.runtime.RuntimeValue individualGroupRouter;
        io.quarkus.vertx.http.runtime.HandlerType individualGroupType;
        individualGroupRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        individualGroupType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(individualGroupRouter, individualGroupRoute, individualGroupHandler, individualGroupType);

        io.quarkus.vertx.http.runtime.BasicRoute wellnessRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        wellnessRoute.setPath("/health/well");

        io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler wellnessHandler;
        wellnessHandler = new io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler();

        io.quarkus.runtime.RuntimeValue wellnessRouter;
        io.quarkus.vertx.http.runtime.HandlerType wellnessType;
        wellnessRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        wellnessType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(wellnessRouter, wellnessRoute, wellnessHandler, wellnessType);

        io.quarkus.vertx.http.runtime.BasicRoute startupRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        // This is the sixth and last health route; after it, the task adds routes to the main
        // router instead of the framework router.
        startupRoute.setPath("/health/started");

        io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler startupHandler;
        startupHandler = new io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler();

        io.quarkus.runtime.RuntimeValue startupRouter;
        io.quarkus.vertx.http.runtime.HandlerType startupType;
        startupRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey125");
        startupType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(startupRouter, startupRoute, startupHandler, startupType);

        // Root routes on the main router
        io.quarkus.vertx.http.runtime.BasicRoute rootRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        // Both root routes use the handler under proxykey122 and the same order value 20500, which
        // is passed to the recorder as given.
        rootRoute.setPath("/");

        rootRoute.setOrder(20500);

        io.quarkus.runtime.RuntimeValue rootRouter;
        io.vertx.core.Handler rootHandler;
        io.quarkus.vertx.http.runtime.HandlerType rootType;
        rootRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey67");
        // The value under proxykey122 is read twice, once for each root route.
        rootHandler = (io.vertx.core.Handler) context.getValue("proxykey122");
        rootType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        recorder.addRoute(rootRouter, rootRoute, rootHandler, rootType);

        io.quarkus.vertx.http.runtime.BasicRoute wildcardRoute = new io.quarkus.vertx.http.runtime.BasicRoute();
        wildcardRoute.setPath("/*");

        // This order is the same 20500 as on the "/" route above, so the two routes sit at the
        // same place relative to other routes on the main router.
        wildcardRoute.setOrder(20500);

        io.quarkus.runtime.RuntimeValue wildcardRouter;
        io.vertx.core.Handler wildcardHandler;
        io.quarkus.vertx.http.runtime.HandlerType wildcardType;
        wildcardRouter = (io.quarkus.runtime.RuntimeValue) context.getValue("proxykey67");
        wildcardHandler = (io.vertx.core.Handler) context.getValue("proxykey122");
        wildcardType = (io.quarkus.vertx.http.runtime.HandlerType
                .valueOf(
                        "NORMAL"));
        // These two routes go on the main router under proxykey67, not on the framework router, so
        // they depend on the pre-initialize task having stored that router.
        recorder.addRoute(wildcardRouter, wildcardRoute, wildcardHandler, wildcardType);

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {

        };
    }

}
