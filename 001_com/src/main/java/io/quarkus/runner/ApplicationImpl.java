/*
 * Starts the application in two phases that share one StartupContext held in a static field. The
 * static initializer sets system properties and the launch mode, loads configuration, then deploys
 * a fixed list of StartupTask objects into a new context. doStart sets the properties again,
 * attaches the command-line arguments to that same context and deploys a second fixed list of
 * tasks, ending with the startup report and the console. A timing report follows each deploy, and
 * any failure closes the context and rethrows. doStop clears the execution mode and closes the
 * context, so it relies on class initialization having stored STARTUP_CONTEXT first.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.naming.DisabledInitialContextManager;
import io.quarkus.dev.console.QuarkusConsole;

import java.util.logging.ConsoleHandler;

import org.jboss.logging.Logger;

public class ApplicationImpl extends io.quarkus.runtime.Application {

    static {
        // This runs before every other step in the block, so the properties, configuration and
        // tasks below already see the disabled initial context manager in place.
        DisabledInitialContextManager.register();
        // These properties are set while the class is being initialized, before any task deploys,
        // so libraries that read them on first use pick up these values.
        System.setProperty("io.netty.machineId", "42:3b:ea:e5:61:79:b7:3e");
        // The JDK's LogManager reads this property once, when it is first initialized, so it must
        // be set before anything touches java.util.logging.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        // The common ForkJoinPool reads this property when the pool is first created; setting it
        // after that point would have no effect.
        System.setProperty("java.util.concurrent.ForkJoinPool.common.threadFactory",
                "io.quarkus.bootstrap.forkjoin.QuarkusForkJoinWorkerThreadFactory");
        System.setProperty("io.netty.allocator.maxOrder", "3");
        System.setProperty("logging.initial-configurator.min-level", "500");
        System.setProperty("dev.resteasy.exception.mapper", "false");
        System.setProperty("io.quarkus.security.http.test-if-basic-auth-implicitly-required", "true");
        // The launch mode is fixed before configuration is initialized on the next lines, so
        // configuration and tasks see NORMAL mode.
        io.quarkus.runtime.LaunchMode.set(io.quarkus.runtime.LaunchMode.NORMAL);
        io.quarkus.runtime.util.StepTiming.configureEnabled();
        io.quarkus.runtime.ExecutionModeManager.staticInit();
        io.quarkus.bootstrap.runner.Timing.staticInitStarted(false);
        // Configuration must be ready before the logger is obtained and before any task deploys,
        // because the tasks below are given only the context.
        io.quarkus.runtime.generated.Config.ensureInitialized();
        LOG = Logger.getLogger("io.quarkus.application");
        io.quarkus.runtime.StartupContext context;
        // One context is created and shared by both phases: doStart reads it back from
        // STARTUP_CONTEXT and doStop closes it.
        context = new io.quarkus.runtime.StartupContext();
        STARTUP_CONTEXT = context;
        try {
            // Marks the start for timing, so each printStepTime call reports on the deploy that
            // just ran, when timing was switched on by configureEnabled.
            io.quarkus.runtime.util.StepTiming.configureStart();
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SmallRyeHealthProcessor$build1059522731())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxCoreProcessor$ioThreadDetector1463825589())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.BlockingOperationControlBuildStep$blockingOP558072755())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VirtualThreadsProcessor$setup282338138())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.MutinyProcessor$buildTimeInit521613965())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxProcessor$currentContextFactory166049300())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingStaticInit2062061316())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ExtendedCharactersSupport$preinitializeCharacterSets1608602642())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$buildStatic677493008())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.JacksonProcessor$jacksonSupport1959914842())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.NativeImageConfigBuildStep$build282698227())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SmallRyeReactiveMessagingProcessor$build1916953529())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic1190120725())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ConfigBuildStep$validateStaticInitConfigProperty682828288())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ArcProcessor$initializeContainer1770303700())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ArcProcessor$notifyBeanContainerListeners1304312071())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ResteasyCommonProcessor$setupResteasyInjection131820800())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$staticInit345281060())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
        } catch (Throwable t) {
            // Failure is first reported through the application state notification, then the
            // context is closed so resources held by tasks that already deployed are released.
            io.quarkus.dev.appstate.ApplicationStateNotification.notifyStartupFailed(t);
            context.close();
            // As this is a static initializer, the JVM wraps this exception in an
            // ExceptionInInitializerError and later uses of the class fail, so neither doStart nor
            // doStop can run.
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    /**
     * Passes false to the Application constructor; all startup work is in the static block and
     * doStart, not in the constructor.
     */
    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected final void doStart(String[] args) {
        // Repeats the properties from the static block, so they hold again when doStart runs even
        // if they were changed or cleared after class initialization.
        System.setProperty("io.netty.machineId", "42:3b:ea:e5:61:79:b7:3e");
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        System.setProperty("java.util.concurrent.ForkJoinPool.common.threadFactory",
                "io.quarkus.bootstrap.forkjoin.QuarkusForkJoinWorkerThreadFactory");
        System.setProperty("io.netty.allocator.maxOrder", "3");
        System.setProperty("logging.initial-configurator.min-level", "500");
        System.setProperty("dev.resteasy.exception.mapper", "false");
        System.setProperty("io.quarkus.security.http.test-if-basic-auth-implicitly-required", "true");
        // These three calls switch from static-init to runtime state before any runtime task
        // deploys.
        io.quarkus.runtime.NativeImageRuntimePropertiesRecorder.doRuntime();
        io.quarkus.runtime.ExecutionModeManager.runtimeInit();
        io.quarkus.bootstrap.runner.Timing.mainStarted();
        // Reuses the context filled during class initialization, so runtime tasks can read what
        // the static tasks put into it.
        io.quarkus.runtime.StartupContext context = STARTUP_CONTEXT;
        // The arguments are attached before the first runtime task deploys, so every task in the
        // list below can reach them through the context.
        context.setCommandLineArguments(args);
        // Timing is configured again here because this phase runs as its own step sequence with
        // its own start mark on the next line.
        io.quarkus.runtime.util.StepTiming.configureEnabled();
        try {
            io.quarkus.runtime.util.StepTiming.configureStart();
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.RuntimeConfigSetup())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxCoreProcessor$createVertxThreadFactory1036986175())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.NettyProcessor$eagerlyInitClass1832577802())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ConfigGenerationBuildStep$releaseConfigOnShutdown561040398())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LoggingJsonProcessor$setUpFileFormatter1833737659())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LoggingJsonProcessor$setUpSyslogFormatter1968956443())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.DeprecatedRuntimePropertiesBuildStep$reportDeprecatedProperties2011807353())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxCoreProcessor$createVertxContextHandlers780169010())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.BannerProcessor$recordBanner921118789())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxCoreProcessor$eventLoopCount1012482323())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LoggingJsonProcessor$setUpConsoleFormatter2013017725())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$cors1355075351())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.DataSourcesExcludedFromHealthChecksProcessor$produceBean807665441())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$bodyHandler1176441513())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor2117483448())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.MutinyProcessor$runtimeInit866247078())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxCoreProcessor$build1754895780())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$preinitializeRouter1141331088())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1909893707())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ArcProcessor$setupExecutor1831044820())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.NarayanaJtaProcessor$build103397481())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingRuntimeInit2024815463())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxProcessor$build1689596782())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ApicurioRegistryClientProcessor$apicurioRegistryClient1389733725())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.CertificatesProcessor$initializeCertificate877524439())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime975230615())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.InitializationTaskProcessor$startApplicationInitializer180820092())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig644589090())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.NarayanaJtaProcessor$startRecoveryService1748449850())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ConfigBuildStep$validateRuntimeConfigProperty1282080724())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ConfigBuildStep$registerConfigClasses1377682816())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.StaticResourcesProcessor$runtimeInit1742689569())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$boot345593974())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter938601780())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter992900573())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.LifecycleEventsBuildStep$startupEvent1144526294())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.VertxHttpProcessor$openSocket1753087980())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);
            ((io.quarkus.runtime.StartupTask) new io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown1533204416())
                    .deploy(context);
            io.quarkus.runtime.util.StepTiming.printStepTime(context);

            // Reached only when every runtime task deployed without throwing; the execution mode
            // is marked as running before the startup report is printed.
            io.quarkus.runtime.ExecutionModeManager.running();

            // Prints the startup time with the application name, two version strings, the
            // installed feature list and the active profiles; the name matches the one getName
            // returns.
            io.quarkus.bootstrap.runner.Timing.printStartupTime("cdcreader", "v2.16.1", "3.16.4",
                    "agroal, apicurio-registry-avro, cdi, jdbc-oracle, jdbc-postgresql, kafka-client, messaging, messaging-kafka, narayana-jta, resteasy, smallrye-context-propagation, smallrye-health, vertx",
                    io.quarkus.runtime.configuration.ConfigUtils.getProfiles(), false, false);

            // The console is started last, after the socket and shutdown tasks have deployed and
            // the startup report has been printed.
            QuarkusConsole.start();

        } catch (io.quarkus.runtime.PreventFurtherStepsException e) {
            // A task throws PreventFurtherStepsException to stop the sequence: the remaining tasks
            // are skipped, the context is closed and doStart returns normally without rethrowing.
            context.close();
        } catch (Throwable t) {
            // If the delayed log handler was never activated, for example because logging setup
            // did not get to run, a plain ConsoleHandler is attached so the failure can still be
            // logged to the console.
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                InitialConfigurator.DELAYED_HANDLER.setHandlers(new java.util.logging.Handler[] { new ConsoleHandler() });
            }
            // The context is closed before the wrapped exception is thrown, so tasks that already
            // deployed release their resources even on failure.
            context.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }

    }

    @Override
    protected final void doStop() {
        // The execution mode is cleared before the shared context is closed, reversing the order
        // doStart uses when it marks the application running.
        io.quarkus.runtime.ExecutionModeManager.unset();
        // Closes the same context that the static block created and doStart filled; after this it
        // is closed for both phases.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Returns the same name that doStart passes to printStartupTime.
        return "cdcreader";
    }

    /**
     * Assigned in the static block, after configuration is initialized and before any task
     * deploys.
     */
    static org.jboss.logging.Logger LOG;
    /**
     * Public and static so both phases and doStop share one context; it is set once, by the static
     * initializer.
     */
    public static io.quarkus.runtime.StartupContext STARTUP_CONTEXT;
    /**
     * Holds a key=value string that names the Quarkus version.
     */
    private static final String __QUARKUS_ANALYTICS_QUARKUS_VERSION = "__quarkus_analytics__quarkus.version=3.16.4";
}
