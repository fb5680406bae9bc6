/*
 * Stands in for ApplianceProvider wherever the bean is injected and forwards each call to the
 * current application-scoped instance. The constructor finds the bean by its identifier and takes
 * the first context registered for its scope, and every method call looks the instance up again
 * through them.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class ApplianceProvider_ClientProxy extends ApplianceProvider implements ClientProxy
{
  private final InjectableBean bean;

  private final InjectableContext context;

  public ApplianceProvider_ClientProxy(String identifier)
  {
    ArcContainer container = Arc.container();
    InjectableBean bean = container.bean(identifier);
    this.bean = bean;
    this.context = (InjectableContext)container.getContexts(bean.getScope()).get(0);
  }

  private ApplianceProvider arc$delegate()
  {
    InjectableBean bean = this.bean;
    InjectableContext context = this.context;
    return (ApplianceProvider)ClientProxies.getApplicationScopedDelegate(context, bean);
  }

  public Object arc_contextualInstance()
  {
    return arc$delegate();
  }

  public InjectableBean arc_bean()
  {
    return bean;
  }

  public String toString()
  {
    // bean is final and set in the constructor, so it is null only while the ApplianceProvider
    // constructor runs; any overridden method called during that time falls back to the
    // superclass.
    return bean != null ? arc$delegate().toString() : super.toString();
  }

  public Map<String, Object> getBasicConfig()
  {
    return bean != null ? arc$delegate().getBasicConfig() : super.getBasicConfig();
  }

  public Map<String, Object> getDataConfig()
  {
    return bean != null ? arc$delegate().getDataConfig() : super.getDataConfig();
  }
}
