/*
 * Supplies the container with a RegionConfig bean whose instance is built from configuration
 * rather than by a constructor. The constructor fixes the bean's types and a parameter map that
 * holds the prefix "region" and the RegionConfig class. On each create, doCreate resolves the
 * InjectionPoint provider and bundles it with those parameters into a synthetic creational
 * context. A ConfigMappingCreator then turns that context into the RegionConfig. get registers the
 * new instance with the parent context when that context has dependents, and equality between
 * beans is decided by identifier alone.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl.TypeAndQualifiers;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class RegionConfig_VwfkzqexzMSnqvbcjnFX2mvvObg_Synthetic_Bean
        implements
            InjectableBean<RegionConfig>,
            Supplier<InjectableBean<RegionConfig>>
{
    /**
     * Bean types reported to the container are RegionConfig and Object, loaded without
     * initialising RegionConfig.
     */
    private final Set types;
    /**
     * Always yields the one InjectionPointProvider made in the constructor, so every creation uses
     * the same provider.
     */
    private final Supplier injectionPointProviderSupplier;
    /**
     * Parameters passed through the synthetic context to the creator; built once and shared by
     * every creation.
     */
    private final Map params;

    public RegionConfig_VwfkzqexzMSnqvbcjnFX2mvvObg_Synthetic_Bean() {
        try {
            // Classes are looked up through the thread's context loader, so the constructor must
            // run where that loader can see RegionConfig; a failed lookup escapes through rethrow.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            InjectionPointProvider injectionPointProvider0 = new InjectionPointProvider();
            this.injectionPointProviderSupplier = new FixedValueSupplier(injectionPointProvider0);
            this.types = Sets.of(Class.forName("com.melrinia.cdcreader.task.RegionConfig", false, cl), Object.class);
            Map<String, Object> params0 = new HashMap<String, Object>();
            params0.put("prefix", "region");
            params0.put("type", Class.forName("com.melrinia.cdcreader.task.RegionConfig", false, cl));
            this.params = params0;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String getIdentifier() {
        return "VwfkzqexzMSnqvbcjnFX2mvvObg";
    }

    @SuppressWarnings("unchecked")
    @Override
    public InjectableBean<RegionConfig> get() {
        return this;
    }

    private RegionConfig doCreate(CreationalContext<RegionConfig> creationalContext0) {
        try {
            Map<TypeAndQualifiers, Object> injectionPointToProvider0 = new HashMap<TypeAndQualifiers, Object>();
            ClassLoader classLoader0 = Thread.currentThread().getContextClassLoader();
            try {
                // The InjectionPoint type with no qualifiers is the key under which the provider's
                // current value is stored for the synthetic context.
                TypeAndQualifiers typeAndQualifiers0 = new TypeAndQualifiers(Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, classLoader0), null);
                Object injectionPointProvider1 = injectionPointProviderSupplier.get();
                // The value is fetched through a child of the caller's creational context, which
                // ties anything it creates to this creation.
                injectionPointToProvider0.put(typeAndQualifiers0, ((InjectableReferenceProvider) injectionPointProvider1).get(CreationalContextImpl.child((InjectableReferenceProvider<Object>) injectionPointProvider1, creationalContext0)));
            } catch (RuntimeException re) {
                throw new RuntimeException("Error injecting synthetic injection point of bean: VwfkzqexzMSnqvbcjnFX2mvvObg", re);
            }
            SyntheticCreationalContextImpl<RegionConfig> syntheticCreationalContext0 = new SyntheticCreationalContextImpl<RegionConfig>(creationalContext0, params, injectionPointToProvider0);
            try {
                return createSynthetic(syntheticCreationalContext0);
            } catch (Exception cause0) {
                // Any exception from the creator, checked or runtime, becomes a CreationException
                // whose message holds the identifier and the cause's text.
                throw new CreationException("Error creating synthetic bean [" + getIdentifier() + "]: " + cause0.toString(), cause0);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private RegionConfig createSynthetic(SyntheticCreationalContext<RegionConfig> arc_ctx) {
        BeanCreator creator = new ConfigMappingCreator();
        // The creator receives the parameters and the injection-point map through arc_ctx; the
        // cast fails with ClassCastException if it returns another type.
        return (RegionConfig) creator.create(arc_ctx);
    }

    @Override
    public RegionConfig create(CreationalContext<RegionConfig> creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception exception) {
            if (exception instanceof RuntimeException) throw (RuntimeException) exception; else throw new CreationException(exception);
        }
    }

    @Override
    public RegionConfig get(CreationalContext<RegionConfig> creationalContext) {
        RegionConfig instance0 = create(creationalContext);
        // The context is assumed to be a CreationalContextImpl; if it holds dependent instances,
        // this bean and its instance are recorded as a dependency of the parent context.
        if (((CreationalContextImpl<RegionConfig>) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance0, creationalContext);
        }
        return instance0;
    }

    @Override
    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return RegionConfig.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getImplementationClass() {
        return RegionConfig.class;
    }

    @Override
    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    @Override
    public boolean equals(Object object) {
        // Two beans are equal when they are the same object or when the other is an InjectableBean
        // with the same identifier; null and other types compare unequal.
        return object == this ? true : object != null ? object instanceof InjectableBean ? getIdentifier().equals(((InjectableBean<?>) object).getIdentifier()) : false : false;
    }

    @Override
    public int hashCode() {
        return -1630110049;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
