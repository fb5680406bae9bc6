/*
 * Stands in for ConfigTask wherever it is injected, and each overridden call looks up the current
 * application-scoped instance through the container and forwards to it.
 */
package com.melrinia.cdcreader.task.configtask;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.ShutdownEvent;

public class ConfigTask_ClientProxy extends ConfigTask implements ClientProxy {
	private final InjectableBean bean;

	private final InjectableContext context;

	public ConfigTask_ClientProxy(String beanId) {
		ArcContainer container = Arc.container();
		this.bean = container.bean(beanId);
		// Takes the first context registered for the bean's scope.
		this.context = container.getContexts(bean.getScope()).get(0);
	}

	/**
	 * Resolves the instance on every call; the proxy caches no instance.
	 */
	private ConfigTask delegate() {
		InjectableBean bean = this.bean;
		return (ConfigTask) ClientProxies.getApplicationScopedDelegate(this.context, bean);
	}

	@Override
	public Object arc_contextualInstance() {
		return (Object) this.delegate();
	}

	@Override
	public InjectableBean arc_bean() {
		return this.bean;
	}

	/**
	 * bean is null only while the superclass constructor runs, since the final field is assigned
	 * afterwards; calls made then fall back to ConfigTask's own method.
	 */
	public void onStop(ShutdownEvent event) {
		if (bean != null) {
			this.delegate().onStop(event);
			return;
		}
		super.onStop(event);
	}

	public String toString() {
		if (bean != null) {
			return this.delegate().toString();
		}
		return super.toString();
	}

	public void onRegisterSuccess(String message) {
		if (bean != null) {
			this.delegate().onRegisterSuccess(message);
			return;
		}
		super.onRegisterSuccess(message);
	}

	public void handleServiceConfig() {
		if (bean != null) {
			this.delegate().handleServiceConfig();
			return;
		}
		super.handleServiceConfig();
	}
}
