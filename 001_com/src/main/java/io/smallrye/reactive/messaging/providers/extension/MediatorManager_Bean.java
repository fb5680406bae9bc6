/*
 * Describes MediatorManager to the ArC CDI container as an application-scoped bean. It reports the
 * bean's types, scope, class and identifier, hands out a lazily built client proxy, and builds
 * real instances by field injection. The constructor runs once and prepares one supplier per
 * injected field. Some suppliers are passed in; the rest are built here from Instance<X> or
 * config-property injection points found by reflection on MediatorManager. create then calls
 * doCreate, which takes a provider from each supplier in a fixed order, resolves it under a child
 * creational context and writes the result straight into the matching field.
 */
package io.smallrye.reactive.messaging.providers.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.providers.MediatorFactory;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;
import io.smallrye.reactive.messaging.providers.wiring.Wiring;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;
import jakarta.enterprise.inject.spi.BeanManager;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * Implements Supplier as well as InjectableBean so the bean definition can be handed around as a
 * supplier of itself; see get().
 */
public class MediatorManager_Bean implements InjectableBean, Supplier {
    /**
     * Bean types reported by getTypes: Object and MediatorManager, fixed once the constructor
     * finishes.
     */
    private final Set types;
    /**
     * Cached client proxy; volatile so a proxy stored by one thread is seen by others reading
     * through proxy().
     */
    private volatile MediatorManager_ClientProxy proxy;
    /**
     * Each injectProviderSupplierN yields the reference provider for one MediatorManager field.
     * doCreate reads them from 1 to 13, which follows the alphabetical order of the fields it
     * fills, from beanManager to workerPoolRegistry. Suppliers 6, 7, 9, 12 and 13 come from the
     * caller; the others are built in the constructor.
     */
    private final Supplier injectProviderSupplier1;
    private final Supplier injectProviderSupplier6;
    private final Supplier injectProviderSupplier13;
    private final Supplier injectProviderSupplier4;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier12;
    private final Supplier injectProviderSupplier9;
    private final Supplier injectProviderSupplier7;
    private final Supplier injectProviderSupplier8;
    private final Supplier injectProviderSupplier3;
    private final Supplier injectProviderSupplier10;
    private final Supplier injectProviderSupplier5;
    private final Supplier injectProviderSupplier11;

