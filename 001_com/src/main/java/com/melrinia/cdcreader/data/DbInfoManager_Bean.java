/*
 * Declares DbInfoManager to the Quarkus ArC container as an application-scoped bean with no
 * injected fields, so create just calls the no-argument constructor. The container keys the bean
 * by a fixed identifier. get returns one lazily built client proxy, through which every caller
 * reaches the same instance kept in the application context.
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

public class DbInfoManager_Bean implements InjectableBean, Supplier
{

    private final Set types;

    /**
     * Filled on first request and reused; volatile so that other threads see the stored proxy.
     */
    private volatile DbInfoManager_ClientProxy proxy;

    private DbInfoManager_ClientProxy proxy()
    {
        DbInfoManager_ClientProxy localProxy;
        if ((localProxy = proxy) == null) {
            localProxy = new DbInfoManager_ClientProxy("DFOdAJLaAj0MTxaVro34Qd9sGYU");
            proxy = localProxy;
        }
        return localProxy;
    }

    public DbInfoManager_Bean()
    {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Types the bean can be injected as; the class is loaded through the context class
            // loader with static initialization deferred.
            types = Sets.of(new Object[]{
                Class.forName("com.melrinia.cdcreader.data.DbInfoManager", false, classLoader), java.lang.Object.class
            });
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getIdentifier()
    {
        return "DFOdAJLaAj0MTxaVro34Qd9sGYU";
    }

    public Object get()
    {
        return this;
    }

    private DbInfoManager doCreate(CreationalContext creationalcontext)
    {
        // Nothing is injected, so creation is only the constructor call; any exception it throws
        // reaches create.
        return new DbInfoManager();
    }

    public DbInfoManager create(CreationalContext creationalcontext)
    {
        try {
            return doCreate(creationalcontext);
        }
        catch (Exception exception) {
            // Unchecked exceptions are rethrown as they are; checked ones are wrapped in
            // CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            } else {
                throw new CreationException(exception);
            }
        }
    }

    public DbInfoManager get(CreationalContext creationalcontext)
    {
        // Every caller receives the same proxy, never the instance from create.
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
        return DbInfoManager.class;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean equals(Object obj)
    {
        // Equality rests only on the identifier string that getIdentifier returns.
        return (this == obj) ? true : ((obj != null) ? ((obj instanceof InjectableBean) ? "DFOdAJLaAj0MTxaVro34Qd9sGYU".equals(((InjectableBean)obj).getIdentifier()) : false) : false);
    }

    public int hashCode()
    {
        return 1610924612;
    }

    public String toString()
    {
        return Beans.toString(this);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // The cast is unchecked and erased, so the original throwable leaves as it is, checked or
        // not. The declared return type lets the constructor write throw rethrow(...).
        throw (T)throwable;
    }
}
