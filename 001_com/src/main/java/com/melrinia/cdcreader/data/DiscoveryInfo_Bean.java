/*
 * Declares DiscoveryInfo to the Quarkus ArC container as an application-scoped bean that is built
 * with its no-argument constructor and has no injected fields. The container refers to it by a
 * fixed identifier. Requests through get receive one shared client proxy, and that proxy reaches
 * the single instance kept in the application context.
 */
package com.melrinia.cdcreader.data;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

public class DiscoveryInfo_Bean implements InjectableBean, Supplier
{

    private final Set types;

    /**
     * Stays null until the first call to proxy; volatile so that the stored reference is published
     * across threads.
     */
    private volatile DiscoveryInfo_ClientProxy proxy;

    private DiscoveryInfo_ClientProxy proxy()
    {
        DiscoveryInfo_ClientProxy localProxy;
        // Reads the volatile field once into a local, then creates and stores a proxy only when
        // none is stored yet.
        if ((localProxy = proxy) == null) {
            localProxy = new DiscoveryInfo_ClientProxy("HMVGguz1nnMUrz45vlQuyNFMxC0");
            proxy = localProxy;
        }
        return localProxy;
    }

    public DiscoveryInfo_Bean()
    {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Injectable types of this bean: DiscoveryInfo and Object. The class is loaded through
            // the context class loader without static initialization.
            types = Sets.of(new Object[]{
                Class.forName("com.melrinia.cdcreader.data.DiscoveryInfo", false, classLoader), java.lang.Object.class
            });
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getIdentifier()
    {
        return "HMVGguz1nnMUrz45vlQuyNFMxC0";
    }

    public Object get()
    {
        return this;
    }

    private DiscoveryInfo doCreate(CreationalContext creationalcontext)
    {
        // No fields are injected, so the constructor call is the whole creation step.
        return new DiscoveryInfo();
    }

    public DiscoveryInfo create(CreationalContext creationalcontext)
    {
        try {
            return doCreate(creationalcontext);
        }
        catch (Exception exception) {
            // Runtime exceptions keep their type; checked exceptions are wrapped in
            // CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            } else {
                throw new CreationException(exception);
            }
        }
    }

    public DiscoveryInfo get(CreationalContext creationalcontext)
    {
        // Returns the shared proxy rather than a fresh DiscoveryInfo.
        return proxy();
    }

    public Set getTypes()
    {
        return types;
    }

    public Class getScope()
    {
        return ApplicationScoped.class;
    }

    public Class getBeanClass()
    {
        return DiscoveryInfo.class;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean equals(Object obj)
    {
        // Any InjectableBean with the same identifier compares equal, whatever its class.
        return (this == obj) ? true : ((obj != null) ? ((obj instanceof InjectableBean) ? "HMVGguz1nnMUrz45vlQuyNFMxC0".equals(((InjectableBean)obj).getIdentifier()) : false) : false);
    }

    public int hashCode()
    {
        return -203506813;
    }

    public String toString()
    {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T)throwable;
    }
}
