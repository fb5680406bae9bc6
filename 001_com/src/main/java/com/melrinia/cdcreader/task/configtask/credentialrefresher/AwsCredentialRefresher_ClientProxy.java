/*
 * Stands in for AwsCredentialRefresher at injection points. The constructor looks up the bean by
 * its identifier, together with the first context registered for that bean's scope. Each later
 * call is then forwarded to the instance that context currently holds.
 */
package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class AwsCredentialRefresher_ClientProxy extends AwsCredentialRefresher implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public AwsCredentialRefresher_ClientProxy(String identifier) {
        ArcContainer container = Arc.container();
        this.bean = (InjectableBean)container.bean(identifier);
        this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
    }

    private AwsCredentialRefresher arc$delegate() {
        InjectableBean bean = this.bean;
        return (AwsCredentialRefresher)ClientProxies.getApplicationScopedDelegate(this.context, bean);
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
     * bean is still null while the superclass constructor runs, before this constructor assigns
     * it, so any call made during that time runs the inherited code.
     */
    public void run() {
        InjectableBean bean = this.bean;
        if (bean != null) {
            this.arc$delegate().run();
        } else {
            super.run();
        }
    }
}
