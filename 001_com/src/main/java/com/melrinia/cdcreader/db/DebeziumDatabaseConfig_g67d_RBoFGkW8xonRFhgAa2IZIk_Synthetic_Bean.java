/*
 * Registers DebeziumDatabaseConfig as a synthetic bean whose instances come from a config-mapping
 * creator rather than from a constructor. The constructor fixes the bean types and the creation
 * parameters, the prefix "dbz" and the mapping type. On each get a new instance is made: doCreate
 * collects an InjectionPoint provider into a dependency map, wraps it with the parameters in a
 * synthetic creational context, and passes that to ConfigMappingCreator. Failures are wrapped as
 * CreationException, or rethrown unchecked through rethrow.
 */
package com.melrinia.cdcreader.db;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;

import jakarta.enterprise.context.spi.CreationalContext;

import java.util.function.Supplier;

public class DebeziumDatabaseConfig_g67d_RBoFGkW8xonRFhgAa2IZIk_Synthetic_Bean implements InjectableBean, Supplier
{
    /**
     * The bean types: the DebeziumDatabaseConfig interface and Object.
     */
    private final java.util.Set types;
    /**
     * Creation parameters read by the config-mapping creator: "prefix" for the key root and "type"
     * for the interface to build.
     */
    private final java.util.Map params;
    /**
     * Holds one InjectionPointProvider for the life of the bean, so each creation reuses the same
     * provider.
     */
    private final Supplier injectProviderSupplier1;

    public DebeziumDatabaseConfig_g67d_RBoFGkW8xonRFhgAa2IZIk_Synthetic_Bean()
    {
        try
        {
            java.lang.ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = new io.quarkus.arc.impl.FixedValueSupplier<>(new io.quarkus.arc.impl.InjectionPointProvider());
            this.types = io.quarkus.arc.impl.Sets.of(java.lang.Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, contextClassLoader), java.lang.Object.class);
            java.util.HashMap map = new java.util.HashMap();
            map.put("prefix", "dbz");
            map.put("type", java.lang.Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, Thread.currentThread().getContextClassLoader()));
            this.params = map;
        }
        catch (java.lang.Throwable undeclared)
        {
            // Class.forName can throw a checked ClassNotFoundException; rethrow lets it escape a
            // constructor that declares none.
            throw rethrow(undeclared);
        }
    }

    public java.lang.String getIdentifier()
    {
        return "g67d_RBoFGkW8xonRFhgAa2IZIk";
    }

    /**
     * As a Supplier the bean supplies itself.
     */
    public java.lang.Object get()
    {
        return this;
    }

    /**
     * Builds the dependency map that the synthetic context exposes. Its only entry, keyed by the
     * InjectionPoint type with no qualifiers, is the current injection point, resolved under a
     * child creational context.
     */
    private com.melrinia.cdcreader.db.DebeziumDatabaseConfig doCreate(CreationalContext creationalContext)
    {
        try
        {
            java.util.HashMap dependencyProviders = new java.util.HashMap();
            try
            {
                SyntheticCreationalContextImpl.TypeAndQualifiers injectionPointKey = new SyntheticCreationalContextImpl.TypeAndQualifiers(java.lang.Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, Thread.currentThread().getContextClassLoader()), null);
                InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
                dependencyProviders.put(injectionPointKey, injectProvider1.get(io.quarkus.arc.impl.CreationalContextImpl.child(injectProvider1, creationalContext)));
            }
            catch (RuntimeException e)
            {
                // Names the bean identifier so a failure to resolve the injection point can be
                // traced to this bean.
                throw new java.lang.RuntimeException("Error injecting synthetic injection point of bean: g67d_RBoFGkW8xonRFhgAa2IZIk", e);
            }
            SyntheticCreationalContextImpl syntheticCreationalContextImpl = new io.quarkus.arc.impl.SyntheticCreationalContextImpl(creationalContext, this.params, dependencyProviders);
            try
            {
                return this.createSynthetic(syntheticCreationalContextImpl);
            }
            catch (java.lang.Exception creationException)
            {
                // Checked and unchecked failures from the creator alike become a CreationException
                // carrying the bean identifier; the outer catch then passes it on unchanged.
                throw new jakarta.enterprise.inject.CreationException("Error creating synthetic bean [g67d_RBoFGkW8xonRFhgAa2IZIk]: " + creationException.toString(), creationException);
            }
        }
        catch (java.lang.Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    private com.melrinia.cdcreader.db.DebeziumDatabaseConfig createSynthetic(SyntheticCreationalContext context)
    {
        // Creation is delegated to ConfigMappingCreator, which reads params and the creational
        // context; the cast relies on "type" naming DebeziumDatabaseConfig.
        return (com.melrinia.cdcreader.db.DebeziumDatabaseConfig)new io.quarkus.arc.runtime.ConfigMappingCreator().create(context);
    }

    /**
     * Runtime exceptions pass through as they are, and any other exception is wrapped in
     * CreationException.
     */
    public com.melrinia.cdcreader.db.DebeziumDatabaseConfig create(CreationalContext creationalContext)
    {
        try
        {
            return doCreate(creationalContext);
        }
        catch (java.lang.Exception creationException)
        {
            if (creationException instanceof RuntimeException)
            {
                throw (RuntimeException) creationException;
            }
            throw new jakarta.enterprise.inject.CreationException(creationException);
        }
    }

    /**
     * No proxy or cache is kept, so each call creates a new instance. The instance is registered
     * with the parent context only when that context holds dependent instances, which lets it be
     * destroyed together with its parent.
     */
    public com.melrinia.cdcreader.db.DebeziumDatabaseConfig get(CreationalContext creationalContext)
    {
        com.melrinia.cdcreader.db.DebeziumDatabaseConfig instance = this.create(creationalContext);
        if (!(((io.quarkus.arc.impl.CreationalContextImpl)creationalContext).hasDependentInstances()))
        {
            return instance;
        }
        io.quarkus.arc.impl.CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        return instance;
    }

    public java.util.Set getTypes()
    {
        return this.types;
    }

    public java.lang.Class getBeanClass()
    {
        return com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class;
    }

    public java.lang.Class getImplementationClass()
    {
        return com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class;
    }

    public io.quarkus.arc.InjectableBean.Kind getKind()
    {
        return io.quarkus.arc.InjectableBean.Kind.SYNTHETIC;
    }

    /**
     * Beans are equal when they share the identifier, whatever their class.
     */
    public boolean equals(java.lang.Object o)
    {
        if (this != o)
        {
            if (o != null)
            {
                if (o instanceof io.quarkus.arc.InjectableBean)
                {
                    io.quarkus.arc.InjectableBean other = (io.quarkus.arc.InjectableBean) o;
                    return "g67d_RBoFGkW8xonRFhgAa2IZIk".equals(other.getIdentifier());
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * A fixed constant, which stays consistent with equals because the identifier is fixed too.
     */
    public int hashCode()
    {
        return -1784782678;
    }

    public java.lang.String toString()
    {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
