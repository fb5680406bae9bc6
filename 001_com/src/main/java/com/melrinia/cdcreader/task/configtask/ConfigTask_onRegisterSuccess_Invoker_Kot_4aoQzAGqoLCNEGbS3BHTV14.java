/*
 * Calls ConfigTask.onRegisterSuccess with the body of a Vert.x event-bus message, looking up the
 * bean by its identifier. A single shared instance is created on first use through get.
 */
package com.melrinia.cdcreader.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class ConfigTask_onRegisterSuccess_Invoker_Kot_4aoQzAGqoLCNEGbS3BHTV14
		implements Invoker {
	private static final AtomicReference INSTANCE = new AtomicReference();

	/**
	 * The bean object is also a supplier that returns itself, so target.get() yields the bean as a
	 * reference provider.
	 */
	private final Supplier target = (Supplier) Arc.container().bean("z2lx46cX5JviKea_N7M1s8r-vbM");

	public Object invoke(Object target, Object[] arguments) {
		InjectableReferenceProvider targetProvider = (InjectableReferenceProvider) this.target.get();
		// A fresh root context is made for each call; releasing it afterwards, on success or
		// failure, frees any dependent objects created for the target.
		CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual) null);
		CreationalContextImpl childContext = CreationalContextImpl.child(targetProvider,
				(CreationalContext) creationalContext);
		// The target argument is replaced by what the bean provides, which for this
		// application-scoped bean is its client proxy.
		target = targetProvider.get((CreationalContext) childContext);
		// The first argument must be a Message whose body is a String, or the casts throw
		// ClassCastException.
		Object param1 = ((Message) arguments[0]).body();
		try {
			((ConfigTask) target).onRegisterSuccess((String) param1);
			((CreationalContext) creationalContext).release();
			return null;
		} catch (Throwable e) {
			((CreationalContext) creationalContext).release();
			throw e;
		}
	}

	public static Invoker get() {
		Invoker instance = (Invoker) INSTANCE.get();
		if (instance == null) {
			// compareAndSet stores only the first instance if threads race, and each thread then
			// reads back that stored one.
			INSTANCE.compareAndSet(null, new ConfigTask_onRegisterSuccess_Invoker_Kot_4aoQzAGqoLCNEGbS3BHTV14());
			instance = (Invoker) INSTANCE.get();
		}
		return instance;
	}
}
