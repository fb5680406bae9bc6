/*
 * Registers MetricsResource with the ArC container as an application-scoped bean that needs one
 * DebeziumDatabaseConfig. The constructor builds a supplier for that dependency and fixes the
 * bean's types. create builds a MetricsResource through a child creational context, while get
 * returns one shared client proxy. Identity rests on the identifier string that getIdentifier,
 * equals and the proxy share.
 */
package com.melrinia.cdcreader.metrics;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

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

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class MetricsResource_Bean implements InjectableBean, Supplier {
   /**
    * Looking the bean up by MetricsResource or Object resolves to it; filled once in the
    * constructor.
    */
   private final Set types;

   private MetricsResource_ClientProxy proxy() {
      // The volatile field is read once, so the check and the return use the same reference.
      MetricsResource_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // This string must match getIdentifier, since the proxy finds the bean by it.
         proxy = new MetricsResource_ClientProxy("dSKW26NOUsdoivUkjXwXvMsLncQ");
         this.proxy = proxy;
      }

      return proxy;
   }

   private volatile MetricsResource_ClientProxy proxy;
   private final Supplier debeziumDatabaseConfigSupplier;

   public MetricsResource_Bean(Supplier debeziumDatabaseConfigProvider) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         HashSet annotations = new HashSet();
         // Must match MetricsResource's single-argument constructor; the dependency is its
         // parameter at position 0.
         Constructor constructor = Reflections.findConstructor(MetricsResource.class, new Class[]{DebeziumDatabaseConfig.class});
         Class injectedType = Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, classLoader);
         CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider(this, debeziumDatabaseConfigProvider, injectedType, qualifiers, annotations, constructor, 0, false);
         // Wrapping makes every get return the same injection-point provider.
         this.debeziumDatabaseConfigSupplier = new FixedValueSupplier(injectionPointProvider);
         this.types = Sets.of(Class.forName("com.melrinia.cdcreader.metrics.MetricsResource", false, classLoader), Object.class);
      } catch (Throwable thrown) {
         // Checked failures, such as ClassNotFoundException, propagate unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "dSKW26NOUsdoivUkjXwXvMsLncQ";
   }

   public MetricsResource create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            // Runtime exceptions pass unchanged; checked exceptions become CreationException.
            if (e instanceof RuntimeException) {
               throw (RuntimeException)e;
            } else {
               throw new CreationException(e);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public MetricsResource get(CreationalContext context) {
      // Hands out the shared proxy instead of a new instance.
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Object get() {
      return this;
   }

   private MetricsResource doCreate(CreationalContext context) {
      Object provider = this.debeziumDatabaseConfigSupplier.get();
      // The dependency is created under a child of the given context, which ties it to this
      // instance's creation.
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object databaseConfig = ((InjectableReferenceProvider)provider).get(childContext);
      return new MetricsResource((DebeziumDatabaseConfig)databaseConfig);
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return MetricsResource.class;
   }

   public boolean isSuppressed() {
      // Always false, so this bean is never suppressed.
      return false;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other != null) {
            if (other instanceof InjectableBean) {
               // Any InjectableBean reporting the same identifier counts as equal.
               return "dSKW26NOUsdoivUkjXwXvMsLncQ".equals(((InjectableBean)other).getIdentifier());
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public int hashCode() {
      // A constant hash, consistent with equality by identifier.
      return 1361361;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
