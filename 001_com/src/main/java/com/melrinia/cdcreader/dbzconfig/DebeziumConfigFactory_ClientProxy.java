/*
 * Stands in for the application-scoped DebeziumConfigFactory. It subclasses the real class so it
 * fits wherever that type is injected, and it forwards each method it overrides to the current
 * contextual instance held by the container.
 */
package com.melrinia.cdcreader.dbzconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Properties;

import org.openapitools.client.model.ConnectorConfig;

/**
 * WARNING! This code was generated for the purpose of the Quarkus dependency injection.
 * Use with great care!
 */
public class DebeziumConfigFactory_ClientProxy extends com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory implements ClientProxy {

	private final InjectableBean bean;
	private final InjectableContext context;

	public DebeziumConfigFactory_ClientProxy(String beanId) {
		ArcContainer container = Arc.container();
		InjectableBean bean = container.bean(beanId);
		this.bean = bean;
		// The bean and the first context registered for its scope are looked up once here, then
		// reused by every later call.
		this.context = container.getContexts(bean.getScope()).get(0);
	}

	private com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory delegate() {
		InjectableBean bean = this.bean;
		// The instance is looked up on each call, so forwarded methods reach whichever instance
		// the context currently holds.
		return (com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
	}

	public Object arc_contextualInstance() {
		return delegate();
	}

	public InjectableBean arc_bean() {
		return bean;
	}

	public String toString() {
		// bean is still null while the superclass constructor runs, because fields are assigned
		// only after it returns. In that window, calls run the superclass's own code.
		return bean != null ? delegate().toString() : super.toString();
	}

	public Properties configFor(ConnectorConfig connectorConfig) {
		// Same null-bean fallback as toString; otherwise it returns the delegate's Properties for
		// the given ConnectorConfig.
		return bean != null ? delegate().configFor(connectorConfig) : super.configFor(connectorConfig);
		}
		}
