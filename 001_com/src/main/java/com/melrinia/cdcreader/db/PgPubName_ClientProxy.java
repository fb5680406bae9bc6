/*
 * Stands in for PgPubName by subclassing it: each public method looks up the current
 * application-scoped instance and forwards the call to it. The constructor resolves the bean by
 * identifier and keeps the first context registered for the bean's scope; both are then reused on
 * every call.
 */
package com.melrinia.cdcreader.db;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class PgPubName_ClientProxy extends com.melrinia.cdcreader.db.PgPubName implements ClientProxy {
    private final InjectableBean bean;

    private final InjectableContext context;

    public PgPubName_ClientProxy(java.lang.String beanId) {

        ArcContainer container = Arc.container();
        bean = container.bean(beanId);
        // Uses the first context found for the bean's scope.
        context = container.getContexts(bean.getScope()).get(0);
    }

    /**
     * The lookup is made on each call, so the proxy keeps no instance of its own and always
     * reaches the one the context holds.
     */
    private PgPubName arc$delegate() {
        InjectableBean bean = this.bean;
        return (PgPubName) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public java.lang.Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public java.lang.String pgPublicationNameSuffix() {
        // Java builds the PgPubName superclass before this class's fields are set, so a call made
        // during that construction sees bean as null and runs the superclass method instead of
        // delegating.
        if (bean != null) {
            return arc$delegate().pgPublicationNameSuffix();
        }
        return super.pgPublicationNameSuffix();
    }

    /**
     * toString is forwarded as well, so it describes the real instance rather than the proxy.
     */
    public java.lang.String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }

    public java.lang.String quoteTableName(java.lang.String table, java.lang.String schema) {
        if (bean != null) {
            return arc$delegate().quoteTableName(table, schema);
        }
        return super.quoteTableName(table, schema);
    }

    public java.lang.String hash(java.lang.String name) {
        if (bean != null) {
            return arc$delegate().hash(name);
        }
        return super.hash(name);
    }

    public java.lang.String pgSlotNameSuffix() {
        if (bean != null) {
            return arc$delegate().pgSlotNameSuffix();
        }
        return super.pgSlotNameSuffix();
    }

    public java.lang.String pgPublicationName(java.lang.String type) {
        if (bean != null) {
            return arc$delegate().pgPublicationName(type);
        }
        return super.pgPublicationName(type);
    }

    public java.lang.String pgPublicationPrefix(java.lang.String type) {
        if (bean != null) {
            return arc$delegate().pgPublicationPrefix(type);
        }
        return super.pgPublicationPrefix(type);
    }

    /**
     * Forwarded like the other methods; with no bean the subclass runs the inherited pgSlotName
     * itself.
     */
    public java.lang.String pgSlotName(java.lang.String type) {
        if (bean != null) {
            return arc$delegate().pgSlotName(type);
        }
        return super.pgSlotName(type);
    }
}
