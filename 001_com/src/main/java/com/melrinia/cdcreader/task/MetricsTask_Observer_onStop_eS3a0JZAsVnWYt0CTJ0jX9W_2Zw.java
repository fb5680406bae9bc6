/*
 * Adapts MetricsTask.onStop into an observer that the container calls with ShutdownEvent
 * instances. The constructor resolves the observed type by name through the context class loader.
 * notify gets the declaring bean from the supplier, fetches or creates its instance in the active
 * application-scoped context, and passes the event to onStop. When no application context is
 * active, the event is not delivered.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class MetricsTask_Observer_onStop_eS3a0JZAsVnWYt0CTJ0jX9W_2Zw implements InjectableObserverMethod {

    private final Type observedType;
    private final Supplier declaringProviderSupplier;

    public MetricsTask_Observer_onStop_eS3a0JZAsVnWYt0CTJ0jX9W_2Zw(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        try {
            // The class is loaded without initialization, so resolving the type runs no static
            // initializers. A missing class is rethrown unchecked through sneakyThrow.
            this.observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false,
                    Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class<?> getBeanClass() {
        return MetricsTask.class;
    }

    @Override
    public void notify(EventContext event) {
        InjectableBean bean = (InjectableBean) declaringProviderSupplier.get();
        // getActiveContext returns null when the application context is inactive; in that case the
        // whole body is skipped and onStop is not called.
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        if(context != null) {
        // The existing instance is tried first. Only when none exists is one created, with a fresh
        // creational context tied to the bean.
        Object instance = context.get(bean);
        if(instance == null) {
        instance = context.get(bean, new CreationalContextImpl(bean));
        }
            Object eventParameter = event.getEvent();
            ((MetricsTask)instance).onStop((ShutdownEvent)eventParameter);
        }

    }

    @Override
    public java.lang.String getDeclaringBeanIdentifier() {
        // Same string that the scheduleMetricsEmit invoker passes to Arc.container().bean, so both
        // reach the same MetricsTask bean.
        return "WitKNj1u3kkVzhr2cOD3ZJLKY7w";
    }

    @Override
    public java.lang.String toString() {
        return "Observer [method=com.melrinia.cdcreader.task.MetricsTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
