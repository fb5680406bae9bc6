/*
 * Describes the application-scoped MetricsTask component to the Quarkus ArC container. It holds
 * suppliers for the four constructor dependencies, resolves them in parameter order to build a
 * MetricsTask in create, and returns a client proxy from get. Equality rests on one fixed
 * identifier, which the proxy also uses to find this bean.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.kafka.KafkaManager;
import com.melrinia.cdcreader.metrics.MetricsResource;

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

public class MetricsTask_Bean implements InjectableBean<MetricsTask>, Supplier<Object> {
    private final Supplier<InjectableReferenceProvider<KafkaManager>> kafkaManagerSupplier;
    private final Supplier<InjectableReferenceProvider<DiscoveryInfo>> discoveryInfoSupplier;
    private final Supplier<InjectableReferenceProvider<MetricsResource>> metricsResourceSupplier;
    private final Supplier<InjectableReferenceProvider<TaskIntervalConfig>> taskIntervalConfigInjectionSupplier;
    private final Set<Type> types;

    /**
     * Order matches MetricsTask's constructor: TaskIntervalConfig, MetricsResource, KafkaManager,
     * DiscoveryInfo. The raw-typed suppliers are not checked against their slots at compile time.
     */
    public MetricsTask_Bean(Supplier taskIntervalConfigSupplier, Supplier metricsResourceSupplier, Supplier kafkaManagerSupplier, Supplier discoveryInfoSupplier) {
        // Failures such as a ClassNotFoundException leave unchanged through rethrow$.
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Annotation> qualifiers0 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set<Annotation> annotations0 = new HashSet<>();
            // Only TaskIntervalConfig gets an injection-point record, naming constructor parameter
            // 0; the other three suppliers are stored as received.
            Constructor<?> constructor0 = Reflections.findConstructor(MetricsTask.class, new Class<?>[] { TaskIntervalConfig.class, MetricsResource.class, KafkaManager.class, DiscoveryInfo.class });
            CurrentInjectionPointProvider<TaskIntervalConfig> ip0 = new CurrentInjectionPointProvider<>(this, taskIntervalConfigSupplier, (Type) Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, cl), qualifiers0, annotations0, constructor0, 0, false);
            taskIntervalConfigInjectionSupplier = new FixedValueSupplier<>(ip0);
            this.metricsResourceSupplier = metricsResourceSupplier;
            this.kafkaManagerSupplier = kafkaManagerSupplier;
            this.discoveryInfoSupplier = discoveryInfoSupplier;
            this.types = Sets.<Type>of(Class.forName("com.melrinia.cdcreader.task.MetricsTask", false, cl), Object.class);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Both equals and the proxy's container lookup depend on this identifier.
     */
    @Override
    public String getIdentifier() {
        return "WitKNj1u3kkVzhr2cOD3ZJLKY7w";
    }

    /**
     * Returns the bean itself so it can be used as its own reference provider.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Checked exceptions from construction are wrapped in CreationException, and runtime ones pass
     * through.
     */
    @Override
    public MetricsTask create(CreationalContext<MetricsTask> ctx) {
        try {
            return doCreate(ctx);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Resolves each dependency through a child of ctx, in constructor order, so dependents are
     * tied to this instance's creational context.
     */
    private MetricsTask doCreate(CreationalContext<MetricsTask> ctx) {
        InjectableReferenceProvider<TaskIntervalConfig> taskIntervalConfigProvider = taskIntervalConfigInjectionSupplier.get();
        TaskIntervalConfig taskIntervalConfig1 = taskIntervalConfigProvider.get(CreationalContextImpl.child(taskIntervalConfigProvider, ctx));
        InjectableReferenceProvider<MetricsResource> metricsResourceProvider = metricsResourceSupplier.get();
        MetricsResource metricsResource1 = metricsResourceProvider.get(CreationalContextImpl.child(metricsResourceProvider, ctx));
        InjectableReferenceProvider<KafkaManager> kafkaManagerProvider = kafkaManagerSupplier.get();
        KafkaManager kafkaManager1 = kafkaManagerProvider.get(CreationalContextImpl.child(kafkaManagerProvider, ctx));
        InjectableReferenceProvider<DiscoveryInfo> discoveryInfoProvider = discoveryInfoSupplier.get();
        DiscoveryInfo discoveryInfo1 = discoveryInfoProvider.get(CreationalContextImpl.child(discoveryInfoProvider, ctx));
        return new MetricsTask(taskIntervalConfig1, metricsResource1, kafkaManager1, discoveryInfo1);
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<?> getBeanClass() {
        return MetricsTask.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Callers receive the shared proxy; the context creates the real MetricsTask on first use.
     */
    @Override
    public MetricsTask get(CreationalContext<MetricsTask> ctx) {
        return proxy();
    }

    private volatile MetricsTask_ClientProxy proxy;

    /**
     * A race may build two proxies, and the later write wins; both resolve the same bean by
     * identifier.
     */
    private MetricsTask_ClientProxy proxy() {
        MetricsTask_ClientProxy proxy = this.proxy;
        if(proxy == null) {
            proxy = new MetricsTask_ClientProxy("WitKNj1u3kkVzhr2cOD3ZJLKY7w");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Any InjectableBean reporting this identifier counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj != null && obj instanceof InjectableBean) {
            return "WitKNj1u3kkVzhr2cOD3ZJLKY7w".equals(((InjectableBean<?>)obj).getIdentifier());
        }
        return false;
    }

    /**
     * A constant agrees with the identifier-only equals.
     */
    @Override
    public int hashCode() {
        return -1643064011;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Lets checked exceptions escape without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
