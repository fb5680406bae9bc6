/*
 * Stands in for the application-scoped MetricsResource. Each call to relateDebeziumId, metrics or
 * toString fetches the current instance from the bean's context and forwards the call to it. The
 * bean and context are fixed when the proxy is built.
 */
package com.melrinia.cdcreader.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class MetricsResource_ClientProxy extends MetricsResource implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public MetricsResource_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(identifier);
      // Only the first context registered for the scope is used.
      this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
   }

   private MetricsResource delegate() {
      InjectableBean bean = this.bean;
      return (MetricsResource)ClientProxies.getApplicationScopedDelegate(this.context, bean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String relateDebeziumId() {
      // During the superclass constructor bean is not yet set, so the superclass method runs
      // instead.
      return this.bean != null ? this.delegate().relateDebeziumId() : super.relateDebeziumId();
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   public String metrics() {
      return this.bean != null ? this.delegate().metrics() : super.metrics();
   }
}
