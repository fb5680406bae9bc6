/*
 * Describes the application-scoped DbInfoTask component to the Quarkus ArC container. It keeps one
 * supplier for each of the five constructor dependencies. In create it resolves them in
 * constructor-parameter order and builds a real DbInfoTask, while get hands callers a client proxy
 * instead. The proxy later asks the application context for the real instance, and that context
 * calls create on this bean. Equality rests on one fixed identifier string, which the client
 * proxy, the shutdown observer and the onRegisterSuccess invoker also use to find this bean.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.task.common.DbInfoHandler;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

public class DbInfoTask_Bean implements InjectableBean<DbInfoTask>, Supplier<Object> {
    private final Supplier<InjectableReferenceProvider<TaskIntervalConfig>> taskIntervalConfigInjectionSupplier;
    private final Supplier<InjectableReferenceProvider<DebeziumDatabaseConfig>> debeziumDatabaseConfigInjectionSupplier;
    private final Supplier<InjectableReferenceProvider<DbInfoHandler>> dbInfoHandlerSupplier;
    private final Supplier<InjectableReferenceProvider<DefaultApi>> defaultApiSupplier;
    private final Supplier<InjectableReferenceProvider<EventBus>> eventBusSupplier;
    private final Set<Type> types;

    /**
     * Parameter order mirrors DbInfoTask's constructor: TaskIntervalConfig,
     * DebeziumDatabaseConfig, DefaultApi, DbInfoHandler, EventBus. The suppliers are raw-typed, so
     * nothing checks at compile time that each one matches its slot.
     */
    public DbInfoTask_Bean(Supplier taskIntervalConfigSupplier, Supplier debeziumDatabaseConfigSupplier, Supplier defaultApiSupplier, Supplier dbInfoHandlerSupplier, Supplier eventBusSupplier) {
        // Any failure here, such as a ClassNotFoundException from Class.forName, leaves unchanged
        // through rethrow$ rather than being wrapped, even though the constructor declares no
        // checked exceptions.
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Annotation> qualifiers0 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set<Annotation> annotations0 = new HashSet<>();
            // Finds the DbInfoTask constructor with exactly these five parameter types. Together
            // with the index passed below (0 here, 1 for the Debezium config), it tells the
            // provider which parameter it is resolving.
            Constructor<?> constructor0 = Reflections.findConstructor(DbInfoTask.class, new Class<?>[] { TaskIntervalConfig.class, DebeziumDatabaseConfig.class, DefaultApi.class, DbInfoHandler.class, EventBus.class });
            // Passing false to Class.forName loads the type through the context class loader
            // without running its static initializers.
            CurrentInjectionPointProvider<TaskIntervalConfig> ip0 = new CurrentInjectionPointProvider<>(this, taskIntervalConfigSupplier, (Type) Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, cl), qualifiers0, annotations0, constructor0, 0, false);
            // FixedValueSupplier keeps returning this one provider, so a single injection-point
            // record serves every create call.
            taskIntervalConfigInjectionSupplier = new FixedValueSupplier<>(ip0);
            Set<Annotation> qualifiers1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set<Annotation> annotations1 = new HashSet<>();
            Constructor<?> constructor1 = Reflections.findConstructor(DbInfoTask.class, new Class<?>[] { TaskIntervalConfig.class, DebeziumDatabaseConfig.class, DefaultApi.class, DbInfoHandler.class, EventBus.class });
            CurrentInjectionPointProvider<DebeziumDatabaseConfig> ip1 = new CurrentInjectionPointProvider<>(this, debeziumDatabaseConfigSupplier, (Type) Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl), qualifiers1, annotations1, constructor1, 1, false);
            debeziumDatabaseConfigInjectionSupplier = new FixedValueSupplier<>(ip1);
            // The remaining three dependencies get no injection-point wrapper, and doCreate uses
            // their providers directly.
            this.defaultApiSupplier = defaultApiSupplier;
            this.dbInfoHandlerSupplier = dbInfoHandlerSupplier;
            this.eventBusSupplier = eventBusSupplier;
            this.types = Sets.<Type>of(Class.forName("com.melrinia.cdcreader.task.DbInfoTask", false, cl), Object.class);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fixed identifier on which equals, hashCode and the container lookups in the proxy, observer
     * and invoker all depend; changing it in one place alone breaks those lookups.
     */
    @Override
    public String getIdentifier() {
        return "FGQD-DEGI8X92nDCqT-6bU0nnwg";
    }

    /**
     * Returns the bean itself, so code holding it as a Supplier gets the
     * InjectableReferenceProvider used for injection.
     */
    @Override
    public Object get() {
        return this;
    }

    /**
     * Runtime exceptions from construction pass through unchanged, and any checked exception is
     * wrapped in CreationException.
     */
    @Override
    public DbInfoTask create(CreationalContext<DbInfoTask> ctx) {
        try {
            return doCreate(ctx);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreationException(e);
        }
    }

    /**
     * Each dependency is resolved through a child of ctx, which ties its dependent objects to this
     * instance's creational context. The order is the same one in which DbInfoTask's constructor
     * takes them.
     */
    private DbInfoTask doCreate(CreationalContext<DbInfoTask> ctx) {
        InjectableReferenceProvider<TaskIntervalConfig> taskIntervalConfigProvider = taskIntervalConfigInjectionSupplier.get();
        TaskIntervalConfig taskIntervalConfig1 = taskIntervalConfigProvider.get(CreationalContextImpl.child(taskIntervalConfigProvider, ctx));
        InjectableReferenceProvider<DebeziumDatabaseConfig> debeziumDatabaseConfigProvider = debeziumDatabaseConfigInjectionSupplier.get();
        DebeziumDatabaseConfig debeziumDatabaseConfig1 = debeziumDatabaseConfigProvider.get(CreationalContextImpl.child(debeziumDatabaseConfigProvider, ctx));
        InjectableReferenceProvider<DefaultApi> defaultApiProvider = defaultApiSupplier.get();
        DefaultApi defaultApi1 = defaultApiProvider.get(CreationalContextImpl.child(defaultApiProvider, ctx));
        InjectableReferenceProvider<DbInfoHandler> dbInfoHandlerProvider = dbInfoHandlerSupplier.get();
        DbInfoHandler dbInfoHandler1 = dbInfoHandlerProvider.get(CreationalContextImpl.child(dbInfoHandlerProvider, ctx));
        InjectableReferenceProvider<EventBus> eventBusProvider = eventBusSupplier.get();
        EventBus eventBus1 = eventBusProvider.get(CreationalContextImpl.child(eventBusProvider, ctx));
        return new DbInfoTask(taskIntervalConfig1, debeziumDatabaseConfig1, defaultApi1, dbInfoHandler1, eventBus1);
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
        return DbInfoTask.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Ignores ctx and returns the shared client proxy; the application context creates the real
     * instance on the proxy's first forwarded call.
     */
    @Override
    public DbInfoTask get(CreationalContext<DbInfoTask> ctx) {
        return proxy();
    }

    private volatile DbInfoTask_ClientProxy proxy;

    /**
     * Reads the volatile field once into a local. Two threads racing past the null check may each
     * build a proxy, and the later write replaces the earlier one. Both proxies look up the same
     * bean by identifier.
     */
    private DbInfoTask_ClientProxy proxy() {
        DbInfoTask_ClientProxy proxy = this.proxy;
        if(proxy == null) {
            proxy = new DbInfoTask_ClientProxy("FGQD-DEGI8X92nDCqT-6bU0nnwg");
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Any InjectableBean reporting this identifier counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj != null && obj instanceof InjectableBean) {
            return "FGQD-DEGI8X92nDCqT-6bU0nnwg".equals(((InjectableBean<?>)obj).getIdentifier());
        }
        return false;
    }

    /**
     * A constant agrees with equals, because beans equal to this one carry the same identifier.
     */
    @Override
    public int hashCode() {
        return -1662502743;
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
