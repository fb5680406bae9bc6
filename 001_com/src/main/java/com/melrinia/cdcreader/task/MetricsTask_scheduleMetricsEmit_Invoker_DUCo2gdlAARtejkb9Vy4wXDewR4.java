/*
 * Calls MetricsTask.scheduleMetricsEmit for a Vert.x event bus message, passing the message body
 * as a String. Each invoke gets the bean from a provider looked up by identifier in the Arc
 * container, under a child creational context. The root of that context is released after the
 * call, whether the call returns or throws. get creates one shared instance on demand.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class MetricsTask_scheduleMetricsEmit_Invoker_DUCo2gdlAARtejkb9Vy4wXDewR4 implements Invoker {

    private final static AtomicReference INSTANCE = new AtomicReference();

    private final Supplier target;


    public MetricsTask_scheduleMetricsEmit_Invoker_DUCo2gdlAARtejkb9Vy4wXDewR4() {
        this.target = (Supplier) Arc.container().bean("WitKNj1u3kkVzhr2cOD3ZJLKY7w");
    }

    @Override
    public Object invoke(Object instance, Object[] args) {
        // Declaring bean
        InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) target.get();
        // Root context with no bean of its own. It owns any dependent objects created while
        // resolving the target, and releasing it destroys them.
        CreationalContextImpl creationalContext = new CreationalContextImpl(null);
        CreationalContextImpl returnValueContext = CreationalContextImpl.child(beanProvider, creationalContext);
        // Target bean instance
        Object bean = beanProvider.get(returnValueContext);
        // Method param
        Object arg0 = ((Message) args[0]).body();
        Object arg0Message = args[0];

        try {
            ((MetricsTask)bean).scheduleMetricsEmit((String) arg0);

            creationalContext.release();
            return null;
        } catch (Throwable e) {
            creationalContext.release();
            throw e;
        }
    }

    /**
     * Lazily creates one shared invoker. If two threads race, compareAndSet keeps the first stored
     * instance and both return it, though the losing constructor has already done its container
     * lookup.
     */
    public static Invoker get() {
        Invoker ret = (Invoker) INSTANCE.get();
        if (ret != null) return ret;
        INSTANCE.compareAndSet(null, new MetricsTask_scheduleMetricsEmit_Invoker_DUCo2gdlAARtejkb9Vy4wXDewR4());
        return (Invoker) INSTANCE.get();
    }
}
