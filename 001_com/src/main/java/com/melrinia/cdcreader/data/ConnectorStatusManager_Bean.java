/*
 * Registers ConnectorStatusManager with the Quarkus ArC container as an application-scoped bean.
 * The container knows it by a fixed identifier, calls create to get a plain new instance, and gets
 * the shared client proxy from get. Callers therefore hold the proxy, while the real instance
 * lives in the application context. Equality between beans goes by that identifier alone.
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

public class ConnectorStatusManager_Bean implements InjectableBean, Supplier
{

    private final Set types;

    /**
     * Built on first request and reused after that; volatile so that a proxy stored by one thread
     * is published to other threads.
     */
    private volatile ConnectorStatusManager_ClientProxy proxy;

    private ConnectorStatusManager_ClientProxy proxy()
    {
        ConnectorStatusManager_ClientProxy localProxy;
        if ((localProxy = proxy) == null) {
            localProxy = new ConnectorStatusManager_ClientProxy("PjA_pR0D7hhF34Tlsk6rTAzYGq0");
            proxy = localProxy;
        }
        return localProxy;
    }

    public ConnectorStatusManager_Bean()
    {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Loads the class through the thread's context class loader without running its static
            // initializers. The set lists the types this bean can be injected as. A failure to
            // find the class is rethrown unchecked, so the final field is never left unassigned.
            types = Sets.of(new Object[]{
                Class.forName("com.melrinia.cdcreader.data.ConnectorStatusManager", false, classLoader), java.lang.Object.class
            });
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getIdentifier()
    {
        return "PjA_pR0D7hhF34Tlsk6rTAzYGq0";
    }

    public Object get()
    {
        // Supplier view of the bean: it returns the bean object itself, not an instance of the
        // managed class.
        return this;
    }

    private ConnectorStatusManager doCreate(CreationalContext creationalcontext)
    {
        return new ConnectorStatusManager();
    }

    public ConnectorStatusManager create(CreationalContext creationalcontext)
    {
        try {
            return doCreate(creationalcontext);
        }
        catch (Exception exception) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped in
            // CreationException so create need not declare them.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            } else {
                throw new CreationException(exception);
            }
        }
    }

    public ConnectorStatusManager get(CreationalContext creationalcontext)
    {
        // Hands back the client proxy, not a new instance; the proxy reaches the real object
        // through the context on each call.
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
        return ConnectorStatusManager.class;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean equals(Object obj)
    {
        // Two beans are equal when their identifiers match, so a different bean object carrying
        // the same identifier counts as this bean.
        return (this == obj) ? true : ((obj != null) ? ((obj instanceof InjectableBean) ? "PjA_pR0D7hhF34Tlsk6rTAzYGq0".equals(((InjectableBean)obj).getIdentifier()) : false) : false);
    }

    public int hashCode()
    {
        return 1364127952;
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