    /**
     * Reads the volatile field once into a local so the null check and the return use the same
     * value. On first use it builds a proxy with this bean's identifier and caches it for later
     * calls.
     */
    private MediatorManager_ClientProxy proxy() {
        MediatorManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorManager_ClientProxy("4BrGL4VZwpL51t0wRolZ-rvU8MY");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Parameters 6, 7, 9, 12 and 13 are the ready-made suppliers for health, mediatorFactory,
     * registry, wiring and workerPoolRegistry, as the casts in doCreate show.
     * configPropertySupplier backs the strictMode injection point, and every other supplier is
     * built in this body. Any failure, including a class that cannot be loaded, leaves through the
     * catch at the end.
     */
    public MediatorManager_Bean(Supplier injectProviderSupplier6, Supplier injectProviderSupplier7,
            Supplier injectProviderSupplier9, Supplier configPropertySupplier, Supplier injectProviderSupplier12,
            Supplier injectProviderSupplier13) {
        try {
            // Captured once and used at the end to load MediatorManager by name for the bean
            // types.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            // The BeanManager is not looked up like the other dependencies; a BeanManagerProvider
            // is wrapped directly, and doCreate's first step fills beanManager from it.
            injectProviderSupplier1 = new FixedValueSupplier(new BeanManagerProvider());

            // Instance<Config> configInstance
            Set configQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            // Builds the generic type Instance<Config> from class names. Class.forName with false
            // loads each class without running its static initializers. A missing class throws
            // ClassNotFoundException, which the catch at the end rethrows unchanged.
            Type[] configArgs = new Type[1];
            configArgs[0] = Class.forName("org.eclipse.microprofile.config.Config", false,
                    Thread.currentThread().getContextClassLoader());
            Class configRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl configType = new ParameterizedTypeImpl(configRaw, configArgs, null);
            HashSet configAnnotations = new HashSet<>();
            configAnnotations.add(InjectLiteral.INSTANCE);
            // Reflections.findField locates the declared field on MediatorManager so the provider
            // can describe that field as the injection point.
            Field configField = Reflections.findField(MediatorManager.class, "configInstance");
            // The provider gets the full generic type, the Qualifiers.IP_DEFAULT_QUALIFIERS set,
            // this bean and the @Inject annotation, matching how the field is declared.
            InstanceProvider configProvider = new InstanceProvider(configType, configQualifiers, this,
                    configAnnotations, configField, -1, false);
            injectProviderSupplier2 = new FixedValueSupplier(configProvider);

            // Instance<MessageConverter> converters
            Set converterQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] converterArgs = new Type[1];
            // Same steps as configInstance, with MessageConverter as the type argument. Each block
            // builds its own type, annotation set and provider, so the blocks share no state.
            converterArgs[0] = Class.forName("io.smallrye.reactive.messaging.MessageConverter", false,
                    Thread.currentThread().getContextClassLoader());
            Class converterRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl converterType = new ParameterizedTypeImpl(converterRaw, converterArgs, null);
            HashSet converterAnnotations = new HashSet<>();
            converterAnnotations.add(InjectLiteral.INSTANCE);
            Field converterField = Reflections.findField(MediatorManager.class, "converters");
            InstanceProvider converterProvider = new InstanceProvider(converterType, converterQualifiers, this,
                    converterAnnotations, converterField, -1, false);
            injectProviderSupplier3 = new FixedValueSupplier(converterProvider);

            // Instance<PublisherDecorator> decorators
            Set decoratorQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] decoratorArgs = new Type[1];
            // Type argument PublisherDecorator for the decorators field.
            decoratorArgs[0] = Class.forName("io.smallrye.reactive.messaging.PublisherDecorator", false,
                    Thread.currentThread().getContextClassLoader());
            Class decoratorRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl decoratorType = new ParameterizedTypeImpl(decoratorRaw, decoratorArgs, null);
            HashSet decoratorAnnotations = new HashSet<>();
            decoratorAnnotations.add(InjectLiteral.INSTANCE);
            Field decoratorField = Reflections.findField(MediatorManager.class, "decorators");
            InstanceProvider decoratorProvider = new InstanceProvider(decoratorType, decoratorQualifiers, this,
                    decoratorAnnotations, decoratorField, -1, false);
            injectProviderSupplier4 = new FixedValueSupplier(decoratorProvider);

            // Instance<KeyValueExtractor> extractors
            Set extractorQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] extractorArgs = new Type[1];
            // Type argument KeyValueExtractor for the extractors field.
            extractorArgs[0] = Class.forName("io.smallrye.reactive.messaging.keyed.KeyValueExtractor", false,
                    Thread.currentThread().getContextClassLoader());
            Class extractorRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl extractorType = new ParameterizedTypeImpl(extractorRaw, extractorArgs, null);
            HashSet extractorAnnotations = new HashSet<>();
            extractorAnnotations.add(InjectLiteral.INSTANCE);
            Field extractorField = Reflections.findField(MediatorManager.class, "extractors");
            InstanceProvider extractorProvider = new InstanceProvider(extractorType, extractorQualifiers, this,
                    extractorAnnotations, extractorField, -1, false);
            injectProviderSupplier5 = new FixedValueSupplier(extractorProvider);

            // Suppliers 6 and 7 arrive ready from the caller and are stored as given. Their place
            // among the built ones does not matter, because doCreate reads fields only after
            // construction.
            this.injectProviderSupplier6 = injectProviderSupplier6;
            this.injectProviderSupplier7 = injectProviderSupplier7;

