/*
 * Describes the application-scoped DbInfoHandler bean to the container. The constructor stores
 * suppliers for its three dependencies. The DebeziumDatabaseConfig supplier is wrapped so that the
 * dependency sees this constructor's parameter as its injection point. doCreate resolves the three
 * dependencies in constructor order and calls the DbInfoHandler constructor. get never returns
 * that instance directly: it returns one lazily built client proxy, which fetches the real
 * instance from the application context on each call.
 */
package com.melrinia.cdcreader.task.common;

import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.db.DatabaseManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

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

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class DbInfoHandler_Bean implements InjectableBean, Supplier {

    private final Set types;
    /**
     * volatile makes a proxy written by one thread visible to others without locking.
     */
    private volatile DbInfoHandler_ClientProxy proxy;
    private final Supplier debeziumDatabaseConfigSupplier;
    private final Supplier databaseManagerSupplier;
    private final Supplier dbInfoManagerSupplier;

    /**
     * There is no lock, so two threads may each build a proxy and the last write wins; both
     * proxies carry the same bean identifier and resolve the same contextual instance.
     */
    private DbInfoHandler_ClientProxy proxy() {
        DbInfoHandler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new DbInfoHandler_ClientProxy("LN9GtDWDruVXGrqINdffiNy7YZc");
            this.proxy = proxy;
        }
        return proxy;
    }

    public DbInfoHandler_Bean(Supplier debeziumDatabaseConfigProviderSupplier, Supplier databaseManagerProviderSupplier, Supplier dbInfoManagerProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set set1 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Set set2 = new HashSet<>();
            // The constructor is looked up for injection point metadata; index 0 in the next line
            // marks DebeziumDatabaseConfig as its first parameter.
            Constructor constructor = Reflections.findConstructor(DbInfoHandler.class, DebeziumDatabaseConfig.class, DatabaseManager.class, DbInfoManager.class);
            CurrentInjectionPointProvider currentInjectionPointProvider = new CurrentInjectionPointProvider(this, debeziumDatabaseConfigProviderSupplier, Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl), set1, set2, constructor, 0, false);
            this.debeziumDatabaseConfigSupplier = new FixedValueSupplier(currentInjectionPointProvider);
            // The other two dependencies need no injection point metadata, so their suppliers are
            // kept as given.
            this.databaseManagerSupplier = databaseManagerProviderSupplier;
            this.dbInfoManagerSupplier = dbInfoManagerProviderSupplier;
            this.types = Sets.of(Class.forName("com.melrinia.cdcreader.task.common.DbInfoHandler", false, cl), Object.class);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public String getIdentifier() {
        return "LN9GtDWDruVXGrqINdffiNy7YZc";
    }

    public Object get() {
        return this;
    }

    private DbInfoHandler doCreate(CreationalContext creationalContext) {
        // Each dependency gets its own child context under the caller's context, so dependent
        // instances are released along with this bean's context. Resolution order matches the
        // constructor's parameter order.
        Object dependentValue = debeziumDatabaseConfigSupplier.get();
        CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider) dependentValue, creationalContext);
        Object debeziumDatabaseConfig = ((InjectableReferenceProvider) dependentValue).get(creationalContextImpl);
        dependentValue = databaseManagerSupplier.get();
        creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider) dependentValue, creationalContext);
        Object databaseManager = ((InjectableReferenceProvider) dependentValue).get(creationalContextImpl);
        dependentValue = dbInfoManagerSupplier.get();
        creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider) dependentValue, creationalContext);
        Object dbInfoManager = ((InjectableReferenceProvider) dependentValue).get(creationalContextImpl);
        return new DbInfoHandler((DebeziumDatabaseConfig) debeziumDatabaseConfig, (DatabaseManager) databaseManager, (DbInfoManager) dbInfoManager);
    }

    public DbInfoHandler create(CreationalContext creationalContext) {
        try {
            try {
                DbInfoHandler instance = doCreate(creationalContext);
                return instance;
            } catch (Exception e) {
                // Runtime exceptions propagate unchanged; only checked exceptions are wrapped in
                // CreationException.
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
     * The creational context is ignored; callers always receive the shared proxy, and real
     * creation happens via create when the application context first needs the instance.
     */
    public DbInfoHandler get(CreationalContext creationalContext) {
        return (DbInfoHandler) proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return DbInfoHandler.class;
    }

    /**
     * The bean is never suppressed, so it always takes part in resolution.
     */
    public boolean isSuppressed() {
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof InjectableBean) {
            // Beans compare equal by identifier only.
            return "LN9GtDWDruVXGrqINdffiNy7YZc".equals(((InjectableBean) obj).getIdentifier());
        }
        return false;
    }

    public int hashCode() {
        return 0 - 1712128876;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape without being declared or wrapped.
        throw (T) thrown;
    }
}
