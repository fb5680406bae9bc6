/*
 * Defines the application-scoped bean for PgPubName. Callers get a client proxy from get, while
 * create builds the real PgPubName by resolving a DebeziumDatabaseConfig through an
 * injection-point provider and passing it to the constructor. The constructor finds that
 * constructor by reflection and records the bean types.
 */
package com.melrinia.cdcreader.db;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.spi.CreationalContext;

import java.util.function.Supplier;

public class PgPubName_Bean implements InjectableBean, Supplier {
    private final java.util.Set types;
    /**
     * Created on first use and then cached; volatile so a proxy written by one thread is seen by
     * others.
     */
    private volatile PgPubName_ClientProxy proxy;

    private PgPubName_ClientProxy proxy() {
        PgPubName_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new PgPubName_ClientProxy("yqX5wN1ElP5qxm99RFvHNE0Q9xg");
            this.proxy = proxy;
        }
        return proxy;
    }

    public PgPubName_Bean(Supplier beanDeploymentSupplier) {
        try {
            // Finds the PgPubName(DebeziumDatabaseConfig) constructor so the injection point below
            // can describe its parameter at index 0.
            final java.lang.reflect.Constructor DebeziumDatabaseConfigInjectionGetField1Constructor = Reflections.findConstructor(PgPubName.class, DebeziumDatabaseConfig.class);
            // The provider resolves a DebeziumDatabaseConfig with the default qualifiers for the
            // constructor parameter at position 0.
            injectProviderSupplier1 = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, beanDeploymentSupplier, Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, Thread.currentThread().getContextClassLoader()), Qualifiers.IP_DEFAULT_QUALIFIERS, new java.util.HashSet(), DebeziumDatabaseConfigInjectionGetField1Constructor, 0, false));
            types = Sets.of(
                    Object.class,
                    Class.forName("com.melrinia.cdcreader.db.PgPubName", false, Thread.currentThread().getContextClassLoader()));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private final Supplier injectProviderSupplier1;

    public java.lang.String getIdentifier() {
        return "yqX5wN1ElP5qxm99RFvHNE0Q9xg";
    }

    public java.lang.Object get() {
        return this;
    }

    private PgPubName doCreate(CreationalContext creationalContext) {
        // Resolves the config under a child creational context, so it is tracked with this
        // instance, and then calls the constructor.
        InjectableReferenceProvider injectProvider1 = (InjectableReferenceProvider) injectProviderSupplier1.get();
        return new PgPubName((com.melrinia.cdcreader.db.DebeziumDatabaseConfig) injectProvider1.get(CreationalContextImpl.child(injectProvider1, creationalContext)));
    }

    public PgPubName create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (java.lang.Exception creationException) {
            if (creationException instanceof RuntimeException) {
                throw (RuntimeException) creationException;
            }
            // Checked exceptions are wrapped in CreationException, and runtime exceptions are
            // rethrown unchanged.
            throw new jakarta.enterprise.inject.CreationException(creationException);
        }
    }

    /**
     * Returns the shared client proxy rather than a new PgPubName, and ignores the creational
     * context; the real instance comes only from create.
     */
    public PgPubName get(CreationalContext creationalContext) {
        return (PgPubName) proxy();
    }

    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        // The scope is ApplicationScoped, which is the scope the proxy uses to look up its
        // context.
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.lang.Class getBeanClass() {
        return PgPubName.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Beans are equal when they share the identifier.
     */
    public boolean equals(java.lang.Object o) {
        if (this != o) {
            if (o != null) {
                if (o instanceof io.quarkus.arc.InjectableBean) {
                    io.quarkus.arc.InjectableBean other = (io.quarkus.arc.InjectableBean) o;
                    return "yqX5wN1ElP5qxm99RFvHNE0Q9xg".equals(other.getIdentifier());
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return 197904757;
    }

    public java.lang.String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