            // Instance<ChannelRegistar> registars
            Set registarQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] registarArgs = new Type[1];
            // Type argument ChannelRegistar for the registars field.
            registarArgs[0] = Class.forName("io.smallrye.reactive.messaging.ChannelRegistar", false,
                    Thread.currentThread().getContextClassLoader());
            Class registarRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl registarType = new ParameterizedTypeImpl(registarRaw, registarArgs, null);
            HashSet registarAnnotations = new HashSet<>();
            registarAnnotations.add(InjectLiteral.INSTANCE);
            Field registarField = Reflections.findField(MediatorManager.class, "registars");
            InstanceProvider registarProvider = new InstanceProvider(registarType, registarQualifiers, this,
                    registarAnnotations, registarField, -1, false);
            injectProviderSupplier8 = new FixedValueSupplier(registarProvider);

            this.injectProviderSupplier9 = injectProviderSupplier9;

            // @ConfigProperty boolean strictMode
            HashSet strictModeQualifiers = new HashSet<>();
            // The ConfigProperty literal holding the name smallrye-messaging-strict-binding and
            // the default false goes into both the qualifier set and the annotation set. It is
            // built twice, once for each set.
            strictModeQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("smallrye-messaging-strict-binding",
                    "false"));
            HashSet strictModeAnnotations = new HashSet<>();
            strictModeAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("smallrye-messaging-strict-binding",
                    "false"));
            strictModeAnnotations.add(InjectLiteral.INSTANCE);
            Field strictModeField = Reflections.findField(MediatorManager.class, "strictMode");
            // Unlike the Instance<X> blocks, this wraps the passed-in configPropertySupplier
            // together with a description of the boolean field, and uses no InstanceProvider.
            // doCreate handles a null result from it.
            CurrentInjectionPointProvider strictModeProvider = new CurrentInjectionPointProvider(this,
                    configPropertySupplier, boolean.class, strictModeQualifiers, strictModeAnnotations,
                    strictModeField, -1, false);
            injectProviderSupplier10 = new FixedValueSupplier(strictModeProvider);

            // Instance<SubscriberDecorator> subscriberDecorators
            Set subscriberQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] subscriberArgs = new Type[1];
            // Type argument SubscriberDecorator for the subscriberDecorators field.
            subscriberArgs[0] = Class.forName("io.smallrye.reactive.messaging.SubscriberDecorator", false,
                    Thread.currentThread().getContextClassLoader());
            Class subscriberRaw = Class.forName("jakarta.enterprise.inject.Instance", false,
                    Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl subscriberType = new ParameterizedTypeImpl(subscriberRaw, subscriberArgs, null);
            HashSet subscriberAnnotations = new HashSet<>();
            subscriberAnnotations.add(InjectLiteral.INSTANCE);
            Field subscriberField = Reflections.findField(MediatorManager.class, "subscriberDecorators");
            InstanceProvider subscriberProvider = new InstanceProvider(subscriberType, subscriberQualifiers, this,
                    subscriberAnnotations, subscriberField, -1, false);
            injectProviderSupplier11 = new FixedValueSupplier(subscriberProvider);

            this.injectProviderSupplier12 = injectProviderSupplier12;
            this.injectProviderSupplier13 = injectProviderSupplier13;

            // Bean types are Object and MediatorManager. MediatorManager is loaded by name through
            // the loader captured at the start.
            Object[] beanTypes = new Object[2];
            beanTypes[0] = Object.class;
            beanTypes[1] = Class.forName("io.smallrye.reactive.messaging.providers.extension.MediatorManager", false,
                    contextClassLoader);
            this.types = Sets.of(beanTypes);
        } catch (Throwable e) {
            // sneakyThrow never returns. The throw keyword only lets the compiler see that this
            // path ends, so the final fields need no assignment here. Checked exceptions escape
            // unwrapped even though the constructor declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getIdentifier() {
        // The same identifier is given to the client proxy in proxy() and compared in equals.
        return "4BrGL4VZwpL51t0wRolZ-rvU8MY";
    }

    @Override
    public Object get() {
        // Returns the bean definition itself, not a MediatorManager instance.
        return this;
    }

    /**
     * Builds a MediatorManager with its no-arg constructor, then fills its thirteen fields one by
     * one. For each field it takes the provider from the matching supplier, makes a child of the
     * caller's creational context for it, and stores the provider's result. A RuntimeException in
     * any step is wrapped in a RuntimeException naming the field's type and the field, and it
     * stops the remaining steps. So a partly filled instance is never returned.
     */
    private MediatorManager doCreate(CreationalContext context) {
        MediatorManager manager = new MediatorManager();
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
            // Each dependency gets its own child of the caller's context instead of sharing one
            // context across all fields.
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.beanManager = (BeanManager) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.spi.BeanManager io.smallrye.reactive.messaging.providers.extension.MediatorManager.beanManager",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier2.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.configInstance = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.providers.extension.MediatorManager.configInstance",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier3.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.converters = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.MessageConverter> io.smallrye.reactive.messaging.providers.extension.MediatorManager.converters",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier4.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.decorators = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.PublisherDecorator> io.smallrye.reactive.messaging.providers.extension.MediatorManager.decorators",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier5.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.extractors = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.keyed.KeyValueExtractor> io.smallrye.reactive.messaging.providers.extension.MediatorManager.extractors",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier6.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            // Supplier 6 was passed into the constructor; the cast fixes its role as the
            // HealthCenter provider.
            manager.health = (HealthCenter) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.extension.HealthCenter io.smallrye.reactive.messaging.providers.extension.MediatorManager.health",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier7.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.mediatorFactory = (MediatorFactory) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.MediatorFactory io.smallrye.reactive.messaging.providers.extension.MediatorManager.mediatorFactory",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier8.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.registars = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ChannelRegistar> io.smallrye.reactive.messaging.providers.extension.MediatorManager.registars",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier9.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.registry = (ChannelRegistry) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.ChannelRegistry io.smallrye.reactive.messaging.providers.extension.MediatorManager.registry",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier10.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            // The config provider may return null, which a primitive field cannot hold.
            Object value = provider.get(child);
            // primitive injection point: a missing value defaults to false
            if (value == null) {
                value = false;
            }
            // The cast to Boolean unboxes into the primitive field. A value of any other type
            // throws ClassCastException, which the catch below wraps like the other failures.
            manager.strictMode = (Boolean) value;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting boolean io.smallrye.reactive.messaging.providers.extension.MediatorManager.strictMode",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier11.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.subscriberDecorators = (Instance) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.SubscriberDecorator> io.smallrye.reactive.messaging.providers.extension.MediatorManager.subscriberDecorators",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier12.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.wiring = (Wiring) provider.get(child);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.wiring.Wiring io.smallrye.reactive.messaging.providers.extension.MediatorManager.wiring",
                    e);
        }
        try {
            InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier13.get();
            CreationalContextImpl child = CreationalContextImpl.child(provider, context);
            manager.workerPoolRegistry = (WorkerPoolRegistry) provider.get(child);
            // The return sits inside the last try, so the manager is handed out only after every
            // field, workerPoolRegistry included, has been set.
            return manager;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry io.smallrye.reactive.messaging.providers.extension.MediatorManager.workerPoolRegistry",
                    e);
        }
    }

    /**
     * Delegates to doCreate. Runtime exceptions pass through as they are, and any other exception
     * is wrapped in CreationException.
     */
    @Override
    public MediatorManager create(CreationalContext context) {
        try {
            return doCreate(context);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Ignores the creational context and returns the shared client proxy rather than a new
     * instance; real instances come from create.
     */
    @Override
    public MediatorManager get(CreationalContext context) {
        return (MediatorManager) proxy();
    }

    public Set getTypes() {
        // The same set built in the constructor is returned on every call.
        return types;
    }

    @Override
    public Class getScope() {
        // Application scope: the container keeps one MediatorManager for the application, reached
        // through the client proxy.
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return MediatorManager.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal when they are the same object, or when the other is any
        // InjectableBean whose getIdentifier matches this bean's identifier. Null and objects of
        // other kinds are unequal.
        if (this != o) {
            if (o != null) {
                if (o instanceof InjectableBean) {
                    return "4BrGL4VZwpL51t0wRolZ-rvU8MY".equals(((InjectableBean) o).getIdentifier());
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash, so every instance of this class hashes alike, which agrees with equals
        // treating any two of them as equal.
        return -1062265702;
    }

    @Override
    public String toString() {
        // Formatting is left to Beans.toString.
        return Beans.toString(this);
    }

    // Rethrows any throwable (including checked ones) without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable, checked or not, propagates as is. At the call site T is inferred as
        // a runtime exception, so callers need no throws clause.
        throw (T) thrown;
    }
}
