/*
 * Describes the QuarkusWorkerPoolRegistry bean to the ArC container: its types, application scope,
 * alternative status with priority 1, and a fixed identifier. The constructor prepares suppliers
 * for three injection points. Two are Instance<Config> and Instance<ExecutionHolder> providers
 * built here; the third, a direct ExecutionHolder provider, is passed in. create runs doCreate,
 * which instantiates the registry, fills the three fields in a set order, then calls init. get
 * never creates an instance; it returns a lazily made client proxy tagged with the same
 * identifier. equals compares identifiers rather than object identity.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class QuarkusWorkerPoolRegistry_Bean implements InjectableBean<QuarkusWorkerPoolRegistry>, Supplier<Object> {
    
    /**
     * Throws any Throwable without wrapping it or declaring it. The cast to T is erased, so a
     * checked exception such as ClassNotFoundException from Class.forName leaves the constructor
     * unchanged. The return type lets the call site be written as a throw statement.
     */
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
    
    private final java.util.Set<java.lang.reflect.Type> types;
    private final Supplier<InjectableReferenceProvider<?>> configInstanceSupplier;
    private final Supplier<InjectableReferenceProvider<?>> executionHolderInstanceSupplier;
    private final Supplier<InjectableReferenceProvider<?>> executionHolderSupplier;
    /**
     * Declared volatile so that a proxy stored by one thread is seen fully built by other threads.
     */
    private volatile QuarkusWorkerPoolRegistry_ClientProxy proxy;
    
    /**
     * There is no lock, so concurrent first calls may each build a proxy; every proxy carries the
     * same identifier, and the last one written is kept.
     */
    private QuarkusWorkerPoolRegistry_ClientProxy proxy() {
        QuarkusWorkerPoolRegistry_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new QuarkusWorkerPoolRegistry_ClientProxy("hDXC6XtLwixrBpUKLDgjeXpnEmw");
            this.proxy = proxy;
        }
        return proxy;
    }
    
    public QuarkusWorkerPoolRegistry_Bean(final Supplier<InjectableReferenceProvider<?>> executionHolderSupplier) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Class.forName with initialize=false loads Instance and Config through the context
            // class loader without running their static initializers. ParameterizedTypeImpl then
            // forms Instance<Config> for the provider, which also records the reflected target
            // field WorkerPoolRegistry.configInstance.
            this.configInstanceSupplier = new FixedValueSupplier<>(new InstanceProvider<>(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { Class.forName("org.eclipse.microprofile.config.Config", false, Thread.currentThread().getContextClassLoader()) }, null), io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS,
            this, new HashSet<>(Collections.singleton(InjectLiteral.INSTANCE)), Reflections.findField(WorkerPoolRegistry.class, "configInstance"), -1, false));
            // Same construction as the previous step, but for Instance<ExecutionHolder>, targeting
            // WorkerPoolRegistry.executionHolder.
            this.executionHolderInstanceSupplier = new FixedValueSupplier<>(new InstanceProvider<>(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader()), new Type[] { Class.forName("io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder", false, Thread.currentThread().getContextClassLoader()) }, null), io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS,
            this, new HashSet<>(Collections.singleton(InjectLiteral.INSTANCE)), Reflections.findField(WorkerPoolRegistry.class, "executionHolder"), -1, false));
            // Unlike the two Instance suppliers, this one comes from the caller and is stored as
            // given.
            this.executionHolderSupplier = executionHolderSupplier;
            // The bean can be resolved as WorkerPoolRegistry, as QuarkusWorkerPoolRegistry, or as
            // Object.
            this.types = Sets.<Type>of(Class.forName("io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry", false, loader ), Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry", false, loader ), Object.class );
        } catch ( Throwable e ) {
            // Any failure above, including a class that cannot be loaded, leaves the constructor
            // as the original exception.
            throw sneakyThrow(e);
        }
    }
    
    @Override()
    public java.lang.String getIdentifier() {
        // The same literal is passed to the proxy and compared in equals; changing one without the
        // others breaks equality with the proxy's bean.
        return "hDXC6XtLwixrBpUKLDgjeXpnEmw";
    }
    
    @Override()
    public Object get() {
        // Returns the bean itself, so this object can serve wherever a Supplier of it is expected.
        return this;
    }
    
    /**
     * The two fields declared on WorkerPoolRegistry are written through Reflections.writeField
     * against that class, and the subclass field is assigned directly. init runs only after all
     * three are set.
     */
    private QuarkusWorkerPoolRegistry doCreate(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        QuarkusWorkerPoolRegistry instance = new QuarkusWorkerPoolRegistry();
        try {
            // Injection point: io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.configInstance
            InjectableReferenceProvider provider = configInstanceSupplier.get();
            // The child context ties whatever the provider creates to this bean's creational
            // context.
            CreationalContextImpl<?> ctx = CreationalContextImpl.child(provider, creationalContext);
            Object reference = provider.get(ctx);
            Reflections.writeField(WorkerPoolRegistry.class, "configInstance", instance, reference);
        } catch ( RuntimeException e ) {
            // The message names the failing injection point and keeps the original as its cause;
            // later injections are not attempted.
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.configInstance", e );
        }
        try {
            // Injection point: io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.executionHolder
            InjectableReferenceProvider provider = executionHolderInstanceSupplier.get();
            CreationalContextImpl<?> ctx = CreationalContextImpl.child(provider, creationalContext);
            Object reference = provider.get(ctx);
            Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", instance, reference);
        } catch ( RuntimeException e ) {
            throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder> io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry.executionHolder", e );
        }
        try {
            // Injection point: io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder
            InjectableReferenceProvider provider = executionHolderSupplier.get();
            CreationalContextImpl<?> ctx = CreationalContextImpl.child(provider, creationalContext);
            // A provider result of the wrong type raises ClassCastException, which the catch below
            // reports like any other RuntimeException.
            instance.executionHolder = (io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder) provider.get(ctx);
        } catch ( RuntimeException e ) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder", e );
        }
        // init is called outside any try, so a failure in it is not wrapped with an
        // injection-point message.
        instance.init();
        return (QuarkusWorkerPoolRegistry) instance;
    }
    
    @Override()
    public QuarkusWorkerPoolRegistry create(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        try {
            // RuntimeExceptions pass through unchanged; any other Exception is wrapped in
            // CreationException.
            return doCreate(creationalContext);
        } catch ( RuntimeException e ) {
            throw e;
        } catch ( Exception e ) {
            throw new CreationException(e);
        }
    }
    
    @Override()
    public QuarkusWorkerPoolRegistry get(CreationalContext<QuarkusWorkerPoolRegistry> creationalContext) {
        // The creational context is ignored. Callers always get the shared proxy, never a fresh
        // instance from create.
        return (QuarkusWorkerPoolRegistry) proxy();
    }
    
    @Override()
    public java.util.Set<java.lang.reflect.Type> getTypes() {
        return types;
    }
    
    @Override()
    public java.lang.Class<? extends java.lang.annotation.Annotation> getScope() {
        return ApplicationScoped.class;
    }
    
    @Override()
    public boolean isAlternative() {
        // Together with priority 1 from getPriority, this marks the bean as an enabled
        // alternative.
        return true;
    }
    
    @Override()
    public int getPriority() {
        return 1;
    }
    
    @Override()
    public java.lang.Class<?> getBeanClass() {
        return io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.class;
    }
    
    @Override()
    public boolean isSuppressed() {
        return false;
    }
    
    @Override()
    public boolean equals(java.lang.Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof InjectableBean) {
            // Any InjectableBean that reports this identifier is equal to this one, even if it is
            // of a different class.
            return "hDXC6XtLwixrBpUKLDgjeXpnEmw".equals(((io.quarkus.arc.InjectableBean<?>) obj).getIdentifier());
        } else {
            return false;
        }
    }
    
    @Override()
    public int hashCode() {
        // A fixed value, identical for every instance of this class.
        return -1312625646;
    }
    
    @Override()
    public java.lang.String toString() {
        return Beans.toString(this);
    }
    
}
