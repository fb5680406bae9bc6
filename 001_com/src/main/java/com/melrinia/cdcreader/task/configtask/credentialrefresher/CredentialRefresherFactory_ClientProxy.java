/*
 * Stands in for CredentialRefresherFactory at injection points. It looks up its bean by
 * identifier, and the first context for that bean's scope, once in the constructor. Each call is
 * then forwarded to the instance that context currently holds.
 */
package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CredentialRefresherFactory_ClientProxy extends CredentialRefresherFactory implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public CredentialRefresherFactory_ClientProxy(String identifier) {
        ArcContainer container = Arc.container();
        this.bean = (InjectableBean)container.bean(identifier);
        this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
    }

    private CredentialRefresherFactory arc$delegate() {
        InjectableBean bean = this.bean;
        return (CredentialRefresherFactory)ClientProxies.getApplicationScopedDelegate(this.context, bean);
    }

    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public String toString() {
        return this.bean != null ? this.arc$delegate().toString() : super.toString();
    }

    /**
     * Passes the type unchanged to the current factory instance. If bean is still null, as it is
     * while the superclass constructor runs, the inherited method handles the call instead.
     */
    public Runnable getCredentialRefresher(String type) {
        InjectableBean bean = this.bean;
        return bean != null ? this.arc$delegate().getCredentialRefresher(type) : super.getCredentialRefresher(type);
    }
}
