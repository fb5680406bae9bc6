/*
 * Sets up virtual-thread support during startup and publishes the result. The recorder receives
 * the VirtualThreadsConfig held in Config.VirtualThreadsConfig_2, the ShutdownContext already in
 * the startup context, and the NORMAL launch mode. The supplier it then reports is stored under
 * "proxykey15" for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.quarkus.virtual.threads.VirtualThreadsRecorder;

// Generated Startup Task
public class VirtualThreadsProcessor$setup282338138 implements StartupTask {
   public void deploy(StartupContext context) {
      context.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
      Object[] SYNTHETIC_PARAMS = this.$quarkus$createArray();
      this.deploy_0(context, SYNTHETIC_PARAMS);
   }

   public void deploy_0(StartupContext context, Object[] SYNTHETIC_PARAMS) {
      VirtualThreadsRecorder recorder = new VirtualThreadsRecorder();
      VirtualThreadsConfig config = Config.VirtualThreadsConfig_2;
      // LaunchMode.valueOf("NORMAL") fixes the mode to NORMAL. The ShutdownContext must already be
      // present in the context.
      recorder.setupVirtualThreads(config, (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), ((LaunchMode) (LaunchMode.valueOf("NORMAL"))));
      // The supplier is read only after setupVirtualThreads has run, so it reflects the setup just
      // performed.
      Object currentSupplier = recorder.getCurrentSupplier();
      context.putValue("proxykey15", currentSupplier);
   }

   public Object[] $quarkus$createArray() {
      return new Object[0];
   }
}
