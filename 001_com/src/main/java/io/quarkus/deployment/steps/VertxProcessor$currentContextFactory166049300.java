/*
 * Asks a new VertxEventBusConsumerRecorder for its current-context factory and stores the result
 * in the startup context under "proxykey34", where later steps can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

// Generated Startup Task
public class VertxProcessor$currentContextFactory166049300 implements StartupTask {
   public void deploy(StartupContext context) {
      context.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
      Object[] SYNTHETIC_PARAMS = this.$quarkus$createArray();
      this.deploy_0(context, SYNTHETIC_PARAMS);
   }

   public void deploy_0(StartupContext context, Object[] SYNTHETIC_PARAMS) {
      VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
      Object contextFactory = recorder.currentContextFactory();
      context.putValue("proxykey34", contextFactory);
   }

   /**
    * The step takes no synthetic parameters, so the array it passes to deploy_0 is empty.
    */
   public Object[] $quarkus$createArray() {
      return new Object[0];
   }
}
