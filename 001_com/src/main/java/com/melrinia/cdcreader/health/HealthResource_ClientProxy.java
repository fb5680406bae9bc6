/*
 * Stands in for HealthResource on injection and forwards check and toString to the current
 * application-scoped instance taken from the scope's context. It is built from the bean
 * identifier, which selects the bean and the first context registered for its scope.
 */
package com.melrinia.cdcreader.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.eclipse.microprofile.health.HealthCheckResponse;

/**
 * ClientProxy class for HealthResource.
 */
public class HealthResource_ClientProxy extends HealthResource implements
    ClientProxy {

  private final InjectableBean bean;

  private final InjectableContext context;

  public HealthResource_ClientProxy(String beanId) {
    ArcContainer container = Arc.container();
    InjectableBean bean = (InjectableBean) container.bean(beanId);
    this.bean = bean;
    this.context = (InjectableContext) container.getContexts(
        bean.getScope()).get(0);
  }

  private HealthResource arc$delegate() {
    InjectableBean bean = this.bean;
    return (HealthResource) ClientProxies.getApplicationScopedDelegate(this.context,
        bean);
  }

  public Object arc_contextualInstance() {
    return arc$delegate();
  }

  public InjectableBean arc_bean() {
    return this.bean;
  }

  public String toString() {
    if (this.bean != null) {
      return arc$delegate().toString();
    } else {
      return super.toString();
    }
  }

  /**
   * Goes to the superclass only while bean is still null, which can happen only during superclass
   * construction, because the constructor fails otherwise.
   */
  public HealthCheckResponse check() {
    if (this.bean != null) {
      return arc$delegate().check();
    } else {
      return super.check();
    }
  }
}
