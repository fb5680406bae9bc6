/*
 * Describes the application-scoped CommandFactory bean to the ArC container: its identifier, its
 * bean types, its scope, how to build an instance and which client proxy to hand out. create
 * builds a real CommandFactory by resolving the CommandPublishDbInfo and CommandRestart references
 * through the two injected suppliers, each under a child creational context of the one passed in.
 * get never returns that instance. It returns one shared client proxy, made lazily on first call,
 * which looks up the real instance in the application context on each method call. Equality rests
 * on the identifier string, which the proxy also uses to find this bean in the container.
 */
package com.melrinia.cdcreader.task.configtask.command;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Bean implementation for {@link com.melrinia.cdcreader.task.configtask.command.CommandFactory}.
 */
public class CommandFactory_Bean implements InjectableBean<com.melrinia.cdcreader.task.configtask.command.CommandFactory>, Supplier<Object> {

   private final Set<Type> types;

   /**
    * Volatile so that a proxy written by one thread is fully visible to others. The check-then-set
    * in proxy() holds no lock, so two threads racing on the first call can each build a proxy. The
    * later write replaces the earlier, and both proxies resolve the same bean through the
    * container.
    */
   private volatile com.melrinia.cdcreader.task.configtask.command.CommandFactory_ClientProxy proxy;

   private com.melrinia.cdcreader.task.configtask.command.CommandFactory_ClientProxy proxy() {
      com.melrinia.cdcreader.task.configtask.command.CommandFactory_ClientProxy v = proxy;
      if (v == null) {
          // The string passed here must equal the one getIdentifier returns, because the proxy
          // constructor finds its bean in the container by this identifier.
          v = new com.melrinia.cdcreader.task.configtask.command.CommandFactory_ClientProxy("H1YRjEow6hHxJdiX-cRElkdoN-g");
          proxy = v;
      }
      return v;
   }

   private final Supplier<InjectableBean<?>> injectBeanSupplier2;

   private final Supplier<InjectableBean<?>> injectBeanSupplier1;

   public CommandFactory_Bean(Supplier<InjectableBean<?>> injectBeanSupplier1,Supplier<InjectableBean<?>> injectBeanSupplier2) {
       try {
           // The context class loader makes the lookup below resolve through the application's
           // loader, and passing false to Class.forName loads the class without running its static
           // initializers.
           ClassLoader cl = Thread.currentThread().getContextClassLoader();
           this.injectBeanSupplier1 = injectBeanSupplier1;
           this.injectBeanSupplier2 = injectBeanSupplier2;
           // Only CommandFactory and Object are bean types, so a lookup by any other type does not
           // match this bean.
           this.types = Sets.of(Class.forName("com.melrinia.cdcreader.task.configtask.command.CommandFactory",
                        false, cl), Object.class);
       } catch (Throwable e) {
           // rethrow lets checked exceptions from Class.forName, such as ClassNotFoundException,
           // leave the constructor unchanged even though it declares none.
           throw rethrow(e);
       }
   }

   @Override
   public String getIdentifier() {
      return "H1YRjEow6hHxJdiX-cRElkdoN-g";
   }

   @Override
   public Object get() {
      return this;
   }

   private CommandFactory doCreate(CreationalContext<CommandFactory> ctx) {
      // The order follows the constructor: supplier1 yields the first argument
      // (CommandPublishDbInfo) and supplier2 the second (CommandRestart). Swapping them would make
      // the casts in the return statement fail with ClassCastException. Each child context records
      // the dependent objects made for its argument under ctx.
      InjectableReferenceProvider<Object> arg0 = (InjectableReferenceProvider<Object>) injectBeanSupplier1.get();
      CreationalContextImpl<Object> arg0CreationalContext = CreationalContextImpl.child(arg0, ctx);
      Object arg0Value = arg0.get(arg0CreationalContext);
      InjectableReferenceProvider<Object> arg1 = (InjectableReferenceProvider<Object>) injectBeanSupplier2.get();
      CreationalContextImpl<Object> arg1CreationalContext = CreationalContextImpl.child(arg1, ctx);
      Object arg1Value = arg1.get(arg1CreationalContext);
      return new CommandFactory((CommandPublishDbInfo) arg0Value, (CommandRestart) arg1Value);
   }

   @Override
   public CommandFactory create(CreationalContext<CommandFactory> ctx) {
      try {
          return doCreate(ctx);
      } catch (Exception e) {
          // Runtime exceptions propagate as they are, and checked ones are wrapped in
          // CreationException.
          if (e instanceof RuntimeException) {
                throw ((RuntimeException) e);
          } else {
              throw new CreationException(e);
          }
      }
   }

   @Override
   public CommandFactory get(CreationalContext<CommandFactory> ctx) {
       // Hands out the shared proxy instead of calling create, and ctx is ignored.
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
      return CommandFactory.class;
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
      // A fixed value, so every instance of this class hashes alike.
      return -911338267;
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
