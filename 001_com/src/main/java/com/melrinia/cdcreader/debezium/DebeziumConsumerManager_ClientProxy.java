/*
 * Stands in for DebeziumConsumerManager wherever it is injected, and forwards start, stop, update
 * and toString to the application-scoped instance held by the container. The constructor finds the
 * bean by identifier and takes the first context registered for its scope. Each forwarded call
 * then asks that context for the current instance.
 */
package com.melrinia.cdcreader.debezium;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ConnectorConfig;

/**
 * ClientProxy class for DebeziumConsumerManager.
 */
public class DebeziumConsumerManager_ClientProxy extends DebeziumConsumerManager
    implements ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  /**
   * A null bean from the lookup fails here on getScope, so after construction bean is never null.
   */
  public DebeziumConsumerManager_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    InjectableBean bean = (InjectableBean) container.bean(beanId);
    this.bean = bean;
    this.context = (InjectableContext) container.getContexts(
        bean.getScope()).get(0);
  }

  private DebeziumConsumerManager arc$delegate() {
    InjectableBean bean = this.bean;
    return (DebeziumConsumerManager) ClientProxies.getApplicationScopedDelegate(
        this.context, bean);
  }

  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  /**
   * bean is null only while the superclass constructor runs, before this class's fields are set;
   * calls made during that time go to the superclass.
   */
  public void stop(ConnectorConfig connectorConfig) {
    if (this.bean != null) {
      arc$delegate().stop(connectorConfig);
    } else {
      super.stop(connectorConfig);
    }
  }

  public String toString() {
    if (this.bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }

  public void start(ConnectorConfig connectorConfig) {
    if (this.bean != null) {
      arc$delegate().start(connectorConfig);
    } else {
      super.start(connectorConfig);
    }
  }

  public void update(ConnectorConfig connectorConfig) {
    if (this.bean != null) {
      arc$delegate().update(connectorConfig);
    } else {
      super.update(connectorConfig);
    }
  }
}
