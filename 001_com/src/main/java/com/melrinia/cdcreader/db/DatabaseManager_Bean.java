/*
 * Describes DatabaseManager to the ArC container as an application-scoped bean and builds its
 * instances. The constructor receives suppliers for the three constructor dependencies. It wraps
 * the first supplier so that injection-point details are available while DebeziumDatabaseConfig is
 * produced. create() resolves the dependencies in constructor order and calls new DatabaseManager,
 * while get() hands out one lazily built client proxy instead of an instance. Identity rests on
 * the fixed identifier string: equals compares it and hashCode returns a constant.
 */
package com.melrinia.cdcreader.db;

public class DatabaseManager_Bean implements io.quarkus.arc.InjectableBean, java.util.function.Supplier {

    /**
     * volatile, so a proxy written by one thread is seen fully built by others. Two threads racing
     * on first use may each build a proxy. Either one works, because both look up the same bean by
     * identifier.
     */
    private volatile com.melrinia.cdcreader.db.DatabaseManager_ClientProxy proxy;

    /**
     * Unlike the other two suppliers, which are stored as given, this one holds a fixed-value
     * wrapper around an injection-point-aware provider.
     */
    private final java.util.function.Supplier configProviderSupplier;
    private final java.util.function.Supplier pubNameProviderSupplier;
    private final java.util.function.Supplier dbInfoManagerProviderSupplier;
    /**
     * Holds exactly the DatabaseManager class and Object, as returned by getTypes.
     */
    private final java.util.Set types;

    private com.melrinia.cdcreader.db.DatabaseManager_ClientProxy proxy() {
        // Initialize lazily
        com.melrinia.cdcreader.db.DatabaseManager_ClientProxy v = proxy;
        if (v == null) {
            // The identifier matches getIdentifier here and getDeclaringBeanIdentifier in the
            // onStop observer, so the proxy resolves this same bean.
            v = new com.melrinia.cdcreader.db.DatabaseManager_ClientProxy("PvtWQINib8ppGpk-xhyAZJ2M3IM");
            proxy = v;
        }
        return v;
    }

