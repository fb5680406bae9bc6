/*
 * Stands in for the application-scoped DbInfoTask. Each forwarded call fetches the current
 * instance from the application context and runs the method on it, so holders of the proxy never
 * keep a direct instance.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class DbInfoTask_ClientProxy extends DbInfoTask implements ClientProxy {

    private final InjectableBean<DbInfoTask> bean;
    private final InjectableContext context;

    public DbInfoTask_ClientProxy(String beanIdentifier) {
        ArcContainer container = Arc.container();
        this.bean = (InjectableBean) container.bean(beanIdentifier);
        // Takes the first context registered for the bean's scope.
        this.context = container.getContexts(bean.getScope()).get(0);
    }


    private DbInfoTask delegate() {
        InjectableBean<DbInfoTask> bean = this.bean;
        return (DbInfoTask) ClientProxies.getApplicationScopedDelegate(context, bean);
    }


    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }


    /**
     * bean is still null while the DbInfoTask constructor runs, because the proxy's final fields
     * are assigned only after it. Calls made during that time run the inherited code on the proxy
     * itself.
     */
    @Override
    public  void onStop(ShutdownEvent arg0){
        if (bean != null) {
            delegate().onStop(arg0);
        } else {
            super.onStop(arg0);
        }
    }

    @Override
    public  String toString(){
        if (bean != null) {
            return delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override
    public  void onRegisterSuccess(String arg0){
        if (bean != null) {
            delegate().onRegisterSuccess(arg0);
        } else {
            super.onRegisterSuccess(arg0);
        }
    }

}
