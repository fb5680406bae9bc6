/*
 * Stands in for CommandFactory wherever it is injected and forwards each call to the current
 * application-scoped instance. The constructor finds the bean by its identifier and keeps the
 * first context registered for the bean's scope. Each forwarded call then asks that context for
 * the instance, so the real object is obtained only when a method is actually called.
 */
package com.melrinia.cdcreader.task.configtask.command;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.openapitools.client.model.ServiceConfig;

/**
 * ClientProxy implementation for {@link com.melrinia.cdcreader.task.configtask.command.CommandFactory}.
 */
public class CommandFactory_ClientProxy extends com.melrinia.cdcreader.task.configtask.command.CommandFactory implements ClientProxy {

   private final InjectableBean bean;

   private final InjectableContext context;

   public CommandFactory_ClientProxy(String beanId) {
       ArcContainer container = Arc.container();
       this.bean = container.bean(beanId);
       // Only the first context registered for the scope is kept and used for every later lookup.
       this.context = container.getContexts(this.bean.getScope()).get(0);
   }

    private com.melrinia.cdcreader.task.configtask.command.CommandFactory arc$delegate() {
      com.melrinia.cdcreader.task.configtask.command.CommandFactory result = (com.melrinia.cdcreader.task.configtask.command.CommandFactory) ClientProxies.getApplicationScopedDelegate(context, bean);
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
   public Runnable getCommand(ServiceConfig.CommandEnum command) {
      // bean is null only while the superclass constructor runs, before these fields are assigned.
      // In that window the call goes to the superclass's own method rather than to a delegate.
      if(this.bean != null) {
         return this.arc$delegate().getCommand(command);
      }
      return super.getCommand(command);
   }

   @Override
   public String toString() {
      if(this.bean != null) {
         return this.arc$delegate().toString();
      }
      return super.toString();
   }

}
