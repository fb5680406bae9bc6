/*
 * Stands in for the application-scoped LocalProvider. Each call to getBasicConfig, getDataConfig
 * or toString fetches the current instance from the bean's context and forwards the call to it.
 * The bean and context are resolved once, at construction, from the container.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

public class LocalProvider_ClientProxy extends LocalProvider implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public LocalProvider_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(identifier);
      // Only the first context registered for the bean's scope is used.
      this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
   }

   private LocalProvider delegate() {
      InjectableBean bean = this.bean;
      return (LocalProvider)ClientProxies.getApplicationScopedDelegate(this.context, bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      // bean is still null while the LocalProvider superclass constructor runs, so calls made then
      // fall back to the superclass code.
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   public Map<String, Object> getBasicConfig() {
      return this.bean != null ? this.delegate().getBasicConfig() : super.getBasicConfig();
   }

   public Map<String, Object> getDataConfig() {
      return this.bean != null ? this.delegate().getDataConfig() : super.getDataConfig();
   }
}
