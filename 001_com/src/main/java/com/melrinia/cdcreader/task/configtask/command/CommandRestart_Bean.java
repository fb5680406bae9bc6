/*
 * Describes the application-scoped CommandRestart bean to the ArC container, with bean types
 * Runnable, Object and CommandRestart. It has no dependencies, so create simply calls the
 * no-argument constructor and wraps any checked exception in CreationException. get hands out one
 * client proxy, made lazily on first call, which finds the real instance in the application
 * context. The identifier string links the proxy back to this bean and also decides equality.
 */
package com.melrinia.cdcreader.task.configtask.command;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Bean implementation for {@link com.melrinia.cdcreader.task.configtask.command.CommandRestart}.
 */
public class CommandRestart_Bean implements InjectableBean<com.melrinia.cdcreader.task.configtask.command.CommandRestart>, Supplier<Object> {

   private final Set<Type> types;

   /**
    * Volatile for cross-thread visibility of the lazily built proxy. Because there is no lock, a
    * first-call race can build two proxies, and the later write wins.
    */
   private volatile com.melrinia.cdcreader.task.configtask.command.CommandRestart_ClientProxy proxy;

   private com.melrinia.cdcreader.task.configtask.command.CommandRestart_ClientProxy proxy() {
      com.melrinia.cdcreader.task.configtask.command.CommandRestart_ClientProxy v = proxy;
      if (v == null) {
          // This string must match the one getIdentifier returns so that the proxy's container
          // lookup finds this bean.
          v = new com.melrinia.cdcreader.task.configtask.command.CommandRestart_ClientProxy("WactqnGhIh6iH7J50GCZoEZ6xo4");
          proxy = v;
      }
      return v;
   }

   public CommandRestart_Bean() {
       try {
           ClassLoader cl = Thread.currentThread().getContextClassLoader();
           // The types form a set, so their order here has no effect. The class is loaded through
           // the context class loader without initialization.
           this.types = Sets.of(Runnable.class, Object.class, Class.forName("com.melrinia.cdcreader.task.configtask.command.CommandRestart",
                        false, cl));
       } catch (Throwable e) {
           // Checked exceptions from Class.forName leave unchanged through rethrow even though the
           // constructor declares none.
           throw rethrow(e);
       }
   }

   @Override
   public String getIdentifier() {
      return "WactqnGhIh6iH7J50GCZoEZ6xo4";
   }

   @Override
   public Object get() {
      return this;
   }

   private CommandRestart doCreate(CreationalContext<CommandRestart> ctx) {
      // With no injected arguments, nothing is recorded under ctx.
      return new CommandRestart();
   }

   @Override
   public CommandRestart create(CreationalContext<CommandRestart> ctx) {
      try {
          return doCreate(ctx);
      } catch (Exception e) {
          if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
          } else {
              throw new CreationException(e);
          }
      }
   }

   @Override
   public CommandRestart get(CreationalContext<CommandRestart> ctx) {
       // Always returns the shared proxy, and ctx is not used.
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
      return CommandRestart.class;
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
      // Any InjectableBean with the same identifier counts as equal, whatever its class.
      if (other instanceof InjectableBean<?>) {
          return getIdentifier().equals(((InjectableBean<?>) other).getIdentifier());
      } else {
          return false;
      }
   }

   @Override
   public int hashCode() {
      // The same fixed value for every instance of this class.
      return 1799816664;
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
