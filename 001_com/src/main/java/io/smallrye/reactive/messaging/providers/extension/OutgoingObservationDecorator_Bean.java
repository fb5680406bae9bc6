/*
 * Builds the container bean for an application-scoped OutgoingObservationDecorator and describes
 * it through types, scope, identifier and bean class. The constructor sets up three providers: a
 * boolean read from the smallrye.messaging.observation.enabled config property, an Instance of
 * MessageObservationCollector<?> beans, and a ChannelRegistry provider passed in by the caller.
 * create instantiates the decorator and injects enabled, observationCollector and registry in that
 * order. Lookups through get(CreationalContext) receive one lazily made client proxy. Setup
 * failures are rethrown unchanged, while per-field injection failures are wrapped with the field's
 * full signature.
 */
package io.smallrye.reactive.messaging.providers.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.smallrye.reactive.messaging.ChannelRegistry;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

/**
 * The Supplier side returns this bean object itself.
 */
public class OutgoingObservationDecorator_Bean implements InjectableBean, Supplier {

    /**
     * Lookup types for the bean, assembled once in the constructor and returned as-is by getTypes.
     */
    private final Set types;

    /**
     * Holds the client proxy once it exists; volatile so other threads read the stored reference.
     */
    private volatile OutgoingObservationDecorator_ClientProxy proxy;

    /**
     * Supplies the provider of the enabled field; FixedValueSupplier returns the same provider on
     * every get.
     */
    private final Supplier injectProviderSupplier1;

    private final Supplier injectProviderSupplier2;

    private final Supplier injectProviderSupplier3;

    /**
     * The second argument must produce an InjectableReferenceProvider whose value is a
     * ChannelRegistry, since doCreate casts to both.
     */
    public OutgoingObservationDecorator_Bean(Supplier injectionPointSupplier, Supplier injectProviderSupplier3) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

    try {

            {
                Set qualifiers = new HashSet<>();
                // The ConfigProperty literal carries the property name and "true" as its default;
                // it is a qualifier and, together with @Inject, part of the annotation set.
                qualifiers.add(new ConfigProperty_ArcAnnotationLiteral("smallrye.messaging.observation.enabled", "true"));
                Set annotations = new HashSet<>();
                annotations.add(InjectLiteral.INSTANCE);
                annotations.add(new ConfigProperty_ArcAnnotationLiteral("smallrye.messaging.observation.enabled", "true"));
        this.injectProviderSupplier1 = new FixedValueSupplier(
                new CurrentInjectionPointProvider(this, 
                injectionPointSupplier, 
                boolean.class,
                qualifiers,
                annotations,
                Reflections.findField(OutgoingObservationDecorator.class, "enabled"),
                -1,
                false
            ));
    }
    {
                // Default qualifiers apply, and the type is built as
                // Instance<MessageObservationCollector<?>> from a wildcard bounded above by
                // Object.
                Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
    Type[] typeArguments = new Type[] { WildcardTypeImpl.withUpperBound(Object.class) };
    // Loading with initialize=false skips static initializers; if the class is missing, the
    // exception reaches the outer catch and is rethrown as-is.
    Class class0 = Class.forName("io.smallrye.reactive.messaging.observation.MessageObservationCollector", false, Thread.currentThread().getContextClassLoader());

    // type 'io.smallrye.reactive.messaging.observation.MessageObservationCollector<?>'
    Type typeInstance4 = new ParameterizedTypeImpl(class0, typeArguments, null);

    // instance type 'jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.observation.MessageObservationCollector<?>>'
    Class instanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
    Type typeInstance3 = new ParameterizedTypeImpl(instanceClass, new Type[] { typeInstance4 }, null);
                Set annotations = new HashSet<>();
                annotations.add(InjectLiteral.INSTANCE);
        this.injectProviderSupplier2 = new FixedValueSupplier(
                new InstanceProvider(
                typeInstance3, 
                qualifiers, 
                this,
                annotations,
                Reflections.findField(OutgoingObservationDecorator.class, "observationCollector"),
                -1,
                false
            ));
    }

            {
                // Kept without a FixedValueSupplier wrapper, so each get goes straight to the
                // caller's supplier.
                this.injectProviderSupplier3 = injectProviderSupplier3;
            }
    // Resolvable as OutgoingObservationDecorator, SubscriberDecorator, Prioritized or Object.
    this.types = Sets.of(Class.forName("io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator", false, cl), Class.forName("io.smallrye.reactive.messaging.SubscriberDecorator", false, cl), Class.forName("jakarta.enterprise.inject.spi.Prioritized", false, cl), Object.class);
    } catch (Throwable t) {
        throw rethrow$(t);
    }

    }

    @Override
    public String getIdentifier() {
        // This identifier is the sole input to equals and is passed to the client proxy.
        return "35e3Je7jxIWuqvLTEKdHVxH_JZg";
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Injection runs in the order enabled, observationCollector, registry, and each provider gets
     * a child of the caller's creational context, so what it creates belongs with this instance.
     */
    private OutgoingObservationDecorator doCreate(CreationalContext creationalContext) {
        try {
            io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator instance = new io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator();
            try {
                InjectableReferenceProvider provider;
                provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child(provider, creationalContext);
                Object value = provider.get(creationalContextImpl);
                // A null value would fail when unboxed, so it is replaced with false: with no
                // value, enabled is false.
                if (value == null) {
                   value = (boolean) false;
                }
                instance.enabled = (boolean) value;
            }
            catch (RuntimeException e) {
                // Wraps the cause with the full field signature to point at the failing injection.
                throw new RuntimeException("Error injecting boolean io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator.enabled", e);
            }
            try {
                InjectableReferenceProvider provider;
                provider = (InjectableReferenceProvider) injectProviderSupplier2.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child(provider, creationalContext);
                instance.observationCollector = (Instance) provider.get(creationalContextImpl);
            }
            catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.observation.MessageObservationCollector<?>> io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator.observationCollector", e);
            }
            try {
                InjectableReferenceProvider provider;
                provider = (InjectableReferenceProvider) injectProviderSupplier3.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child(provider, creationalContext);
                instance.registry = (ChannelRegistry) provider.get(creationalContextImpl);
            }
            catch (RuntimeException e) {
                throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.ChannelRegistry io.smallrye.reactive.messaging.providers.extension.OutgoingObservationDecorator.registry", e);
            }
            return instance;
        } catch(Throwable t) {
            // rethrow$ lets checked throwables escape undeclared, so create can still see a
            // checked Exception.
            throw rethrow$(t);
        }
    }

    /**
     * Unchecked exceptions propagate unchanged and checked ones become CreationException; Errors
     * escape the catch.
     */
    @Override
    public OutgoingObservationDecorator create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);

        } catch(Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new CreationException(e);
        }
    }

    @Override
    public OutgoingObservationDecorator get(CreationalContext creationalContext) {
        return proxy();
    }

    /**
     * Created on first use with the bean identifier and returned on every later call.
     */
    private OutgoingObservationDecorator_ClientProxy proxy() {
        OutgoingObservationDecorator_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new OutgoingObservationDecorator_ClientProxy("35e3Je7jxIWuqvLTEKdHVxH_JZg");
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return OutgoingObservationDecorator.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality is by identifier alone, against any InjectableBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof InjectableBean) {
            return getIdentifier().equals(((InjectableBean)obj).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed hash, so all instances of this bean class produce the same value, as equals
        // depends only on the constant identifier.
        return -921391750;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
