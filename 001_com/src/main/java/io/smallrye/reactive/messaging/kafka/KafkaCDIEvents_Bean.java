/*
 * Registers KafkaCDIEvents as an application-scoped bean with the ArC container. The constructor
 * builds two default-qualified Event injection points, one for Consumer<?, ?> and one for
 * Producer<?, ?>, and the set of types the bean is known by. create() builds a fresh
 * KafkaCDIEvents and fills its consumerEvent and producerEvent fields from those event providers.
 * get(CreationalContext) returns a lazily built client proxy rather than an instance. The proxy,
 * getIdentifier and equals all share one identifier string, so any change to it must be made in
 * every place together.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.WildcardTypeImpl;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.event.Event;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Default$Literal;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class KafkaCDIEvents_Bean implements InjectableBean, Supplier {

    /**
     * Holds Object and KafkaCDIEvents, built once in the constructor and returned by getTypes.
     */
    private final Set types;
    /**
     * Volatile, so a proxy stored by one thread is seen by other threads that read it later.
     */
    private volatile KafkaCDIEvents_ClientProxy proxy;
    /**
     * Each supplier returns the same EventProvider on every call; supplier 1 serves consumerEvent
     * and supplier 2 serves producerEvent.
     */
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier1;

    private KafkaCDIEvents_ClientProxy proxy() {
        // The field is read once into a local, and no lock is taken, so two threads that both see
        // null each build a proxy and the later write is the one kept.
        KafkaCDIEvents_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaCDIEvents_ClientProxy("Lt53lPebM1odKIDz3eraLTKh-a8");
            this.proxy = proxy;
        }
        return proxy;
    }

    public KafkaCDIEvents_Bean() {
        try {
            // Every Class.forName call here passes false, so the named classes are loaded without
            // running their static initializers.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            Set consumerQualifiers = new HashSet();
            consumerQualifiers.add(Default$Literal.INSTANCE);

            // Event<Consumer<?, ?>>
            Type[] consumerEventArgs = new Type[1];
            Type[] consumerArgs = new Type[2];
            // A wildcard bounded by Object stands for "?", which makes the type argument
            // Consumer<?, ?>.
            consumerArgs[0] = WildcardTypeImpl.withUpperBound(Object.class);
            consumerArgs[1] = WildcardTypeImpl.withUpperBound(Object.class);
            consumerEventArgs[0] = new ParameterizedTypeImpl(Class.forName("org.apache.kafka.clients.consumer.Consumer", false, Thread.currentThread().getContextClassLoader()), consumerArgs, (Type)null);
            Type consumerEventType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader()), consumerEventArgs, (Type)null);

            Set consumerAnnotations = new HashSet();
            consumerAnnotations.add(InjectLiteral.INSTANCE);
            // Ties the Event type and the Default qualifier to the consumerEvent field, which is
            // found by reflection.
            InjectionPointImpl consumerInjectionPoint = new InjectionPointImpl(consumerEventType, consumerEventType, consumerQualifiers, this, consumerAnnotations, Reflections.findField(KafkaCDIEvents.class, "consumerEvent"), -1, false);
            this.injectProviderSupplier1 = new FixedValueSupplier(new EventProvider(consumerEventType, consumerQualifiers, consumerInjectionPoint));

            Set producerQualifiers = new HashSet();
            producerQualifiers.add(Default$Literal.INSTANCE);

            // Event<Producer<?, ?>>
            Type[] producerEventArgs = new Type[1];
            Type[] producerArgs = new Type[2];
            producerArgs[0] = WildcardTypeImpl.withUpperBound(Object.class);
            producerArgs[1] = WildcardTypeImpl.withUpperBound(Object.class);
            producerEventArgs[0] = new ParameterizedTypeImpl(Class.forName("org.apache.kafka.clients.producer.Producer", false, Thread.currentThread().getContextClassLoader()), producerArgs, (Type)null);
            Type producerEventType = new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.event.Event", false, Thread.currentThread().getContextClassLoader()), producerEventArgs, (Type)null);

            Set producerAnnotations = new HashSet();
            producerAnnotations.add(InjectLiteral.INSTANCE);

            InjectionPointImpl producerInjectionPoint = new InjectionPointImpl(producerEventType, producerEventType, producerQualifiers, this, producerAnnotations, Reflections.findField(KafkaCDIEvents.class, "producerEvent"), -1, false);
            this.injectProviderSupplier2 = new FixedValueSupplier(new EventProvider(producerEventType, producerQualifiers, producerInjectionPoint));
            Object[] beanTypes = new Object[2];
            beanTypes[0] = Object.class;
            beanTypes[1] = Class.forName("io.smallrye.reactive.messaging.kafka.KafkaCDIEvents", false, contextClassLoader);
            this.types = Sets.of(beanTypes);
        } catch (Throwable thrown) {
            // Any failure, such as a ClassNotFoundException, aborts construction and passes
            // through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public String getIdentifier() { return "Lt53lPebM1odKIDz3eraLTKh-a8"; }

    @Override
    public Object get() { return this; }

    private KafkaCDIEvents doCreate(CreationalContext context) {
        KafkaCDIEvents events;
        try {
            // Fields are injected in a fixed order, consumer then producer. Each provider gets a
            // child of the caller's context, so anything it creates is tracked under this
            // instance's context.
            events = new KafkaCDIEvents();

            CreationalContextImpl childContext;
            try {
                InjectableReferenceProvider consumerProvider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
                childContext = CreationalContextImpl.child(consumerProvider, context);
                events.consumerEvent = (Event)consumerProvider.get(childContext);
            } catch (RuntimeException e) {
                // Wraps the failure with the field's full type and name. Checked exceptions and
                // errors skip this wrapper and reach the outer rethrow unchanged.
                throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<org.apache.kafka.clients.consumer.Consumer<?, ?>> io.smallrye.reactive.messaging.kafka.KafkaCDIEvents.consumerEvent", e);
            }

            try {
                InjectableReferenceProvider producerProvider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
                childContext = CreationalContextImpl.child(producerProvider, context);
                events.producerEvent = (Event)producerProvider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.event.Event<org.apache.kafka.clients.producer.Producer<?, ?>> io.smallrye.reactive.messaging.kafka.KafkaCDIEvents.producerEvent", e);
            }

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        return events;
    }

    @Override
    public KafkaCDIEvents create(CreationalContext context) {
        KafkaCDIEvents created;
        try {
            try {
                // A RuntimeException passes through unchanged, other checked exceptions are
                // wrapped in CreationException, and an Error reaches rethrow as is.
                created = this.doCreate(context);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new CreationException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        return created;
    }

    @Override
    public KafkaCDIEvents get(CreationalContext context) { return this.proxy(); }

    public Set getTypes() { return this.types; }

    @Override
    public Class getScope() { return ApplicationScoped.class; }

    public Class getBeanClass() { return KafkaCDIEvents.class; }

    public boolean isSuppressed() { return false; }

    @Override
    public boolean equals(Object other) {
        // Beans are equal when they are the same object or when the other object is an
        // InjectableBean reporting the same identifier; null and any other type are unequal.
        return this == other ? true : (other != null ? (other instanceof InjectableBean ? "Lt53lPebM1odKIDz3eraLTKh-a8".equals(((InjectableBean)other).getIdentifier()) : false) : false);
    }

    @Override
    public int hashCode() { return 1895754794; }

    @Override
    public String toString() { return Beans.toString(this); }

    // Rethrows any throwable without declaring it
    private static <V extends Throwable> RuntimeException rethrow(Throwable thrown) throws V {
        // The cast to V is unchecked and erased, so the original throwable is thrown as is,
        // without wrapping and without a throws declaration. The RuntimeException return type lets
        // callers write "throw rethrow(x)" so that path ends in a throw.
        throw (V)thrown;
    }
}
