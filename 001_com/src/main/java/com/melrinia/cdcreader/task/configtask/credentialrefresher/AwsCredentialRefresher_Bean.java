/*
 * Tells the dependency-injection container how to build the application-scoped
 * AwsCredentialRefresher, whose constructor takes a DiscoveryInfo and a TLSConfig. The constructor
 * keeps the provider supplier for the first argument and builds an injection-point-aware provider
 * for the second. create resolves both, in that order, and then calls the constructor.
 * get(CreationalContext) hands out a shared client proxy rather than the instance, and that proxy
 * finds this bean again by the identifier the two classes share.
 */
package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.task.TLSConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class AwsCredentialRefresher_Bean implements InjectableBean, Supplier {
    private final Set<Type> types;
    private volatile AwsCredentialRefresher_ClientProxy proxy;
    private final Supplier injectProviderSupplier2;
    private final Supplier injectProviderSupplier1;

    public AwsCredentialRefresher_Bean(Supplier injectProviderSupplier1, Supplier injectionPointSupplier) {
        Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
        HashSet annotations = new HashSet();

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.injectProviderSupplier1 = injectProviderSupplier1;
            Constructor constructor = Reflections.findConstructor(AwsCredentialRefresher.class, new Class[]{DiscoveryInfo.class, TLSConfig.class});
            Class tlsConfigClass = Class.forName(TLSConfig.class.getName(), false, classLoader);
            // Registers the TLSConfig parameter as the current injection point, so whatever
            // supplies TLSConfig can see where it is being injected. That parameter is at position
            // 1, counting from 0, of the two-argument constructor found above, and it uses the
            // default qualifiers and an empty annotation set.
            CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider(this, injectionPointSupplier, tlsConfigClass, qualifiers, annotations, constructor, 1, false);
            this.injectProviderSupplier2 = new FixedValueSupplier(injectionPointProvider);
            // Passing false loads the class through the context class loader without running its
            // static initialisers; the bean can be injected as Runnable, as Object or as its own
            // class.
            this.types = Sets.of(Runnable.class, Object.class, Class.forName(AwsCredentialRefresher.class.getName(), false, classLoader));
        } catch (Exception e) {
            // Any failure, including a checked ClassNotFoundException, escapes unwrapped through
            // rethrow.
            throw rethrow(e);
        }
    }

    public String getIdentifier() {
        return "rezSROoP6ItBcciLr04ifmdGcoA";
    }

    public Object get() {
        return this;
    }

    /**
     * DiscoveryInfo is resolved before TLSConfig, each under its own child of the given context,
     * so objects obtained for either argument belong to this creation.
     */
    private AwsCredentialRefresher doCreate(CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider)this.injectProviderSupplier1.get();
        CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
        Object discoveryInfo = provider.get(childContext);
        provider = (InjectableReferenceProvider)this.injectProviderSupplier2.get();
        childContext = CreationalContextImpl.child(provider, context);
        return new AwsCredentialRefresher((DiscoveryInfo)discoveryInfo, (TLSConfig)provider.get(childContext));
    }

    public AwsCredentialRefresher create(CreationalContext context) {
        try {
            return this.doCreate(context);
        } catch (Exception e) {
            // Unchecked exceptions pass through unchanged; only checked ones are wrapped in
            // CreationException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new CreationException(e);
            }
        }
    }

    /**
     * The context is ignored and the client proxy is returned, so callers reach the real instance
     * only through the proxy.
     */
    public AwsCredentialRefresher get(CreationalContext context) {
        return this.proxy();
    }

    /**
     * The proxy is built on first use and cached in the volatile field for later calls.
     */
    private AwsCredentialRefresher_ClientProxy proxy() {
        AwsCredentialRefresher_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new AwsCredentialRefresher_ClientProxy("rezSROoP6ItBcciLr04ifmdGcoA");
            this.proxy = proxy;
        }

        return proxy;
    }

    public Set<Type> getTypes() {
        return this.types;
    }

    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public Class<?> getBeanClass() {
        return AwsCredentialRefresher.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality depends only on the identifier, so it stays consistent with the constant hash code.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                return other instanceof InjectableBean ? "rezSROoP6ItBcciLr04ifmdGcoA".equals(((InjectableBean)other).getIdentifier()) : false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return 1668409815;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
