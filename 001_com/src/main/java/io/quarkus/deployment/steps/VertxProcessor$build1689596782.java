/*
 * Registers four event-bus consumers and then starts Vert.x during startup. deploy_0 creates four
 * invoker objects, stores each in the startup context under its own key, and reads each back to
 * build an EventConsumerInfo bound to one address: "registerSuccess", "discoveryInitialized"
 * twice, or "dbInfoSuccess". The list goes to VertxEventBusConsumerRecorder.configureVertx
 * together with the Vert.x supplier stored under "proxykey63" and the ShutdownContext. forceStart
 * then runs on the same supplier, and its result is published as "proxykey84". The step therefore
 * depends on an earlier step having stored "proxykey63".
 */
package io.quarkus.deployment.steps;

import com.melrinia.cdcreader.task.DbInfoTask_onRegisterSuccess_LazyInvoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI;
import com.melrinia.cdcreader.task.MetricsTask_scheduleMetricsEmit_LazyInvoker_DUCo2gdlAARtejkb9Vy4wXDewR4;
import com.melrinia.cdcreader.task.StatusTask_startReportingStatus_LazyInvoker_r47O5CuM5LnZf49lKq35gnuMsZc;
import com.melrinia.cdcreader.task.configtask.ConfigTask_onRegisterSuccess_LazyInvoker_Kot_4aoQzAGqoLCNEGbS3BHTV14;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.ConsumeEvent_Proxy_AnnotationLiteral;
import io.quarkus.vertx.runtime.EventConsumerInfo;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

// Generated Startup Task
public class VertxProcessor$build1689596782 implements StartupTask {
   /**
    * Records the step name on the context, then hands the work to deploy_0 with the empty array
    * from $quarkus$createArray.
    */
   public void deploy(StartupContext context) {
      context.setCurrentBuildStepName("VertxProcessor.build");
      Object[] SYNTHETIC_PARAMS = this.$quarkus$createArray();
      this.deploy_0(context, SYNTHETIC_PARAMS);
   }

   public void deploy_0(StartupContext context, Object[] SYNTHETIC_PARAMS) {
      try {
         VertxEventBusConsumerRecorder recorder = new VertxEventBusConsumerRecorder();
         DbInfoTask_onRegisterSuccess_LazyInvoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI dbInfoInvoker = new DbInfoTask_onRegisterSuccess_LazyInvoker_SDXMKFlvcjZbLDtmDXY4EAvgcKI();
         // Each invoker is stored under a key here and read back by that key further down, so the
         // key, not the local variable, ties an invoker to its consumer.
         context.putValue("proxykey80", new RuntimeValue(dbInfoInvoker));
         StatusTask_startReportingStatus_LazyInvoker_r47O5CuM5LnZf49lKq35gnuMsZc statusInvoker = new StatusTask_startReportingStatus_LazyInvoker_r47O5CuM5LnZf49lKq35gnuMsZc();
         context.putValue("proxykey81", new RuntimeValue(statusInvoker));
         MetricsTask_scheduleMetricsEmit_LazyInvoker_DUCo2gdlAARtejkb9Vy4wXDewR4 metricsInvoker = new MetricsTask_scheduleMetricsEmit_LazyInvoker_DUCo2gdlAARtejkb9Vy4wXDewR4();
         context.putValue("proxykey82", new RuntimeValue(metricsInvoker));
         ConfigTask_onRegisterSuccess_LazyInvoker_Kot_4aoQzAGqoLCNEGbS3BHTV14 configInvoker = new ConfigTask_onRegisterSuccess_LazyInvoker_Kot_4aoQzAGqoLCNEGbS3BHTV14();
         context.putValue("proxykey83", new RuntimeValue(configInvoker));
         // Capacity 4 matches the four consumers added below.
         ArrayList eventConsumers = new ArrayList(4);
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         // Loads the codec class by name through the context class loader; passing false means no
         // static initializer runs. The same lookup is repeated for every consumer.
         Class codecClass = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
         ConsumeEvent_Proxy_AnnotationLiteral annotation = new ConsumeEvent_Proxy_AnnotationLiteral(false, codecClass, true, false, "registerSuccess");
         RuntimeValue invoker = (RuntimeValue) context.getValue("proxykey80");
         EventConsumerInfo info = new EventConsumerInfo(annotation, false, false, false, invoker);
         eventConsumers.add(info);
         codecClass = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
         // This consumer and the next both use the "discoveryInitialized" address, each with its
         // own invoker, so two consumers are registered for one address.
         annotation = new ConsumeEvent_Proxy_AnnotationLiteral(false, codecClass, true, false, "discoveryInitialized");
         invoker = (RuntimeValue) context.getValue("proxykey81");
         info = new EventConsumerInfo(annotation, false, false, false, invoker);
         eventConsumers.add(info);
         codecClass = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
         annotation = new ConsumeEvent_Proxy_AnnotationLiteral(false, codecClass, true, false, "discoveryInitialized");
         invoker = (RuntimeValue) context.getValue("proxykey82");
         info = new EventConsumerInfo(annotation, false, false, false, invoker);
         eventConsumers.add(info);
         codecClass = Class.forName("io.quarkus.vertx.LocalEventBusCodec", false, classLoader);
         annotation = new ConsumeEvent_Proxy_AnnotationLiteral(false, codecClass, true, false, "dbInfoSuccess");
         invoker = (RuntimeValue) context.getValue("proxykey83");
         info = new EventConsumerInfo(annotation, false, false, false, invoker);
         eventConsumers.add(info);
         // An empty runtime config map and an empty list of extra codecs are passed to
         // configureVertx.
         HashMap runtimeConfig = new HashMap<>();
         ArrayList extraCodecs = new ArrayList<>();
         // The Vert.x supplier must already have been stored under "proxykey63" by an earlier
         // startup step.
         Supplier vertxSupplier = (Supplier) context.getValue("proxykey63");
         recorder.configureVertx(vertxSupplier, eventConsumers, ((LaunchMode) (LaunchMode.valueOf("NORMAL"))), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), runtimeConfig, extraCodecs);
         // forceStart runs only after configureVertx has received the consumers. Its result is
         // stored as "proxykey84" for later steps.
         Object vertx = recorder.forceStart((Supplier) context.getValue("proxykey63"));
         context.putValue("proxykey84", vertx);
      } catch (Throwable e) {
         throw rethrow$(e);
      }
   }

   public Object[] $quarkus$createArray() {
      return new Object[0];
   }

   /**
    * The unchecked cast to T lets a checked exception escape without being declared. The method
    * never returns normally; the RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
