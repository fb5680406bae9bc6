/*
 * Defers every call to the shared scheduleMetricsEmit invoker, so that invoker's container lookup
 * happens on the first invoke rather than when this object is built.
 */
package com.melrinia.cdcreader.task;

import jakarta.enterprise.invoke.Invoker;

public class MetricsTask_scheduleMetricsEmit_LazyInvoker_DUCo2gdlAARtejkb9Vy4wXDewR4 implements Invoker {

    @Override
    public Object invoke(Object instance, Object[] args) {
        return MetricsTask_scheduleMetricsEmit_Invoker_DUCo2gdlAARtejkb9Vy4wXDewR4.get().invoke(instance, args);
    }
}
