/*
 * Tells the container how to build the application-scoped CredentialRefresherFactory, whose
 * constructor takes an AwsCredentialRefresher. create obtains that dependency from the stored
 * provider supplier, under a child of the caller's creational context. get(CreationalContext)
 * hands out a cached client proxy, and the proxy resolves the real factory through the shared
 * identifier.
 */
package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

public class CredentialRefresherFactory_Bean implements InjectableBean, Supplier {
    private final Set<Type> types;

    public CredentialRefresherFactory_Bean(Supplier injectProviderSupplier1) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = injectProviderSupplier1;
            // The bean can be injected as CredentialRefresherFactory or as Object. The class is
            // resolved through the context class loader without being initialised, and any failure
            // escapes unwrapped through rethrow.
            this.types = Sets.of(Class.forName(CredentialRefresherFactory.class.getName(), false, classLoader), Object.class);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    public String getIdentifier() {
        return "gQLklWvlXocenF99NG-o7nRRKuT";
    }

    public Object get() {
        return this;
    }

    /**
     * Called only from create, which leaves unchecked exceptions as they are and wraps checked
     * ones in CreationException.
     */
    private CredentialRefresherFactory doCreate(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        return new CredentialRefresherFactory((AwsCredentialRefresher)provider.get(childContext));
    }

    public CredentialRefresherFactory create(CreationalContext context) {
        try {
            return this.doCreate(context);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    public CredentialRefresherFactory get(CreationalContext context) {
        return this.proxy();
    }

    /**
     * The proxy is created on the first call and stored in the volatile field, so later calls
     * reuse it instead of building another.
     */
    private CredentialRefresherFactory_ClientProxy proxy() {
        CredentialRefresherFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CredentialRefresherFactory_ClientProxy("gQLklWvlXocenF99NG-o7nRRKuT");
            this.proxy = proxy;
        }

        return proxy;
    }

    /**
     * These fields are declared below the methods, but the constructor still assigns
     * injectProviderSupplier1 before any method can use it.
     */
    private final Supplier injectProviderSupplier1;
    private volatile CredentialRefresherFactory_ClientProxy proxy;

    public Set<Type> getTypes() {
        return this.types;
    }

    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public Class<?> getBeanClass() {
        return CredentialRefresherFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Beans are equal when the other InjectableBean reports the same identifier, which matches the
     * constant hash code below.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                return other instanceof InjectableBean ? "gQLklWvlXocenF99NG-o7nRRKuT".equals(((InjectableBean)other).getIdentifier()) : false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return -2536510;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
