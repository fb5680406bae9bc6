/*
 * Exposes the runtime TransactionManagerConfiguration as a synthetic CDI bean. A call to
 * get(context) runs create, then doCreate, then createSynthetic, which returns the static
 * Config.TransactionManagerConfiguration value. If that value is still null because runtime config
 * is not yet initialized, creation fails. doCreate wraps checked failures in a CreationException
 * whose message names the bean identifier. Equality rests only on that identifier.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.runtime.generated.Config;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class TransactionManagerConfiguration_MKzEHArNhGunkQwKzv5ymgPLeEs_Synthetic_Bean implements InjectableBean, Supplier {
   /**
    * Holds Object and TransactionManagerConfiguration; the latter is loaded by name without
    * running its static initializer.
    */
   private final Set types;
   /**
    * Empty, so the synthetic creational context receives no parameters.
    */
   private final Map params;

   public TransactionManagerConfiguration_MKzEHArNhGunkQwKzv5ymgPLeEs_Synthetic_Bean() {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         this.types = Sets.of(Object.class, Class.forName("io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration", false, classLoader));
         this.params = Collections.emptyMap();
      } catch (Throwable e) {
         throw rethrow$(e);
      }
   }

   public String getIdentifier() {
      return "MKzEHArNhGunkQwKzv5ymgPLeEs";
   }

   /**
    * As a Supplier this bean yields itself.
    */
   public Object get() {
      return this;
   }

   private TransactionManagerConfiguration doCreate(CreationalContext creationalContext) {
      try {
         // Wraps the caller's context with the empty params map and a second empty map.
         SyntheticCreationalContextImpl syntheticContext = new SyntheticCreationalContextImpl(creationalContext, this.params, Collections.emptyMap());

         TransactionManagerConfiguration configuration;
         try {
            configuration = this.createSynthetic(syntheticContext);
         } catch (Exception e) {
            // For example, an IllegalStateException produces "Error creating synthetic bean
            // [MKzEHArNhGunkQwKzv5ymgPLeEs]: java.lang.IllegalStateException: ...".
            String message = new StringBuilder().append("Error creating synthetic bean [").append(this.getIdentifier()).append("]: ").append(e.toString()).toString();
            throw new CreationException(message, e);
         }

         return configuration;
      } catch (Throwable e) {
         throw rethrow$(e);
      }
   }

   private TransactionManagerConfiguration createSynthetic(SyntheticCreationalContext context) {
      try {
         Object configuration = Config.TransactionManagerConfiguration;
         // A null value means the RUN_TIME config root has not been set yet, which happens if the
         // bean is requested too early.
         if (configuration != null) {
            return (TransactionManagerConfiguration)configuration;
         } else {
            throw new CreationException("Config root [io.quarkus.narayana.jta.runtime.TransactionManagerConfiguration] with config phase [RUN_TIME] not initialized yet.");
         }
      } catch (Throwable e) {
         throw rethrow$(e);
      }
   }

   public TransactionManagerConfiguration create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            // A RuntimeException, including the CreationException from doCreate, passes through
            // unchanged; any other exception is wrapped.
            if (e instanceof RuntimeException) {
               throw (RuntimeException) e;
            } else {
               throw new CreationException(e);
            }
         }
      } catch (Throwable e) {
         throw rethrow$(e);
      }
   }

   public TransactionManagerConfiguration get(CreationalContext context) {
      TransactionManagerConfiguration configuration = this.create(context);
      // The cast requires the context to be a CreationalContextImpl. If it has dependent
      // instances, the new instance is also registered with the parent context so those dependents
      // are tracked together.
      if (!((CreationalContextImpl)context).hasDependentInstances()) {
         return configuration;
      } else {
         CreationalContextImpl.addDependencyToParent(this, configuration, context);
         return configuration;
      }
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getBeanClass() {
      return TransactionManagerConfiguration.class;
   }

   public Class getImplementationClass() {
      return TransactionManagerConfiguration.class;
   }

   public InjectableBean.Kind getKind() {
      return InjectableBean.Kind.SYNTHETIC;
   }

   /**
    * Any InjectableBean with the same identifier counts as equal, whatever its class.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null) {
         return o instanceof InjectableBean ? this.getIdentifier().equals(((InjectableBean)o).getIdentifier()) : false;
      } else {
         return false;
      }
   }

   public int hashCode() {
      // A constant hash is consistent with equals here, because every instance of this class
      // returns the same identifier.
      return 2137714765;
   }

   public String toString() {
      return Beans.toString(this);
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
