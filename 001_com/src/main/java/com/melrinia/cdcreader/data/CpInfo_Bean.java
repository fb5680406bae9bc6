/*
 * Registers CpInfo with the Quarkus ArC container as an application-scoped bean whose
 * rwServiceHost field is filled from the MicroProfile Config property rw.service.host. The
 * constructor describes that injection point once and keeps a provider for it. create then builds
 * a new CpInfo, asks the provider for the String value and writes it into the field. Callers of
 * get receive the shared client proxy instead, which reaches the real instance through the
 * application context.
 */
package com.melrinia.cdcreader.data;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class CpInfo_Bean implements InjectableBean, Supplier
{

    private final Set types;

    /**
     * Created on first request and reused afterwards; volatile so that the stored proxy is
     * published to other threads.
     */
    private volatile CpInfo_ClientProxy proxy;

    private CpInfo_ClientProxy proxy()
    {
        CpInfo_ClientProxy localProxy;
        if ((localProxy = proxy) == null) {
            localProxy = new CpInfo_ClientProxy("ow-RXkKZr3JklZ9hmTdh-3RBTto");
            proxy = localProxy;
        }
        return localProxy;
    }

    /**
     * Wraps the injection-point provider built in the constructor; doCreate reads it each time an
     * instance is created.
     */
    private final Supplier injectProviderSupplier;


    public CpInfo_Bean(Supplier supplier)
    {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set set = new HashSet();
            // Qualifiers of the injection point: the config property literal with its name and the
            // value passed as its default.
            set.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Set set1 = new HashSet();
            set1.add(InjectLiteral.INSTANCE);
            // Annotations on the field itself: @Inject plus the same config property literal.
            set1.add(new ConfigProperty_ArcAnnotationLiteral("rw.service.host", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue"));
            Field field = Reflections.findField(CpInfo.class, "rwServiceHost");
            // Binds the provider to this bean, the String type, the reflected rwServiceHost field
            // and position -1, so the value is resolved for a field rather than for a method or
            // constructor parameter.
            injectProviderSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, supplier, (Type)String.class, set, set1, (Member)field, -1, false));
            // Types this bean can be injected as. The class is loaded without running static
            // initializers, and a lookup failure is rethrown unchecked.
            types = Sets.of(new Object[]{
                Class.forName("com.melrinia.cdcreader.data.CpInfo", false, classLoader), java.lang.Object.class
            });
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getIdentifier()
    {
        return "ow-RXkKZr3JklZ9hmTdh-3RBTto";
    }

    public Object get()
    {
        return this;
    }

    private CpInfo doCreate(CreationalContext creationalcontext)
    {
        CpInfo cpinfo = new CpInfo();
        try
        {
            InjectableReferenceProvider injectablereferenceprovider = (InjectableReferenceProvider)injectProviderSupplier.get();
            // The child creational context ties any dependent objects made for this value to the
            // CpInfo instance's own context. The field is assigned directly, so it must stay
            // visible to this package.
            cpinfo.rwServiceHost = (String)injectablereferenceprovider.get(CreationalContextImpl.child(injectablereferenceprovider, creationalcontext));
            return cpinfo;
        }
        catch (RuntimeException runtimeexception)
        {
            // Wraps the failure with the full field name, so the error says which field could not
            // be filled.
            throw new RuntimeException("Error injecting java.lang.String com.melrinia.cdcreader.data.CpInfo.rwServiceHost", runtimeexception);
        }
    }

    public CpInfo create(CreationalContext creationalcontext)
    {
        try {
            return doCreate(creationalcontext);
        }
        catch (Exception exception) {
            // Runtime exceptions, including the wrapped injection error, pass through unchanged;
            // checked ones become CreationException.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            } else {
                throw new CreationException(exception);
            }
        }
    }

    public CpInfo get(CreationalContext creationalcontext)
    {
        // Returns the proxy, not the object built by create.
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
        return CpInfo.class;
    }

    public boolean isSuppressed()
    {
        return false;
    }

    public boolean equals(Object obj)
    {
        // Beans count as equal when their identifiers match, even if they are distinct objects.
        return (this == obj) ? true : ((obj != null) ? ((obj instanceof InjectableBean) ? "ow-RXkKZr3JklZ9hmTdh-3RBTto".equals(((InjectableBean)obj).getIdentifier()) : false) : false);
    }

    public int hashCode()
    {
        return -1115409152;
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
