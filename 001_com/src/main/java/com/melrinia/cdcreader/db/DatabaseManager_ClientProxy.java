/*
 * Forwards DatabaseManager calls to the application-scoped instance held by the ArC container, so
 * every holder of this proxy shares one DatabaseManager. The bean is resolved by identifier in the
 * constructor, and each call fetches the instance from the first context for the bean's scope. The
 * inherited method runs only while bean is still null during superclass construction.
 */
package com.melrinia.cdcreader.db;

public class DatabaseManager_ClientProxy extends com.melrinia.cdcreader.db.DatabaseManager implements io.quarkus.arc.ClientProxy {

    private final io.quarkus.arc.InjectableBean bean;
    private final io.quarkus.arc.InjectableContext context;

    public DatabaseManager_ClientProxy(java.lang.String identifier) {
        io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.container();
        bean = container.bean(identifier);
        context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.cdcreader.db.DatabaseManager delegate() {
        return (com.melrinia.cdcreader.db.DatabaseManager) io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    /**
     * The event is forwarded like any other call, so a shutdown delivered through the proxy stops
     * the shared instance.
     */
    public void onStop(io.quarkus.runtime.ShutdownEvent event) {
        if (bean != null) {
            delegate().onStop(event);
            return;
        }
        super.onStop(event);
    }

    public java.lang.String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    /**
     * The name is passed through as given. Lookup and the handling of unknown names happen in the
     * delegate.
     */
    public com.melrinia.cdcreader.db.Database getDb(java.lang.String name) {
        if (bean != null) {
            return delegate().getDb(name);
        }
        return super.getDb(name);
    }
}
