/*
 * Delivers the startup event to RegisterTask.onStart. notify fetches the bean from the active
 * application context, creating it there if absent. It then calls onStart on that instance with
 * the event. The declaring bean identifier matches the one RegisterTask_Bean reports.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class RegisterTask_Observer_onStart_zeBtT320mLllXMZscQ1389q0CA8 implements InjectableObserverMethod<StartupEvent> {
    private final Type observedType;
    /**
     * Supplies the bean used as the key into the application context; it is fetched again on each
     * notification.
     */
    private final Supplier declaringProviderSupplier;

    public RegisterTask_Observer_onStart_zeBtT320mLllXMZscQ1389q0CA8(Supplier declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, cl);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class getBeanClass() {
        return RegisterTask.class;
    }

    @Override
    public void notify(EventContext eventContext) {
        RegisterTask beanInstance;
        ArcContainer container = Arc.container();
        Contextual<RegisterTask> declaringProvider = (Contextual<RegisterTask>) declaringProviderSupplier.get();

        // If no application context is active, notify returns without calling onStart, and the
        // event is dropped for this observer.
        InjectableContext paramContext = container.getActiveContext(ApplicationScoped.class);
        
        if (paramContext != null) {
            // The context is first asked for an existing instance; only when that returns null is
            // a new creational context built, so the context can create and store one.
            beanInstance = (RegisterTask) paramContext.get(declaringProvider);
            if (beanInstance == null) {
                CreationalContextImpl<RegisterTask> creationalContext = (CreationalContextImpl<RegisterTask>)new CreationalContextImpl(declaringProvider);
                beanInstance = (RegisterTask) paramContext.get(declaringProvider, creationalContext);
            }
            
            
            // The cast assumes the event is a StartupEvent, which matches the observed type.
            StartupEvent arg0 = (StartupEvent)eventContext.getEvent();
            beanInstance.onStart(arg0);
        }
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "uuXE8wJY5Um0JBNwdCrEO6p1CK4";
    }

    @Override
    public String toString() {
        return "Observer [method=com.melrinia.cdcreader.task.RegisterTask#onStart(io.quarkus.runtime.StartupEvent)]";
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
