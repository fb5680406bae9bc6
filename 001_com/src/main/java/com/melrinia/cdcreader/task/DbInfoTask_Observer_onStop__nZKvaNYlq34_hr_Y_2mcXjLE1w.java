/*
 * Delivers Quarkus's ShutdownEvent to DbInfoTask.onStop. On each notify it finds or creates the
 * DbInfoTask instance in the active application context and calls onStop with the event. The
 * declaring bean is read from a supplier on every notify, and the identifier reported here matches
 * the one DbInfoTask_Bean declares.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class DbInfoTask_Observer_onStop__nZKvaNYlq34_hr_Y_2mcXjLE1w implements InjectableObserverMethod<Object> {
    private final Supplier<Object> declaringProviderSupplier;
    private final Type observedType;

    public DbInfoTask_Observer_onStop__nZKvaNYlq34_hr_Y_2mcXjLE1w(Supplier<Object> declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Loads the type without static initialization; any failure leaves unchanged through
            // rethrow$.
            observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false, cl);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public Class<?> getBeanClass() {
        return DbInfoTask.class;
    }

    @Override
    public void notify(EventContext<Object> ec) {
        // The supplier's value serves as the Contextual key into the application context.
        Object declaringProvider = this.declaringProviderSupplier.get();
        // When no application context is active, the event is dropped and onStop is not called.
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        if (context == null) {
            return;
        }
        // Reuses an existing instance when there is one. Otherwise the context builds one with a
        // fresh creational context, so shutdown can create a DbInfoTask just to stop it.
        Object declaringInstance = context.get((Contextual) declaringProvider);
        if (declaringInstance == null) {
            CreationalContext<Object> creationalContext = new CreationalContextImpl<Object>((Contextual) declaringProvider);
            declaringInstance = context.get((Contextual) declaringProvider, creationalContext);
        }
        // The event is cast to ShutdownEvent, and any other event type fails here with a
        // ClassCastException.
        Object arg0 = ec.getEvent();
        ((DbInfoTask) declaringInstance).onStop((ShutdownEvent) arg0);
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "FGQD-DEGI8X92nDCqT-6bU0nnwg";
    }



    @Override
    public String toString() {
        return "Observer [method=com.melrinia.cdcreader.task.DbInfoTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
    }

    // Lets checked exceptions escape without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
