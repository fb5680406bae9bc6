/*
 * Connects DatabaseManager.onStop to ShutdownEvent for the ArC container. The constructor records
 * the observed event type and the supplier of the declaring bean. On notify, the bean's instance
 * is looked up in the active application context, created there if none exists yet, and onStop is
 * called with the event. If no application context is active, notify does nothing.
 */
package com.melrinia.cdcreader.db;

public class DatabaseManager_Observer_onStop_f2olJD4oWwYj9Ne5nzXpym4UlXc implements io.quarkus.arc.InjectableObserverMethod {

    private final java.lang.reflect.Type observedType;

    private final java.util.function.Supplier declaringProviderSupplier;

    public DatabaseManager_Observer_onStop_f2olJD4oWwYj9Ne5nzXpym4UlXc(java.util.function.Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The class is loaded through the context class loader without static initialization
            // and reported by getObservedType.
            this.observedType = java.lang.Class.forName("io.quarkus.runtime.ShutdownEvent", false,
                    java.lang.Thread.currentThread().getContextClassLoader());
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    public java.lang.reflect.Type getObservedType() {
        return observedType;
    }

    public java.lang.Class getBeanClass() {
        return com.melrinia.cdcreader.db.DatabaseManager.class;
    }

    public void notify(jakarta.enterprise.inject.spi.EventContext eventContext) {
        java.lang.Object declaringProvider = declaringProviderSupplier.get();
        io.quarkus.arc.InjectableContext activeContext = io.quarkus.arc.Arc.container()
                            .getActiveContext(jakarta.enterprise.context.ApplicationScoped.class);
        if (activeContext != null) {
            // The existing instance is tried first, so the shutdown reaches the same
            // DatabaseManager the application has been using.
            java.lang.Object instance = activeContext.get((jakarta.enterprise.context.spi.Contextual) declaringProvider);
            if (instance == null) {
                // Creating the instance here means onStop still runs when nothing used the bean
                // before shutdown.
                instance = activeContext.get((jakarta.enterprise.context.spi.Contextual) declaringProvider,
                        new io.quarkus.arc.impl.CreationalContextImpl((jakarta.enterprise.context.spi.Contextual) declaringProvider));
            }
            // Both casts fail with ClassCastException if the instance or the event has an
            // unexpected type.
            com.melrinia.cdcreader.db.DatabaseManager.class.cast(instance).onStop(io.quarkus.runtime.ShutdownEvent.class.cast(eventContext
                    .getEvent()));
        }
    }

    /**
     * The same identifier as DatabaseManager_Bean, which links this observer to that bean.
     */
    public java.lang.String getDeclaringBeanIdentifier() {
        return "PvtWQINib8ppGpk-xhyAZJ2M3IM";
    }

    public java.lang.String toString() {
        return "Observer [method=com.melrinia.cdcreader.db.DatabaseManager#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
}
