/*
 * Describes the application-scoped CommandPublishDbInfo bean to the ArC container, with bean types
 * Runnable, CommandPublishDbInfo and Object. create resolves three constructor arguments in order:
 * a DefaultApi and a DbInfoHandler from injected bean suppliers, and a DebeziumDatabaseConfig
 * through a provider that also carries injection-point details. It then constructs the object.
 * Callers of get receive one shared client proxy, built lazily on first call, which forwards to
 * the real instance held in the application context. Equality rests on the identifier string, the
 * same string the proxy uses to look this bean up.
 */
package com.melrinia.cdcreader.task.configtask.command;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.task.common.DbInfoHandler;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * Bean implementation for {@link com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo}.
 */
public class CommandPublishDbInfo_Bean implements InjectableBean<com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo>, Supplier<Object> {

   private final Set<Type> types;

   /**
    * Volatile so that a lazily built proxy is visible to other threads. With no lock, a race on
    * the first call can build two proxies, and the later write wins.
    */
   private volatile com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo_ClientProxy proxy;

   private com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo_ClientProxy proxy() {
      com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo_ClientProxy v = proxy;
      if (v == null) {
          v = new com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo_ClientProxy("ieYTq5w0tg-6kGwe0xgIQZu_FsQ");
          proxy = v;
      }
      return v;
   }

   private final Supplier<InjectableBean<?>> injectBeanSupplier2;

   private final Supplier<InjectableReferenceProvider<?>> injectBeanSupplier3;

   private final Supplier<InjectableBean<?>> injectBeanSupplier1;

   /**
    * delegateSupplier supplies the bean behind DebeziumDatabaseConfig. Unlike the other two
    * suppliers it is not stored; it is wrapped in the provider built below.
    */
   public CommandPublishDbInfo_Bean(Supplier<InjectableBean<?>> injectBeanSupplier1,Supplier<InjectableBean<?>> injectBeanSupplier2,Supplier<InjectableBean<?>> delegateSupplier) {
       try {
           ClassLoader cl = Thread.currentThread().getContextClassLoader();
           this.injectBeanSupplier1 = injectBeanSupplier1;
           this.injectBeanSupplier2 = injectBeanSupplier2;
           // Default qualifiers and an empty annotation set describe the injection point that is
           // presented while DebeziumDatabaseConfig is resolved.
           Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
           HashSet<Annotation> annotations = new HashSet<>();
           // The lookup is by the exact parameter list (DefaultApi, DbInfoHandler,
           // DebeziumDatabaseConfig). If the constructor signature changes, this lookup, the
           // provider's parameter index and the casts in doCreate must all change with it.
           Constructor<?> constructor = Reflections.findConstructor(CommandPublishDbInfo.class,
                        DefaultApi.class, DbInfoHandler.class, DebeziumDatabaseConfig.class);
           // The injection point's type is loaded through the context class loader without running
           // static initializers.
           Class<?> requiredType = Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, cl);
           // The third constructor argument is injected together with its injection point metadata
           CurrentInjectionPointProvider provider = new CurrentInjectionPointProvider(this, delegateSupplier,
                        (Type) requiredType, qualifiers, annotations, (Member) constructor, 2, false);
           // In the provider, index 2 marks the third constructor parameter. FixedValueSupplier
           // returns that same provider on every get.
           this.injectBeanSupplier3 = new FixedValueSupplier<InjectableReferenceProvider<?>>(provider);
           // Runnable is listed here and also in CommandRestart_Bean, so both beans match a lookup
           // by Runnable.
           this.types = Sets.of(Runnable.class, Class.forName("com.melrinia.cdcreader.task.configtask.command.CommandPublishDbInfo",
                        false, cl), Object.class);
       } catch (Throwable e) {
           throw rethrow(e);
       }
   }

   @Override
   public String getIdentifier() {
      return "ieYTq5w0tg-6kGwe0xgIQZu_FsQ";
   }

   @Override
   public Object get() {
      return this;
   }

   private CommandPublishDbInfo doCreate(CreationalContext<CommandPublishDbInfo> ctx) {
      // The argument order matches the constructor: supplier1 gives DefaultApi, supplier2 gives
      // DbInfoHandler and supplier3 gives DebeziumDatabaseConfig. Each child context records the
      // dependent objects made for its argument under ctx.
      InjectableReferenceProvider<Object> arg0 = (InjectableReferenceProvider<Object>) injectBeanSupplier1.get();
      CreationalContextImpl<Object> arg0CreationalContext = CreationalContextImpl.child(arg0, ctx);
      Object arg0Value = arg0.get(arg0CreationalContext);
      InjectableReferenceProvider<Object> arg1 = (InjectableReferenceProvider<Object>) injectBeanSupplier2.get();
      CreationalContextImpl<Object> arg1CreationalContext = CreationalContextImpl.child(arg1, ctx);
      Object arg1Value = arg1.get(arg1CreationalContext);
      // supplier3 returns the injection-point provider built in the constructor, not the config
      // bean itself.
      InjectableReferenceProvider<Object> arg2 = (InjectableReferenceProvider<Object>) this.injectBeanSupplier3.get();
      CreationalContextImpl<Object> arg2CreationalContext = CreationalContextImpl.child(arg2, ctx);
      Object arg2Value = arg2.get(arg2CreationalContext);
      return new CommandPublishDbInfo((DefaultApi) arg0Value, (DbInfoHandler) arg1Value, (DebeziumDatabaseConfig) arg2Value);
   }

   @Override
   public CommandPublishDbInfo create(CreationalContext<CommandPublishDbInfo> ctx) {
      try {
          return doCreate(ctx);
      } catch (Exception e) {
          // Runtime exceptions pass through unchanged, and checked ones are wrapped in
          // CreationException.
          if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
          } else {
              throw new CreationException(e);
          }
      }
   }

   @Override
   public CommandPublishDbInfo get(CreationalContext<CommandPublishDbInfo> ctx) {
       // Returns the shared proxy rather than a new instance, and ctx is ignored.
       return proxy();
   }

   @Override
   public Set<Type> getTypes() {
      return types;
   }

   @Override
   public Class<? extends Annotation> getScope() {
      return ApplicationScoped.class;
   }

   @Override
   public Class<?> getBeanClass() {
      return CommandPublishDbInfo.class;
   }

   @Override
   public boolean isSuppressed() {
      return false;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
      return true;
      }
      if (other == null) {
          return false;
      } 
      if (other instanceof InjectableBean<?>) {
          return getIdentifier().equals(((InjectableBean<?>) other).getIdentifier());
      } else {
          return false;
      }
   }

   @Override
   public int hashCode() {
      // A constant, so every instance of this class has the same hash.
      return -64584307;
   }

   @Override
   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable unchanged, without declaring checked exceptions.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
