/*
 * Registers LocalProvider with the ArC container as an application-scoped bean. The constructor
 * resolves suppliers for the four constructor dependencies and fixes the bean's types. create
 * builds a real LocalProvider by pulling each dependency through a child creational context, while
 * get hands out one shared client proxy. Bean identity comes from the identifier string, which
 * getIdentifier, equals and the proxy lookup all use. isSuppressed ties the bean's availability to
 * the cloud.provider property.
 */
package com.melrinia.cdcreader.kafkaconfig;

import com.melrinia.cdcreader.data.CpInfo;
import com.melrinia.cdcreader.data.DiscoveryInfo;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.runtime.SuppressConditions;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class LocalProvider_Bean implements InjectableBean, Supplier {
   /**
    * Types the bean can be looked up by, returned as-is from getTypes; filled once in the
    * constructor.
    */
   private final Set types;

   private LocalProvider_ClientProxy proxy() {
      // The volatile field is read once into a local, so the null check and the return see the
      // same value.
      LocalProvider_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         // The proxy finds this bean by identifier, so this string must stay identical to the one
         // returned by getIdentifier.
         proxy = new LocalProvider_ClientProxy("wM0S9DrnAISmUO6g8TWBeACint8");
         this.proxy = proxy;
      }

      return proxy;
   }

   private volatile LocalProvider_ClientProxy proxy;
   private final Supplier kafkaTlsConfigSupplier;
   private final Supplier apicurioTlsConfigSupplier;
   private final Supplier discoveryInfoSupplier;
   private final Supplier cpInfoSupplier;

   /**
    * Suppliers arrive in LocalProvider's constructor parameter order. Only the first two are
    * wrapped with injection-point metadata; the other two are stored as passed.
    */
   public LocalProvider_Bean(Supplier kafkaTlsConfigProvider, Supplier apicurioTlsConfigProvider, Supplier discoveryInfoProvider, Supplier cpInfoProvider) {
      try {
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

         Set qualifiers;
         HashSet annotations;
         Constructor constructor;
         Class injectedType;
         CurrentInjectionPointProvider injectionPointProvider;
         qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         annotations = new HashSet();
         // The parameter list must match LocalProvider's constructor exactly; the position passed
         // below (0, then 1) indexes into this list.
         constructor = Reflections.findConstructor(LocalProvider.class, new Class[]{KafkaTLSConfig.class, ApicurioTLSConfig.class, DiscoveryInfo.class, CpInfo.class});
         // Passing false to Class.forName loads the type without running its static initializer.
         injectedType = Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig", false, classLoader);
         injectionPointProvider = new CurrentInjectionPointProvider(this, kafkaTlsConfigProvider, injectedType, qualifiers, annotations, constructor, 0, false);
         // The wrapper keeps returning the same injection-point provider on every get.
         this.kafkaTlsConfigSupplier = new FixedValueSupplier(injectionPointProvider);
         qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
         annotations = new HashSet();
         constructor = Reflections.findConstructor(LocalProvider.class, new Class[]{KafkaTLSConfig.class, ApicurioTLSConfig.class, DiscoveryInfo.class, CpInfo.class});
         injectedType = Class.forName("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", false, classLoader);
         injectionPointProvider = new CurrentInjectionPointProvider(this, apicurioTlsConfigProvider, injectedType, qualifiers, annotations, constructor, 1, false);
         this.apicurioTlsConfigSupplier = new FixedValueSupplier(injectionPointProvider);
         this.discoveryInfoSupplier = discoveryInfoProvider;
         this.cpInfoSupplier = cpInfoProvider;
         // Looking the bean up by LocalProvider, KafkaConfigProvider or Object resolves to it.
         this.types = Sets.of(Class.forName("com.melrinia.cdcreader.kafkaconfig.LocalProvider", false, classLoader), Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaConfigProvider", false, classLoader), Object.class);
      } catch (Throwable thrown) {
         // Any failure, including a checked ClassNotFoundException from Class.forName, propagates
         // unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   public String getIdentifier() {
      return "wM0S9DrnAISmUO6g8TWBeACint8";
   }

   public LocalProvider create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped in
            // CreationException.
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

   public LocalProvider get(CreationalContext context) {
      // Callers get the shared proxy, not a fresh instance; the real instance comes from create
      // through the context.
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Object get() {
      // As a Supplier, the bean yields itself.
      return this;
   }

   private LocalProvider doCreate(CreationalContext context) {
      // Dependencies are resolved in constructor-argument order, each under its own child of the
      // given context. The casts in the final line throw ClassCastException if a provider returns
      // another type.
      Object provider = this.kafkaTlsConfigSupplier.get();
      CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object kafkaTlsConfig = ((InjectableReferenceProvider)provider).get(childContext);
      provider = this.apicurioTlsConfigSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object apicurioTlsConfig = ((InjectableReferenceProvider)provider).get(childContext);
      provider = this.discoveryInfoSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object discoveryInfo = ((InjectableReferenceProvider)provider).get(childContext);
      provider = this.cpInfoSupplier.get();
      childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, context);
      Object cpInfo = ((InjectableReferenceProvider)provider).get(childContext);
      return new LocalProvider((KafkaTLSConfig)kafkaTlsConfig, (ApicurioTLSConfig)apicurioTlsConfig, (DiscoveryInfo)discoveryInfo, (CpInfo)cpInfo);
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return LocalProvider.class;
   }

   public boolean isSuppressed() {
      // The bean is suppressed exactly when suppressIfProperty returns true for the cloud.provider
      // property and value local, with false passed for the missing-property flag.
      if (!SuppressConditions.suppressIfProperty("cloud.provider", "local", false)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other != null) {
            if (other instanceof InjectableBean) {
               // Any InjectableBean with the same identifier counts as equal, even if it is a
               // different object.
               return "wM0S9DrnAISmUO6g8TWBeACint8".equals(((InjectableBean)other).getIdentifier());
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
      // A fixed hash, so the two beans equal by identifier also share a hash code.
      return -1252440356;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      throw (E)thrown;
   }
}
