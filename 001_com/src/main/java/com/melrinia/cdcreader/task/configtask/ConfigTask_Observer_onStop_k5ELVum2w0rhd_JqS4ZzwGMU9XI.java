/*
 * Delivers a Quarkus ShutdownEvent to ConfigTask.onStop. The container hands this observer a
 * supplier of the declaring bean. notify resolves the application-scoped instance, creating it if
 * the context has none yet, and then calls onStop with the event.
 */
package com.melrinia.cdcreader.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class ConfigTask_Observer_onStop_k5ELVum2w0rhd_JqS4ZzwGMU9XI
		implements InjectableObserverMethod {
	private final Type observedType;

	private final Supplier declaringProviderSupplier;

	public ConfigTask_Observer_onStop_k5ELVum2w0rhd_JqS4ZzwGMU9XI(Supplier declaringProviderSupplier) {
		try {
			this.declaringProviderSupplier = declaringProviderSupplier;
			this.observedType = Class.forName("io.quarkus.runtime.ShutdownEvent", false,
					Thread.currentThread().getContextClassLoader());
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public Type getObservedType() {
		return observedType;
	}

	@Override
	public Class getBeanClass() {
		return ConfigTask.class;
	}

	@Override
	public void notify(EventContext eventContext) {
		Object param1 = ((EventContext) eventContext).getEvent();
		Object beanInstance = this.declaringProviderSupplier.get();
		// If the application context is not active, notify returns without calling onStop.
		InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
		if (context != null) {
			// get without a creational context only returns an existing instance; a null result
			// means none exists yet, so the second get creates one.
			Object contextualBeanInstance = ((Context) context).get((Contextual) beanInstance);
			if (contextualBeanInstance == null) {
				CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual) beanInstance);
				contextualBeanInstance = ((Context) context).get((Contextual) beanInstance,
						(CreationalContext) creationalContext);
			}
			((ConfigTask) contextualBeanInstance).onStop((ShutdownEvent) param1);
		}
	}

	@Override
	public String getDeclaringBeanIdentifier() {
		// Same identifier as ConfigTask_Bean, which links this observer to that bean.
		return "z2lx46cX5JviKea_N7M1s8r-vbM";
	}

	@Override
	public String toString() {
		return "Observer [method=com.melrinia.cdcreader.task.configtask.ConfigTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
			throws T {
		throw (T) t;
	}
}
