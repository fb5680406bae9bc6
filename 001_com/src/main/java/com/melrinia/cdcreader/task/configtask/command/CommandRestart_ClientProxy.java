/*
 * Stands in for CommandRestart, forwarding run and toString to the application-scoped instance,
 * which is fetched from the captured context on each call. The constructor resolves the bean by
 * identifier and keeps the first context registered for its scope. Subclassing CommandRestart lets
 * the proxy be injected wherever CommandRestart or Runnable is expected.
 */
package com.melrinia.cdcreader.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

/**
 * ClientProxy implementation for {@link com.melrinia.cdcreader.task.configtask.command.CommandRestart}.
 */
public class CommandRestart_ClientProxy extends com.melrinia.cdcreader.task.configtask.command.CommandRestart implements ClientProxy {

   private final InjectableBean bean;

   private final InjectableContext context;

   public CommandRestart_ClientProxy(String beanId) {
       ArcContainer container = Arc.container();
       this.bean = container.bean(beanId);
       // Only the first context for the bean's scope is used.
       this.context = container.getContexts(this.bean.getScope()).get(0);
   }

    private com.melrinia.cdcreader.task.configtask.command.CommandRestart arc$delegate() {
      com.melrinia.cdcreader.task.configtask.command.CommandRestart result = (com.melrinia.cdcreader.task.configtask.command.CommandRestart) ClientProxies.getApplicationScopedDelegate(context, bean);
      return result;
   }

   @Override
   public Object arc_contextualInstance() {
      return arc$delegate();
   }

   @Override
   public InjectableBean arc_bean() {
      return bean;
   }

   @Override
   public void run() {
      // While the superclass constructor is still running, bean is null and the call falls through
      // to the superclass's own run.
      if(this.bean != null) {
         this.arc$delegate().run();
      }else {
         super.run();
      }
   }

   @Override
   public String toString() {
      if(this.bean != null) {
         // Once bean is set, the returned text is that of the real instance rather than of the
         // proxy.
         return this.arc$delegate().toString();
      }
      return super.toString();
   }

}
