/*
 * Registers TaskIntervalConfig as a synthetic bean whose instances come from ConfigMappingCreator.
 * The constructor fixes the bean types and the creation parameters: the "taskinterval" prefix and
 * the mapping interface. Requests flow from get through create and doCreate. doCreate supplies an
 * InjectionPoint and wraps both it and the parameters in a SyntheticCreationalContextImpl.
 * createSynthetic then passes that context to the creator. Failures are wrapped with this bean's
 * identifier, or rethrown unchanged.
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
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class TaskIntervalConfig_OmHZZZWJWYHT3nWC06Cyj66oUlk_Synthetic_Bean implements InjectableBean,
        Supplier {

    private final Set types;
    private final Supplier injectionPointProviderSupplier;
    private final Map params;

    /**
     * Classes are loaded with initialize=false through the context class loader, so no static
     * initializers run here; any load failure is rethrown unwrapped.
     */
    public TaskIntervalConfig_OmHZZZWJWYHT3nWC06Cyj66oUlk_Synthetic_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
            this.injectionPointProviderSupplier = new FixedValueSupplier(injectionPointProvider);
            // These are the two types under which the bean can be resolved.
            this.types = Sets.of(Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, cl), Object.class);
            Map params = new HashMap<>();
            // These parameters reach the creator only through the synthetic context built in
            // doCreate.
            params.put("prefix", "taskinterval");
            params.put("type", Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, Thread.currentThread().getContextClassLoader()));
            this.params = params;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getIdentifier() {
        return "OmHZZZWJWYHT3nWC06Cyj66oUlk";
    }

    /**
     * As a Supplier the bean yields itself, so a fixed bean reference can be handed around.
     */
    public Object get() {
        return this;
    }

    private TaskIntervalConfig doCreate(CreationalContext creationalContext) {
        try {
            Map injectionPoints = new HashMap<>();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try {
                Class paramClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, cl);
                // The injection point is keyed by type alone, with null qualifiers.
                SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers = new SyntheticCreationalContextImpl.TypeAndQualifiers(paramClass, null);
                InjectableReferenceProvider injectionPointProvider = (InjectableReferenceProvider) injectionPointProviderSupplier.get();
                // The child context ties anything the provider creates to the caller's creational
                // context, so it is released with it.
                CreationalContextImpl childContext = CreationalContextImpl.child(injectionPointProvider, creationalContext);
                Object injectionPoint = injectionPointProvider.get(childContext);
                injectionPoints.put(typeAndQualifiers, injectionPoint);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting synthetic injection point of bean: OmHZZZWJWYHT3nWC06Cyj66oUlk", e);
            }
            Map params = this.params;
            SyntheticCreationalContextImpl scc = new SyntheticCreationalContextImpl(creationalContext, params, injectionPoints);
            try {
                TaskIntervalConfig instance = createSynthetic(scc);
                return instance;
            } catch (Exception e) {
                // Every Exception from the creator, checked or unchecked, becomes a
                // CreationException that names this bean's identifier.
                throw new CreationException("Error creating synthetic bean [" + "OmHZZZWJWYHT3nWC06Cyj66oUlk" + "]: " + e.toString(), e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * A new ConfigMappingCreator is made for each instance created.
     */
    private TaskIntervalConfig createSynthetic(SyntheticCreationalContext syntheticCreationalContext) {
        BeanCreator instance = new ConfigMappingCreator();
        TaskIntervalConfig instance2 = (TaskIntervalConfig) instance.create(syntheticCreationalContext);
        return instance2;
    }

    public TaskIntervalConfig create(CreationalContext creationalContext) {
        try {
            try {
                TaskIntervalConfig instance = doCreate(creationalContext);
                return instance;
            } catch (Exception e) {
                // Runtime exceptions pass through unchanged; only checked exceptions are wrapped
                // here.
                if (e instanceof RuntimeException) {
                    throw e;
                }
                throw new CreationException(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * No scope is declared here, so each call builds a new instance. It is registered with the
     * parent only when the context tracks dependents, so it is destroyed together with them.
     */
    public TaskIntervalConfig get(CreationalContext creationalContext) {
        TaskIntervalConfig instance = create(creationalContext);
        if (((CreationalContextImpl) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return TaskIntervalConfig.class;
    }

    public Class getImplementationClass() {
        return TaskIntervalConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }

    /**
     * Identity rests on the identifier string alone, so any InjectableBean reporting the same
     * identifier is equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof InjectableBean) {
            return "OmHZZZWJWYHT3nWC06Cyj66oUlk".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    /**
     * A fixed constant keeps the hash independent of instance state, matching identifier-based
     * equality for this class.
     */
    public int hashCode() {
        return 1921861659;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates
        // unwrapped; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
