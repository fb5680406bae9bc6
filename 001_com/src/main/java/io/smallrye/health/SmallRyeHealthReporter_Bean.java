/*
 * Tells the Arc CDI container how to build and describe the application-scoped
 * SmallRyeHealthReporter bean. The constructor builds one provider per injected reporter field,
 * eleven of them, and gets the twelfth, for the async health-check factory, from its caller. Each
 * provider is kept behind a Supplier field. create delegates to doCreate, which makes a bare
 * reporter, sets each field from its provider in a fixed order and then calls postConstruct.
 * Injection points receive the lazily built client proxy from get(CreationalContext) rather than a
 * reporter, and equality between bean objects rests on the identifier string alone.
 */
package io.smallrye.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.health.api.Wellness_ArcAnnotationLiteral;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any$Literal;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.enterprise.inject.spi.BeanManager;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.health.Liveness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_ArcAnnotationLiteral;
import org.eclipse.microprofile.health.Startup_ArcAnnotationLiteral;

/**
 * Also implements Supplier so the bean object can hand itself out through get(); the bean metadata
 * methods below are what the container reads to match and scope it.
 */
public class SmallRyeHealthReporter_Bean
        implements
            InjectableBean,
            Supplier {

    /**
     * Bean types this bean can be injected as, filled once at the end of the constructor and
     * returned by getTypes.
     */
    private final Set types;
    /**
     * Client proxy built on first use by proxy(); volatile so a proxy published by one thread is
     * seen whole by the others.
     */
    private volatile SmallRyeHealthReporter_ClientProxy proxy;
    /**
     * Each of these twelve suppliers yields an InjectableReferenceProvider for one reporter field;
     * doCreate casts the supplied value to that interface, so any supplier put here must honour
     * it.
     */
    private final Supplier allAsyncHealthChecksSupplier;
    private final Supplier asyncHealthCheckFactorySupplier;
    private final Supplier readinessChecksSupplier;
    private final Supplier startupChecksSupplier;
    private final Supplier asyncWellnessChecksSupplier;
    private final Supplier beanManagerSupplier;
    private final Supplier asyncLivenessChecksSupplier;
    private final Supplier allHealthChecksSupplier;
    private final Supplier asyncStartupChecksSupplier;
    private final Supplier wellnessChecksSupplier;
    private final Supplier livenessChecksSupplier;
    private final Supplier asyncReadinessChecksSupplier;

    /**
     * Lazy creation: the field is read once into a local so the null check and the return use the
     * same value.
     */
    private SmallRyeHealthReporter_ClientProxy proxy() {
        SmallRyeHealthReporter_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            // The proxy is given the same identifier that getIdentifier returns, which ties it to
            // this bean.
            this.proxy = (proxy = new SmallRyeHealthReporter_ClientProxy("j0hpinrovEeMMNPv1bQxlyTN4yg"));
        }
        return proxy;
    }

    /**
     * The only argument is the factory provider, which is used as given; every other provider is
     * built here from reflection data on SmallRyeHealthReporter.
     */
    public SmallRyeHealthReporter_Bean(Supplier asyncHealthCheckFactorySupplier) {
        try {
            // Captured once for the final types lookup; the provider blocks below read the context
            // class loader again on each Class.forName call.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            // Required qualifiers for the all-async lookup: @Any matches every bean regardless of
            // its own qualifiers, so the resulting Instance yields every AsyncHealthCheck bean.
            Set allAsyncQualifiers = new HashSet();
            allAsyncQualifiers.add(Any$Literal.INSTANCE);
            // Class.forName with initialize set to false loads the class without running its
            // static initializers; a missing class throws ClassNotFoundException, which the catch
            // at the end rethrows unwrapped.
            Type[] allAsyncTypeArgs = new Type[]{(Type) Class.forName("io.smallrye.health.api.AsyncHealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            // Builds the type Instance<AsyncHealthCheck> with no owner type, which is the declared
            // type of the target field.
            ParameterizedTypeImpl allAsyncType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), allAsyncTypeArgs, null);
            // Injection point qualifiers are the annotations seen on the field itself, the @Inject
            // marker included, kept apart from the lookup qualifiers passed first to
            // InstanceProvider.
            Set allAsyncInjectionPointQualifiers = new HashSet();
            allAsyncInjectionPointQualifiers.add(Any_ArcAnnotationLiteral.INSTANCE);
            allAsyncInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            // Looks the field up by name, so renaming a field on SmallRyeHealthReporter without
            // changing this string breaks construction of the bean.
            Field allAsyncField = Reflections.findField(SmallRyeHealthReporter.class, "allAsyncHealthChecks");
            // Passes this bean as the declaring bean, with the field that receives the Instance
            // and the same trailing -1 and false that every provider here gets.
            InstanceProvider allAsyncProvider = new InstanceProvider(allAsyncType, allAsyncQualifiers, this, allAsyncInjectionPointQualifiers,
                    allAsyncField, -1, false);

            // Stores the provider for doCreate to read back through get().
            this.allAsyncHealthChecksSupplier = new FixedValueSupplier(allAsyncProvider);

            // Same pattern as above but for Instance<HealthCheck>: with @Any, allHealthChecks
            // yields every synchronous check bean.
            Set allQualifiers = new HashSet();
            allQualifiers.add(Any$Literal.INSTANCE);
            Type[] allTypeArgs = new Type[]{(Type) Class.forName("org.eclipse.microprofile.health.HealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl allType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), allTypeArgs, null);
            Set allInjectionPointQualifiers = new HashSet();
            allInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            allInjectionPointQualifiers.add(Any_ArcAnnotationLiteral.INSTANCE);
            Field allField = Reflections.findField(SmallRyeHealthReporter.class, "allHealthChecks");
            InstanceProvider allProvider = new InstanceProvider(allType, allQualifiers, this, allInjectionPointQualifiers,
                    allField, -1, false);

            this.allHealthChecksSupplier = new FixedValueSupplier(allProvider);
            // Taken as given; doCreate will fail with a ClassCastException wrapped in a
            // RuntimeException if its value is not an InjectableReferenceProvider.
            this.asyncHealthCheckFactorySupplier = asyncHealthCheckFactorySupplier;

            // From here on each block narrows the lookup to one qualifier; for example
            // asyncLivenessChecks resolves only AsyncHealthCheck beans annotated @Liveness, and a
            // bean with only @Readiness is not returned by it.
            Set asyncLivenessQualifiers = new HashSet();
            asyncLivenessQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
            Type[] asyncLivenessTypeArgs = new Type[]{(Type) Class.forName("io.smallrye.health.api.AsyncHealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl asyncLivenessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), asyncLivenessTypeArgs, null);
            Set asyncLivenessInjectionPointQualifiers = new HashSet();
            asyncLivenessInjectionPointQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
            asyncLivenessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field asyncLivenessField = Reflections.findField(SmallRyeHealthReporter.class, "asyncLivenessChecks");
            InstanceProvider asyncLivenessProvider = new InstanceProvider(asyncLivenessType, asyncLivenessQualifiers, this, asyncLivenessInjectionPointQualifiers,
                    asyncLivenessField, -1, false);

            this.asyncLivenessChecksSupplier = new FixedValueSupplier(asyncLivenessProvider);

            // Readiness variant for async checks; the order of adds into the HashSet does not
            // matter.
            Set asyncReadinessQualifiers = new HashSet();
            asyncReadinessQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
            Type[] asyncReadinessTypeArgs = new Type[]{(Type) Class.forName("io.smallrye.health.api.AsyncHealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl asyncReadinessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), asyncReadinessTypeArgs, null);
            Set asyncReadinessInjectionPointQualifiers = new HashSet();
            asyncReadinessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            asyncReadinessInjectionPointQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
            Field asyncReadinessField = Reflections.findField(SmallRyeHealthReporter.class, "asyncReadinessChecks");
            InstanceProvider asyncReadinessProvider = new InstanceProvider(asyncReadinessType, asyncReadinessQualifiers, this, asyncReadinessInjectionPointQualifiers,
                    asyncReadinessField, -1, false);

            this.asyncReadinessChecksSupplier = new FixedValueSupplier(asyncReadinessProvider);

            // Startup variant for async checks.
            Set asyncStartupQualifiers = new HashSet();
            asyncStartupQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
            Type[] asyncStartupTypeArgs = new Type[]{(Type) Class.forName("io.smallrye.health.api.AsyncHealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl asyncStartupType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), asyncStartupTypeArgs, null);
            Set asyncStartupInjectionPointQualifiers = new HashSet();
            asyncStartupInjectionPointQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
            asyncStartupInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field asyncStartupField = Reflections.findField(SmallRyeHealthReporter.class, "asyncStartupChecks");
            InstanceProvider asyncStartupProvider = new InstanceProvider(asyncStartupType, asyncStartupQualifiers, this, asyncStartupInjectionPointQualifiers,
                    asyncStartupField, -1, false);

            this.asyncStartupChecksSupplier = new FixedValueSupplier(asyncStartupProvider);

            // Wellness variant for async checks; its qualifier literal comes from the SmallRye
            // health API package rather than MicroProfile.
            Set asyncWellnessQualifiers = new HashSet();
            asyncWellnessQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
            Type[] asyncWellnessTypeArgs = new Type[]{(Type) Class.forName("io.smallrye.health.api.AsyncHealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl asyncWellnessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), asyncWellnessTypeArgs, null);
            Set asyncWellnessInjectionPointQualifiers = new HashSet();
            asyncWellnessInjectionPointQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
            asyncWellnessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field asyncWellnessField = Reflections.findField(SmallRyeHealthReporter.class, "asyncWellnessChecks");
            InstanceProvider asyncWellnessProvider = new InstanceProvider(asyncWellnessType, asyncWellnessQualifiers, this, asyncWellnessInjectionPointQualifiers,
                    asyncWellnessField, -1, false);

            this.asyncWellnessChecksSupplier = new FixedValueSupplier(asyncWellnessProvider);
            // The BeanManager needs no qualifiers or field data, so its provider is built
            // directly.
            BeanManagerProvider beanManagerProvider = new BeanManagerProvider();

            this.beanManagerSupplier = new FixedValueSupplier(beanManagerProvider);

            // Synchronous counterparts follow: liveness, readiness, startup and wellness, each as
            // Instance<HealthCheck> restricted to one qualifier.
            Set livenessQualifiers = new HashSet();
            livenessQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
            Type[] livenessTypeArgs = new Type[]{(Type) Class.forName("org.eclipse.microprofile.health.HealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl livenessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), livenessTypeArgs, null);
            Set livenessInjectionPointQualifiers = new HashSet();
            livenessInjectionPointQualifiers.add(Liveness_ArcAnnotationLiteral.INSTANCE);
            livenessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field livenessField = Reflections.findField(SmallRyeHealthReporter.class, "livenessChecks");
            InstanceProvider livenessProvider = new InstanceProvider(livenessType, livenessQualifiers, this, livenessInjectionPointQualifiers,
                    livenessField, -1, false);

            this.livenessChecksSupplier = new FixedValueSupplier(livenessProvider);

            Set readinessQualifiers = new HashSet();
            readinessQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
            Type[] readinessTypeArgs = new Type[]{(Type) Class.forName("org.eclipse.microprofile.health.HealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl readinessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), readinessTypeArgs, null);
            Set readinessInjectionPointQualifiers = new HashSet();
            readinessInjectionPointQualifiers.add(Readiness_ArcAnnotationLiteral.INSTANCE);
            readinessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field readinessField = Reflections.findField(SmallRyeHealthReporter.class, "readinessChecks");
            InstanceProvider readinessProvider = new InstanceProvider(readinessType, readinessQualifiers, this, readinessInjectionPointQualifiers,
                    readinessField, -1, false);

            this.readinessChecksSupplier = new FixedValueSupplier(readinessProvider);

            Set startupQualifiers = new HashSet();
            startupQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
            Type[] startupTypeArgs = new Type[]{(Type) Class.forName("org.eclipse.microprofile.health.HealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl startupType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), startupTypeArgs, null);
            Set startupInjectionPointQualifiers = new HashSet();
            startupInjectionPointQualifiers.add(Startup_ArcAnnotationLiteral.INSTANCE);
            startupInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field startupField = Reflections.findField(SmallRyeHealthReporter.class, "startupChecks");
            InstanceProvider startupProvider = new InstanceProvider(startupType, startupQualifiers, this, startupInjectionPointQualifiers,
                    startupField, -1, false);

            this.startupChecksSupplier = new FixedValueSupplier(startupProvider);

            Set wellnessQualifiers = new HashSet();
            wellnessQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
            Type[] wellnessTypeArgs = new Type[]{(Type) Class.forName("org.eclipse.microprofile.health.HealthCheck", false,
                    Thread.currentThread().getContextClassLoader())};
            ParameterizedTypeImpl wellnessType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader()), wellnessTypeArgs, null);
            Set wellnessInjectionPointQualifiers = new HashSet();
            wellnessInjectionPointQualifiers.add(Wellness_ArcAnnotationLiteral.INSTANCE);
            wellnessInjectionPointQualifiers.add(InjectLiteral.INSTANCE);
            Field wellnessField = Reflections.findField(SmallRyeHealthReporter.class, "wellnessChecks");
            InstanceProvider wellnessProvider = new InstanceProvider(wellnessType, wellnessQualifiers, this, wellnessInjectionPointQualifiers,
                    wellnessField, -1, false);

            this.wellnessChecksSupplier = new FixedValueSupplier(wellnessProvider);

            // Bean types are the reporter class, loaded without initialization, and Object; only
            // injection points asking for one of these two types can match this bean.
            this.types = Sets.of(Class.forName("io.smallrye.health.SmallRyeHealthReporter", false, contextClassLoader), Object.class);
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword is there only so the compiler sees
            // that the final fields need no assignment past this point.
            throw rethrow(undeclared);
        }
    }

    /**
     * Identifier shared with the client proxy and compared by equals.
     */
    @Override
    public String getIdentifier() {
        return "j0hpinrovEeMMNPv1bQxlyTN4yg";
    }

    /**
     * Supplier view of this bean: returns the bean metadata object itself, not a reporter
     * instance.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Fields are set one at a time in a fixed order, and postConstruct runs only after all twelve
     * succeed; if any step throws, the half-filled reporter is dropped and postConstruct is never
     * called.
     */
    private SmallRyeHealthReporter doCreate(CreationalContext context) {

        // Built with the no-arg constructor, so every injected field is still unset until the
        // steps below run.
        SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();

        try {
            // Each step gets the provider, then asks it for a value under a child creational
            // context of the one passed in, so dependent objects made for this field are tracked
            // under this reporter's creation.
            Object provider = allAsyncHealthChecksSupplier.get();
            reporter.allAsyncHealthChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            // Wraps the failure with the full field signature so the error names the injection
            // point that failed, with the original exception kept as the cause.
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.allAsyncHealthChecks",
                    e);
        }

        try {
            Object provider = allHealthChecksSupplier.get();
            reporter.allHealthChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.allHealthChecks",
                    e);
        }

        // The factory field is the single one filled from the provider passed into the
        // constructor.
        try {
            Object provider = asyncHealthCheckFactorySupplier.get();
            reporter.asyncHealthCheckFactory = (AsyncHealthCheckFactory) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting io.smallrye.health.AsyncHealthCheckFactory io.smallrye.health.SmallRyeHealthReporter.asyncHealthCheckFactory",
                    e);
        }

        try {
            Object provider = asyncLivenessChecksSupplier.get();
            reporter.asyncLivenessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncLivenessChecks",
                    e);
        }

        try {
            Object provider = asyncReadinessChecksSupplier.get();
            reporter.asyncReadinessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncReadinessChecks",
                    e);
        }

        try {
            Object provider = asyncStartupChecksSupplier.get();
            reporter.asyncStartupChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncStartupChecks",
                    e);
        }

        try {
            Object provider = asyncWellnessChecksSupplier.get();
            reporter.asyncWellnessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.health.api.AsyncHealthCheck> io.smallrye.health.SmallRyeHealthReporter.asyncWellnessChecks",
                    e);
        }

        // Fills the reporter's BeanManager field from the provider built in the constructor.
        try {
            Object provider = beanManagerSupplier.get();
            reporter.beanManager = (BeanManager) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.spi.BeanManager io.smallrye.health.SmallRyeHealthReporter.beanManager",
                    e);
        }

        try {
            Object provider = livenessChecksSupplier.get();
            reporter.livenessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.livenessChecks",
                    e);
        }

        try {
            Object provider = readinessChecksSupplier.get();
            reporter.readinessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.readinessChecks",
                    e);
        }

        try {
            Object provider = startupChecksSupplier.get();
            reporter.startupChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.startupChecks",
                    e);
        }

        try {
            Object provider = wellnessChecksSupplier.get();
            reporter.wellnessChecks = (Instance) ((InjectableReferenceProvider) provider)
                    .get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.health.HealthCheck> io.smallrye.health.SmallRyeHealthReporter.wellnessChecks",
                    e);
        }
        // Runs after every field is filled, so code in postConstruct can rely on all of them being
        // set.
        reporter.postConstruct();
        return reporter;
    }

    /**
     * Entry point the container calls to make the real instance, for an application-scoped bean
     * normally once per application.
     */
    @Override
    public SmallRyeHealthReporter create(CreationalContext context) {
        try {
            return this.doCreate(context);
        } catch (Exception e) {
            // RuntimeExceptions, including the wrapped injection errors from doCreate, pass
            // through unchanged.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            // Any other Exception is wrapped in a CreationException, the CDI type for a failure
            // during bean creation.
            throw new CreationException((Throwable) e);
        }
    }

    /**
     * Returns the shared client proxy, not a fresh reporter and not the context argument's result;
     * the real instance comes from create.
     */
    @Override
    public SmallRyeHealthReporter get(CreationalContext context) {
        return (SmallRyeHealthReporter) this.proxy();
    }

    /**
     * Returns the set built in the constructor itself, not a copy.
     */
    public Set getTypes() {
        return this.types;
    }

    /**
     * ApplicationScoped gives one reporter per application, which is why injection points get the
     * client proxy.
     */
    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * The bean class is the reporter, while the object doing the creating is this one.
     */
    public Class getBeanClass() {
        return SmallRyeHealthReporter.class;
    }

    /**
     * Always false, so the bean is never suppressed.
     */
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Two bean objects are equal when the other is an InjectableBean with the same identifier,
     * even if it is a different class.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Null was already handled, so a non-InjectableBean of any kind is simply not equal.
        if (other instanceof InjectableBean) {
            return "j0hpinrovEeMMNPv1bQxlyTN4yg".equals(((InjectableBean) other).getIdentifier());
        }
        return false;
    }

    /**
     * A fixed value: every object that equals this one by identifier returns the same hash, so the
     * equals and hashCode contract holds.
     */
    @Override
    public int hashCode() {
        return 1951574261;
    }

    /**
     * Text comes from Arc's shared bean formatter.
     */
    @Override
    public String toString() {
        return Beans.toString((InjectableBean) this);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves as thrown, with its own type and
        // stack trace, instead of being wrapped.
        throw (T) thrown;
    }
}
