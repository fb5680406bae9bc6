/*
 * Describes the application-scoped KafkaConfigFactory bean to the ArC container and builds its
 * instances. The constructor prepares two injection providers that match the two parameters of
 * KafkaConfigFactory's (Instance, DebeziumDatabaseConfig) constructor. create resolves both
 * through child creational contexts and calls that constructor. Callers that ask through get
 * receive a lazily built client proxy rather than an instance, and create is the path that builds
 * the actual object. Identity is the fixed identifier string, which equals uses and which the
 * proxy uses for its lookup.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public class KafkaConfigFactory_Bean
    implements InjectableBean, Supplier
{

    /**
     * Supplies the provider for the Instance<KafkaConfigProvider> parameter, at constructor
     * position 0.
     */
    private final Supplier injectProviderSupplier1;

    /**
     * Supplies the provider for the DebeziumDatabaseConfig parameter, at position 1; that provider
     * is given the supplier passed to this constructor.
     */
    private final Supplier injectProviderSupplier2;

    /**
     * Volatile, so a proxy written by one thread is fully visible to other threads that read it in
     * proxy().
     */
    private volatile KafkaConfigFactory_ClientProxy proxy;

    private final Set types;

    /**
     * Reads the field once into a local, so the null check and the return see the same value; a
     * new proxy is built and stored only when none was seen.
     */
    private KafkaConfigFactory_ClientProxy proxy() {
        KafkaConfigFactory_ClientProxy v = proxy;
        if (v == null) {
            v = new KafkaConfigFactory_ClientProxy("pctUlFz0oaTm5lYEP2Z-e5qVHjA");
            proxy = v;
        }
        return v;
    }

    public KafkaConfigFactory_Bean(Supplier supplier) {
        try {
            // Types are loaded by name through the context class loader, and the false argument
            // means they are not initialised.
            ClassLoader cl0 = Thread.currentThread().getContextClassLoader();
            InstanceProvider injectProvider1;
            // The injection point type is Instance<KafkaConfigProvider> with default qualifiers,
            // tied to the constructor found by its parameter types; any lookup failure is rethrown
            // unchanged by the catch below.
            injectProvider1 = new InstanceProvider(new ParameterizedTypeImpl(Class.forName("jakarta.enterprise.inject.Instance", false, cl0), new Type[]{
                Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaConfigProvider", false, Thread.currentThread().getContextClassLoader())
            }, null),Qualifiers.IP_DEFAULT_QUALIFIERS,this,new HashSet() ,
                Reflections.findConstructor(KafkaConfigFactory.class, new Class[]{Instance.class, DebeziumDatabaseConfig.class})
            ,0,false);
            injectProviderSupplier1 = new FixedValueSupplier(injectProvider1);
            CurrentInjectionPointProvider injectProvider2;
            injectProvider2 = new CurrentInjectionPointProvider(this, supplier, Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl0), Qualifiers.IP_DEFAULT_QUALIFIERS, new HashSet() ,
                Reflections.findConstructor(KafkaConfigFactory.class, new Class[]{Instance.class, DebeziumDatabaseConfig.class})
            ,1,false);
            injectProviderSupplier2 = new FixedValueSupplier(injectProvider2);
            // These are the bean types the container matches injection points against:
            // KafkaConfigFactory and Object.
            types = Sets.of(Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory", false, cl0), java.lang.Object.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "pctUlFz0oaTm5lYEP2Z-e5qVHjA";
    }

    public Object get() {
        return this;
    }

    /**
     * Resolves the parameters in constructor order, each under a child of ctx0, so anything
     * created for them is tied to this creation.
     */
    private KafkaConfigFactory doCreate(CreationalContext ctx0) {
        Instance instance;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
        instance = (Instance)provider.get(CreationalContextImpl.child(provider, ctx0));

        DebeziumDatabaseConfig debeziumDatabaseConfig;
        InjectableReferenceProvider provider78 = (InjectableReferenceProvider) injectProviderSupplier2.get();
        debeziumDatabaseConfig = (DebeziumDatabaseConfig)provider78.get(CreationalContextImpl.child(provider78, ctx0));
        return new KafkaConfigFactory(instance, debeziumDatabaseConfig);
    }

    /**
     * Runtime exceptions pass through as they are and checked ones are wrapped in
     * CreationException; rethrow then throws whatever reaches the outer catch without wrapping it
     * again.
     */
    public KafkaConfigFactory create(CreationalContext ctx) {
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
     * Ignores ctx and returns the shared client proxy, never a fresh instance.
     */
    public KafkaConfigFactory get(CreationalContext ctx) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return KafkaConfigFactory.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Equality rests only on the identifier, so any InjectableBean that reports the same
     * identifier counts as equal.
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
            return "pctUlFz0oaTm5lYEP2Z-e5qVHjA".equals(other.getIdentifier());
        }
        return false;
    }

    /**
     * A constant, which stays consistent with equals because equal beans share one identifier.
     */
    public int hashCode() {
        return -819225213;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static<T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw((T) t);
    }

}
