/*
 * Stands in for RegisterTask wherever it is injected, forwarding register, onStart and toString to
 * the instance held in the bean's application-scoped context. The bean and its context are fixed
 * at construction from the bean identifier.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

public class RegisterTask_ClientProxy extends RegisterTask implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public RegisterTask_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        InjectableBean bean0 = container.bean(beanId);
        this.bean = bean0;
        // Takes the first context registered for the bean's scope.
        this.context = container.getContexts(bean0.getScope()).get(0);
    }


    private RegisterTask arc$delegate() {
        InjectableBean bean0 = bean;
        InjectableContext context0 = context;
         // The delegate is looked up on every call and is not cached.
         return (RegisterTask) ClientProxies.getApplicationScopedDelegate(context0, bean0);
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.lang.String toString() {
        InjectableBean bean0 = bean;
        // bean is null only while RegisterTask's own constructor runs, before this constructor
        // sets it; calls made at that time go to the superclass.
        if (bean0 != null) {
            return arc$delegate().toString();
        }
        else {
            return super.toString();
        }
    }

    public void register() {
        InjectableBean bean0 = bean;
        if (bean0!= null) {
            arc$delegate().register();
        }
        else {
            super.register();
        }
    }

    public void onStart(StartupEvent arg0_0) {
        InjectableBean bean0 = bean;
        if (bean0!= null) {
            arc$delegate().onStart(arg0_0);
        }
        else {
            super.onStart(arg0_0);
        }
    }
}
