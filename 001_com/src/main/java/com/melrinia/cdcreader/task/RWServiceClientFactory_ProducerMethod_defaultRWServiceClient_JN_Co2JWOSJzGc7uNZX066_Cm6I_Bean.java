/*
 * Registers the defaultRWServiceClient producer method of RWServiceClientFactory as an
 * application-scoped bean of type DefaultApi. get hands out a cached client proxy built with this
 * bean's identifier. create makes the real DefaultApi: it gets a factory instance from the
 * declaring bean, calls the producer method, rejects null, then destroys that factory instance.
 * Checked failures during creation surface as CreationException.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Set;

public class RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean implements InjectableBean, java.util.function.Supplier {

    private final Set types;
    private final java.util.function.Supplier declaringProviderSupplier;
    /**
     * Cached client proxy. The field is volatile so a proxy written by one thread is fully visible
     * to others.
     */
    private volatile org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy;

    private org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy proxy() {
        org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy r = this.proxy;
        // The lazy init is unsynchronized. Concurrent first calls may each build a proxy with the
        // same identifier, and the last write is kept.
        if(r == null) {
            // Passes the same identifier that getIdentifier returns.
            r = new org.melrinia.transporter_rw_service.RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy("uGIkCMpygsqnZHGOs8Tdv35DeFg");
            proxy = r;
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    public RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_Bean(java.util.function.Supplier declaringProviderSupplier) {
        try {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        {
            this.declaringProviderSupplier = declaringProviderSupplier;
        }
        {
            // The bean types are DefaultApi and Object; the factory class itself is not one of
            // them.
            types = Sets.of(Object.class, Class.forName("org.melrinia.transporter_rw_service.DefaultApi", false, cl));
        }
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public String getIdentifier() {
        return "uGIkCMpygsqnZHGOs8Tdv35DeFg";
    }

    public Object get() {
        return this;
    }

    private org.melrinia.transporter_rw_service.DefaultApi doCreate(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        // A fresh context owned by this bean holds the factory instance. The creationalContext
        // argument is not used by doCreate.
        CreationalContextImpl producerContext = new CreationalContextImpl(this);
        InjectableReferenceProvider producerProvider = (InjectableReferenceProvider) ((java.util.function.Supplier)declaringProviderSupplier).get(); // InjectableReferenceProvider<com.melrinia.cdcreader.task.RWServiceClientFactory>
        Object producerInstance = producerProvider.get(producerContext); // com.melrinia.cdcreader.task.RWServiceClientFactory

        // A null result is rejected because this bean has a normal scope (application), as the
        // exception message states.
        Object result = ((com.melrinia.cdcreader.task.RWServiceClientFactory)producerInstance).defaultRWServiceClient();
        if (result == null) {
            throw new jakarta.enterprise.inject.IllegalProductException("Normal scoped producer method may not return null: com.melrinia.cdcreader.task.RWServiceClientFactory.defaultRWServiceClient()");
        }
        ((InjectableBean) producerProvider).destroy(producerInstance, producerContext);
        return (org.melrinia.transporter_rw_service.DefaultApi) result;
    }

    public org.melrinia.transporter_rw_service.DefaultApi create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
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

    public org.melrinia.transporter_rw_service.DefaultApi get(jakarta.enterprise.context.spi.CreationalContext ctx) {
        // The context argument is ignored, and create is not called from here.
        return (org.melrinia.transporter_rw_service.DefaultApi)proxy();
    }

    public Set getTypes() {
        return types;
    }

    /**
     * Application scope is why get returns a proxy and why doCreate refuses null.
     */
    public Class getScope() {
        return ApplicationScoped.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean)declaringProviderSupplier.get();
    }

    public Class getBeanClass() {
        return com.melrinia.cdcreader.task.RWServiceClientFactory.class;
    }

    public Class getImplementationClass() {
        return org.melrinia.transporter_rw_service.DefaultApi.class;
    }

    public io.quarkus.arc.InjectableBean.Kind getKind() {
        return io.quarkus.arc.InjectableBean.Kind.PRODUCER_METHOD;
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
        if (obj instanceof InjectableBean) {
            return getIdentifier().equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    public int hashCode() {
        return 489766783;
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
