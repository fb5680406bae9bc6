/*
 * Describes HealthResource to the dependency-injection container: its bean types, application
 * scope, how to build it and what to return on lookup. It has no dependencies, so creation is a
 * plain constructor call. Lookups receive one lazily built client proxy that reaches the scoped
 * instance on each call.
 */
package com.melrinia.cdcreader.health;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Bean class for HealthResource.
 */
public class HealthResource_Bean implements InjectableBean, Supplier {

  private final Set types;

  /**
   * Cached proxy, volatile so other threads see it fully built; concurrent first calls may each
   * build one, and either resolves the same bean by identifier.
   */
  private volatile HealthResource_ClientProxy proxy;

  private HealthResource_ClientProxy proxy() {
    HealthResource_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new HealthResource_ClientProxy(getIdentifier());
      this.proxy = proxy;
    }
    return proxy;
  }

  public HealthResource_Bean() {
    try {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      // Types are the managed class and Object. The class is loaded through the context class
      // loader without running static initializers, and any failure leaves through rethrow.
      this.types = Sets.of(
          Class.forName("com.melrinia.cdcreader.health.HealthResource", false,
              classLoader), Object.class);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Used by the client proxy to find this bean in the container, and compared by equals.
   */
  public String getIdentifier() {
    return "V2fI4Eu55oMECloKe0tZNXtlpOc";
  }

  public Object get() {
    return this;
  }

  private HealthResource doCreate(CreationalContext creationalContext) {
    return new HealthResource();
  }

  /**
   * Runtime exceptions pass through, checked ones are wrapped in CreationException, and all are
   * then rethrown unchanged.
   */
  public HealthResource create(CreationalContext creationalContext) {
    try {
      try {
        return doCreate(creationalContext);
      } catch (Exception e) {
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw new CreationException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Hands out the proxy, not a fresh HealthResource; the creational context is not used here.
   */
  public HealthResource get(CreationalContext creationalContext) {
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return HealthResource.class;
  }

  public boolean isSuppressed() {
    return false;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (object != null) {
      if (object instanceof InjectableBean) {
        InjectableBean other = (InjectableBean) object;
        return getIdentifier().equals(other.getIdentifier());
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Constant hash, so beans that are equal by identifier always hash alike.
   */
  public int hashCode() {
    return -2084500630;
  }

  public String toString() {
    return Beans.toString(this);
  }

  /**
   * Throws any Throwable unchecked through an erased cast; the return type just lets callers write
   * throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x)
      throws T {
    throw (T) x;
  }
}
