/*
 * Registers KafkaManager as an application-scoped bean in the Quarkus ArC container. create builds
 * a real KafkaManager, fetching a KafkaConfigFactory through the provider supplier on each call.
 * get never returns an instance; it hands out one shared client proxy. getIdentifier, equals and
 * the proxy constructor all use the same identifier string, which is how the container finds this
 * bean again from the proxy.
 */
package com.melrinia.cdcreader.kafka;

import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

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

public class KafkaManager_Bean implements InjectableBean<KafkaManager>,Supplier<Object> {
  
  /**
   * The bean can be injected as KafkaManager or as Object; the KafkaManager class comes from the
   * thread's context class loader.
   */
  private final Set<Type> types;
  
  /**
   * The supplier is called again on every create, so the factory provider is resolved only when an
   * instance is built.
   */
  private final Supplier<InjectableReferenceProvider<KafkaConfigFactory>> injectProviderSupplier;
  
  /**
   * Built on the first get; volatile so a proxy assigned by one thread is visible to others.
   */
  private volatile KafkaManager_ClientProxy proxy;
  
  private KafkaManager_ClientProxy proxy() {
    // The field is read once into a local, so the null check and the return see the same value.
    KafkaManager_ClientProxy proxy = this.proxy;
    if(proxy == null) {
      proxy = new KafkaManager_ClientProxy("bvbrcUa7BQkZ7_FTlumiUfJMYVY");
      this.proxy = proxy;
    }
    return proxy;
  }
  
  public KafkaManager_Bean(Supplier<InjectableReferenceProvider<KafkaConfigFactory>> injectProviderSupplier) {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    
    this.injectProviderSupplier = injectProviderSupplier;
    try {
      // initialize=false loads KafkaManager without running its static initialisers; a
      // ClassNotFoundException is rethrown unchanged, though the constructor declares no checked
      // exception.
      types = Sets.of(Class.forName("com.melrinia.cdcreader.kafka.KafkaManager", false, cl),Object.class);
    } catch(ClassNotFoundException e) {
      throw sneakyThrow(e);
    }
  }
  
  public String getIdentifier() {
    return "bvbrcUa7BQkZ7_FTlumiUfJMYVY";
  }
  
  public Object get() {
    return this;
  }
  
  private KafkaManager doCreate(CreationalContext<KafkaManager> creationalContext) {
    InjectableReferenceProvider<KafkaConfigFactory> lookup0 = injectProviderSupplier.get();
    // A child creational context ties the factory reference to this bean's creational context, so
    // the factory's dependents are released with it.
    CreationalContextImpl<KafkaConfigFactory> creationalContext0 = CreationalContextImpl.child(lookup0, creationalContext);
    KafkaConfigFactory arg0 = lookup0.get(creationalContext0);
    return new KafkaManager(arg0);
  }
  
  public KafkaManager create(CreationalContext<KafkaManager> creationalContext) {
    try {
      
      return doCreate(creationalContext);
    } catch(Exception e) {
      // Runtime exceptions pass through as they are; only checked ones are wrapped in
      // CreationException.
      if(e instanceof RuntimeException) {
        throw ((RuntimeException)e);
      }
      throw new CreationException(e);
    }
  }
  
  /**
   * The creational context is ignored; the proxy looks up the real instance from the application
   * context on every call.
   */
  public KafkaManager get(CreationalContext<KafkaManager> creationalContext) {
    return proxy();
  }
  
  public Set<Type> getTypes() {
    return types;
  }
  
  public Class<? extends Annotation> getScope() {
    return ApplicationScoped.class;
  }
  
  public Class<?> getBeanClass() {
    return KafkaManager.class;
  }
  
  public boolean isSuppressed() {
    return false;
  }
  
  /**
   * Equality goes only by identifier, so any InjectableBean reporting the same identifier counts
   * as equal.
   */
  public boolean equals(Object o) {
    if(this != o) {
      if(o != null) {
        if(o instanceof InjectableBean<?>) {
          return "bvbrcUa7BQkZ7_FTlumiUfJMYVY".equals(((InjectableBean<?>)o).getIdentifier());
        }
        return false;
      }
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // The hash is constant, so beans that are equal by identifier always hash alike.
    return 316818947;
  }
  
  public String toString() {
    return Beans.toString(this);
  }
  
  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original checked exception is thrown as it is;
    // the RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
