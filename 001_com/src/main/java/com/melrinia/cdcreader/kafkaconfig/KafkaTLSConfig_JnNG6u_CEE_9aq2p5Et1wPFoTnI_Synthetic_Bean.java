/*
 * Registers KafkaTLSConfig as a synthetic bean whose instance ConfigMappingCreator builds from the
 * parameters set in the constructor: the prefix kafkasecurity and the mapping type. Each request
 * through get creates a new instance. doCreate first obtains the current InjectionPoint, packs it
 * with the parameters into a synthetic creational context and hands that context to the creator.
 * Errors name the bean identifier in their message, and the identifier alone decides equality.
 */
package com.melrinia.cdcreader.kafkaconfig;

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

@SuppressWarnings("unchecked")
public class KafkaTLSConfig_JnNG6u_CEE_9aq2p5Et1wPFoTnI_Synthetic_Bean
    implements InjectableBean, Supplier
{

    /**
     * Supplies the provider of the current InjectionPoint, which doCreate passes on to the
     * creator.
     */
    private final Supplier injectProviderSupplier1;

    private final Set types;

    /**
     * Holds the prefix and type parameters; the map is built once and shared by every creation.
     */
    private final Map params;

    /**
     * Looking up classes by name can throw ClassNotFoundException; the catch rethrows it unchanged
     * even though the constructor declares nothing.
     */
    public KafkaTLSConfig_JnNG6u_CEE_9aq2p5Et1wPFoTnI_Synthetic_Bean() {
        try {
            ClassLoader cl0 = Thread.currentThread().getContextClassLoader();
            InjectionPointProvider injectProvider1;
            injectProvider1 = new InjectionPointProvider();
            injectProviderSupplier1 = new FixedValueSupplier(injectProvider1);
            types = Sets.of(Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig", false, cl0), java.lang.Object.class);
            Map map = new HashMap();
            map.put("prefix", "kafkasecurity");
            map.put("type", Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig", false, Thread.currentThread().getContextClassLoader()));
            params = map;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "JnNG6u_CEE-9aq2p5Et1wPFoTnI";
    }

    public Object get() {
        return this;
    }

    private KafkaTLSConfig doCreate(CreationalContext ctx0) {
        // Values are keyed by type and qualifiers; here the only entry is the InjectionPoint type
        // with null qualifiers.
        Map injectionPointValues = new HashMap();
        try {
         ClassLoader cl0 = Thread.currentThread().getContextClassLoader();
         try {
           // A failing provider is wrapped in a RuntimeException that names the bean, while a
           // missing InjectionPoint class leaves through rethrow unwrapped.
           Class cl = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, cl0);
           SyntheticCreationalContextImpl.TypeAndQualifiers key = new SyntheticCreationalContextImpl.TypeAndQualifiers(cl, null);
           InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
           Object value = provider.get(CreationalContextImpl.child(provider, ctx0));
           injectionPointValues.put(key, value);
         } catch (java.lang.RuntimeException e) {
           throw new java.lang.RuntimeException("Error injecting synthetic injection point of bean: JnNG6u_CEE-9aq2p5Et1wPFoTnI" , e);
         }
        } catch (ClassNotFoundException e) {
            throw rethrow(e);
        }
        Map params = this.params;
        SyntheticCreationalContextImpl context = new SyntheticCreationalContextImpl(ctx0, params, injectionPointValues);
        // Any Exception from the creator becomes a CreationException whose message carries the
        // bean identifier and the cause's toString.
        try {
            return createSynthetic(context);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Error creating synthetic bean [").append("JnNG6u_CEE-9aq2p5Et1wPFoTnI").append("]: ").append(e.toString());
            throw new CreationException(sb.toString(), e);
        }
    }

    /**
     * A new ConfigMappingCreator is made for each creation and receives the prefix and type
     * through the context.
     */
    private KafkaTLSConfig createSynthetic(SyntheticCreationalContext context) {
        BeanCreator beanCreator = new ConfigMappingCreator();
        return ((KafkaTLSConfig) beanCreator.create(context));
    }

    /**
     * RuntimeExceptions, including the CreationException from doCreate, leave unchanged; any other
     * Exception is wrapped once.
     */
    public KafkaTLSConfig create(CreationalContext ctx) {
        try {
            try {
                return doCreate(ctx);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                else {
                    throw new CreationException(e);
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a new instance on every call. When ctx holds dependent instances, the new instance is
     * registered with the parent through addDependencyToParent; the cast assumes ctx is a
     * CreationalContextImpl.
     */
    public KafkaTLSConfig get(CreationalContext ctx) {
        KafkaTLSConfig instance = create(ctx);
        if (((CreationalContextImpl)ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return KafkaTLSConfig.class;
    }

    /**
     * Equality depends only on the identifier string.
     */
    public boolean equals(Object arg0) {
        if (this == arg0)    {
            return true;
        }
        if (arg0 == null) {
            return false;
        }
        if (arg0 instanceof InjectableBean) {
            InjectableBean other = (InjectableBean) arg0;
            return "JnNG6u_CEE-9aq2p5Et1wPFoTnI".equals(other.getIdentifier());
        }
        return false;
    }

    /**
     * A constant hash, which matches equality based only on the identifier.
     */
    public int hashCode() {
        return 1500437734;
    }

    /**
     * The bean class and the implementation class are both the KafkaTLSConfig interface.
     */
    public Class getImplementationClass() {
        return KafkaTLSConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static<T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Erasure turns the cast into a no-op at run time, so t is thrown as its real type.
        throw((T) t);
    }

}
