/*
 * Tells the container how to build RWServiceClientFactory: inject a TLSConfig and a CpInfo through
 * the constructor, then inject the cloud.provider config property into the cloudProvider field.
 * The constructor prepares one supplier per injection point. get calls create, which turns checked
 * failures from doCreate into CreationException. doCreate resolves each dependency under a child
 * of the caller's creational context. Equality with other beans rests on the identifier string
 * alone.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Sets;

import java.util.Set;

public class RWServiceClientFactory_Bean implements InjectableBean, java.util.function.Supplier {

    /**
     * Bean types offered for resolution are the factory class itself and Object.
     */
    private final Set types;
    /**
     * Supplier 1 serves the cloudProvider field and supplier 2 the TLSConfig constructor
     * parameter. Supplier 3 serves the CpInfo parameter and is kept as the caller handed it over.
     */
    private final java.util.function.Supplier injectProviderSupplier1;
    private final java.util.function.Supplier injectProviderSupplier2;
    private final java.util.function.Supplier injectProviderSupplier3;
    @SuppressWarnings("unchecked")
    public RWServiceClientFactory_Bean(java.util.function.Supplier declaringProviderSupplier1, java.util.function.Supplier declaringProviderSupplier2, java.util.function.Supplier injectProviderSupplier3) {
        try {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        {
            java.util.HashSet<java.lang.annotation.Annotation> qualifiers = new java.util.HashSet<>();
            // The config property qualifier goes into both sets, but only the injection-point set
            // also carries @Inject. This matches a field annotated with @Inject and
            // @ConfigProperty for cloud.provider using the library's unconfigured-default marker.
            qualifiers.add(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            java.util.HashSet<java.lang.annotation.Annotation> injectionQualifiers = new java.util.HashSet<>();
            injectionQualifiers.add(new org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral("cloud.provider", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            injectionQualifiers.add(jakarta.enterprise.inject.literal.InjectLiteral.INSTANCE);
            // Exposes the cloudProvider field as the current injection point to the provider
            // behind declaringProviderSupplier1. The position is -1 because a field is not a
            // parameter.
            CurrentInjectionPointProvider<java.lang.String> provider = new CurrentInjectionPointProvider<>(this, declaringProviderSupplier1, java.lang.String.class, qualifiers, injectionQualifiers, io.quarkus.arc.impl.Reflections.findField(com.melrinia.cdcreader.task.RWServiceClientFactory.class, "cloudProvider"), -1, false);
            this.injectProviderSupplier1 = new FixedValueSupplier(provider);
            // Parameter index 0 of the (TLSConfig, CpInfo) constructor, with default qualifiers
            // and no extra injection qualifiers.
            this.injectProviderSupplier2 = new FixedValueSupplier(new CurrentInjectionPointProvider<>(this, declaringProviderSupplier2, Class.forName("com.melrinia.cdcreader.task.TLSConfig", false, cl), Qualifiers.IP_DEFAULT_QUALIFIERS, new java.util.HashSet<java.lang.annotation.Annotation>(), io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.cdcreader.task.RWServiceClientFactory.class, com.melrinia.cdcreader.task.TLSConfig.class, com.melrinia.cdcreader.data.CpInfo.class), 0, false));
            // The CpInfo supplier has no injection-point wrapper, unlike the other two.
            this.injectProviderSupplier3 = injectProviderSupplier3;
        }
        {
            // Class.forName can throw ClassNotFoundException here; the outer catch rethrows it
            // unchecked.
            types = Sets.of(Class.forName("com.melrinia.cdcreader.task.RWServiceClientFactory", false, cl), Object.class);
        }
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "lyea-8TRI31de4A1CD3W6e1unxQ";
    }

    public Object get() {
        return this;
    }

    private com.melrinia.cdcreader.task.RWServiceClientFactory doCreate(jakarta.enterprise.context.spi.CreationalContext creationalContext) {

        // Constructor arguments are resolved first, TLSConfig then CpInfo, each in its own child
        // of the caller's context so their dependents are tracked there.
        InjectableReferenceProvider<Object> injectProvider2 = (InjectableReferenceProvider<Object>) injectProviderSupplier2.get();
        Object injectInstance2 = injectProvider2.get(CreationalContextImpl.child(injectProvider2, creationalContext));
        // InjectionPoint(kind=CONSTRUCTOR, beanClass=class com.melrinia.cdcreader.task.RWServiceClientFactory)
        InjectableReferenceProvider<Object> injectProvider3 = (InjectableReferenceProvider<Object>) injectProviderSupplier3.get();
        Object injectInstance3 = injectProvider3.get(CreationalContextImpl.child(injectProvider3, creationalContext));
        // InjectionPoint(kind=CONSTRUCTOR, beanClass=class com.melrinia.cdcreader.task.RWServiceClientFactory)
        Object result = new com.melrinia.cdcreader.task.RWServiceClientFactory((com.melrinia.cdcreader.task.TLSConfig) injectInstance2, 
                (com.melrinia.cdcreader.data.CpInfo) injectInstance3);
        // Field injection runs only after construction, so cloudProvider is not yet set while the
        // constructor runs. A RuntimeException here is wrapped in a message that names the field.
        try {
            InjectableReferenceProvider<Object> injectProvider1 = (InjectableReferenceProvider<Object>) injectProviderSupplier1.get();
            ((com.melrinia.cdcreader.task.RWServiceClientFactory) result).cloudProvider = (java.lang.String) injectProvider1.get(CreationalContextImpl.child(injectProvider1, creationalContext));
        } catch (RuntimeException e) {
            RuntimeException ex = new RuntimeException(
                    "Error injecting java.lang.String com.melrinia.cdcreader.task.RWServiceClientFactory.cloudProvider", e);
            throw ex;
        }
        
        return (com.melrinia.cdcreader.task.RWServiceClientFactory) result;
    }

    /**
     * RuntimeExceptions pass through unchanged; any checked exception becomes CreationException.
     */
    public com.melrinia.cdcreader.task.RWServiceClientFactory create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw e;
            } else {
                throw new jakarta.enterprise.inject.CreationException(e);
            }
        }
    }

    public com.melrinia.cdcreader.task.RWServiceClientFactory get(jakarta.enterprise.context.spi.CreationalContext ctx) {
        com.melrinia.cdcreader.task.RWServiceClientFactory instance = create(ctx);
        // Attaches the new instance to its parent context only when dependent instances were
        // created under ctx.
        if(((CreationalContextImpl)ctx).hasDependentInstances()) { CreationalContextImpl.addDependencyToParent(this,instance,ctx);}
        return instance;
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return com.melrinia.cdcreader.task.RWServiceClientFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        if (obj instanceof InjectableBean) {
            return getIdentifier().equals(((InjectableBean)obj).getIdentifier());
        }
        return false;
    }

    public int hashCode() {
        // A fixed value, so every instance of this class hashes the same.
        return -1057971871;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
