/*
 * Stands in for the application-scoped DbInfoHandler. Each call looks up the current contextual
 * instance through the bean and context resolved at construction, then forwards to it.
 * Construction needs a running container with the bean registered, and uses the first context for
 * the bean's scope.
 */
package com.melrinia.cdcreader.task.common;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.DbInfo;

public class DbInfoHandler_ClientProxy extends DbInfoHandler implements ClientProxy {

    private final InjectableBean bean;
    private final InjectableContext context;

    public DbInfoHandler_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.container();
        this.bean = container.bean(beanIdentifier);
        this.context = (InjectableContext) container.getContexts(this.bean.getScope()).get(0);
    }

    private DbInfoHandler delegate() {
        InjectableBean injectableBean = this.bean;
        return (DbInfoHandler) ClientProxies.getApplicationScopedDelegate(this.context, injectableBean);
    }

    public Object arc_contextualInstance() {
        return delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        if (bean != null) {
            // bean is null only while the superclass constructor runs, before the field is
            // assigned, so calls made then fall back to the superclass.
            return delegate().toString();
        }
        return super.toString();
    }

    public List<DbInfo> getDbInfos() {
        if (bean != null) {
            // The delegate is looked up again on every call, so the proxy always reaches the
            // instance currently held by the application context.
            return delegate().getDbInfos();
        }
        return super.getDbInfos();
    }
}