    public DatabaseManager_Bean(java.util.function.Supplier declaringProviderSupplier, java.util.function.Supplier pubNameProviderSupplier,
                java.util.function.Supplier dbInfoManagerProviderSupplier) {
        try {
            // Class.forName below uses this loader with initialize set to false, so classes are
            // loaded without running their static initializers.
            java.lang.ClassLoader cl = java.lang.Thread.currentThread().getContextClassLoader();
            java.util.Set qualifiers = io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS;
            java.util.Set bindings = new java.util.HashSet();
            // Finds the constructor by its three parameter types. The injection-point provider
            // below receives it together with index 0, marking the config as the first parameter.
            java.lang.reflect.Constructor con = io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.cdcreader.db.DatabaseManager.class,
                    new Class[] { com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class, com.melrinia.cdcreader.db.PgPubName.class,
                            com.melrinia.cdcreader.data.DbInfoManager.class });
            // When the config is produced, this wrapper lets it see which injection point is being
            // filled: constructor parameter 0, with default qualifiers and an empty binding set.
            configProviderSupplier = new io.quarkus.arc.impl.FixedValueSupplier(
                        new io.quarkus.arc.impl.CurrentInjectionPointProvider(this, declaringProviderSupplier,
                        java.lang.Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl),
                        qualifiers, bindings, con, 0, false));
            this.pubNameProviderSupplier = pubNameProviderSupplier;
            this.dbInfoManagerProviderSupplier = dbInfoManagerProviderSupplier;
            types = io.quarkus.arc.impl.Sets.of(java.lang.Class.forName("com.melrinia.cdcreader.db.DatabaseManager", false, cl), java.lang.Object.class);
        } catch (java.lang.Throwable t) {
            // rethrow lets checked exceptions such as ClassNotFoundException leave the constructor
            // without a throws clause.
            throw rethrow(t);
        }
    }


    public java.lang.String getIdentifier() {
        return "PvtWQINib8ppGpk-xhyAZJ2M3IM";
    }

    /**
     * Used as a Supplier, the bean yields itself, so it can be passed wherever a provider supplier
     * is expected.
     */
    public java.lang.Object get() {
        return this;
    }

    /**
     * Dependencies are fetched in the same order as the DatabaseManager constructor parameters.
     * Each gets a child of the incoming creational context, so objects created for it are recorded
     * under this bean's creation.
     */
    private com.melrinia.cdcreader.db.DatabaseManager doCreate(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        io.quarkus.arc.InjectableReferenceProvider configProvider = (io.quarkus.arc.InjectableReferenceProvider)configProviderSupplier.get();
        io.quarkus.arc.impl.CreationalContextImpl configCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(configProvider, creationalContext);
        com.melrinia.cdcreader.db.DebeziumDatabaseConfig config = (com.melrinia.cdcreader.db.DebeziumDatabaseConfig)configProvider.get(configCreationalContext);
        io.quarkus.arc.InjectableReferenceProvider pubNameProvider = (io.quarkus.arc.InjectableReferenceProvider)pubNameProviderSupplier.get();
        io.quarkus.arc.impl.CreationalContextImpl pubNameCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(pubNameProvider, creationalContext);
        com.melrinia.cdcreader.db.PgPubName pubName = (com.melrinia.cdcreader.db.PgPubName)pubNameProvider.get(pubNameCreationalContext);
        io.quarkus.arc.InjectableReferenceProvider dbInfoManagerProvider = (io.quarkus.arc.InjectableReferenceProvider)dbInfoManagerProviderSupplier.get();
        io.quarkus.arc.impl.CreationalContextImpl dbInfoManagerCreationalContext = io.quarkus.arc.impl.CreationalContextImpl.child(dbInfoManagerProvider, creationalContext);
        com.melrinia.cdcreader.data.DbInfoManager dbInfoManager = (com.melrinia.cdcreader.data.DbInfoManager)dbInfoManagerProvider.get(dbInfoManagerCreationalContext);
        return new com.melrinia.cdcreader.db.DatabaseManager(config, pubName, dbInfoManager);
    }

    /**
     * RuntimeExceptions pass through unchanged. Any checked exception is wrapped in a
     * CreationException.
     */
    public com.melrinia.cdcreader.db.DatabaseManager create(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch(java.lang.RuntimeException e) { throw e; }
        catch (java.lang.Exception e) { throw new jakarta.enterprise.inject.CreationException(e); }

    }

    /**
     * Ignores the creational context and returns the shared proxy. Real instances come only from
     * create().
     */
    public com.melrinia.cdcreader.db.DatabaseManager get(jakarta.enterprise.context.spi.CreationalContext creationalContext) {
        return (com.melrinia.cdcreader.db.DatabaseManager)proxy();
    }

    public java.util.Set getTypes() {
        return types;
    }

    public java.lang.Class getScope() {
        return jakarta.enterprise.context.ApplicationScoped.class;
    }

    public java.lang.Class getBeanClass() {
        return com.melrinia.cdcreader.db.DatabaseManager.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class.
     */
    public boolean equals(java.lang.Object t) {
        if (this == t) {
            return true;
        }
        if (t == null) {
            return false;
        }
        if (t instanceof io.quarkus.arc.InjectableBean) {
            return "PvtWQINib8ppGpk-xhyAZJ2M3IM".equals(((io.quarkus.arc.InjectableBean)t).getIdentifier());
        }
        return false;
    }

    /**
     * Every instance of this class returns the same constant, which keeps hashCode consistent with
     * equals between them.
     */
    public int hashCode() {
        return 277571639;
    }

    public java.lang.String toString() {
        return io.quarkus.arc.impl.Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast lets the
        // original throwable propagate as it is. The return type exists only so callers can write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
