/*
 * Registers the ApicurioTLSConfig mapping as a synthetic bean. ArC's ConfigMappingCreator builds
 * its instance from two parameters: the prefix "apicuriorequest" and the mapping interface class.
 * Each create first resolves the current InjectionPoint through an InjectionPointProvider and
 * stores it under its type with no qualifiers. It then passes the params and injection points to
 * the creator in a SyntheticCreationalContext. get builds a new instance on every call and
 * registers it with the parent context only when dependents were recorded.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ConfigMappingCreator;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.spi.InjectionPoint;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class ApicurioTLSConfig_jNQTx_GocPLh5W9FE_nVPNKaBSA_Synthetic_Bean implements InjectableBean<ApicurioTLSConfig>,Supplier<Object> {
  
  private final Set<Type> types;
  
  /**
   * Parameters read by ConfigMappingCreator; they are set once in the constructor and shared by
   * every create.
   */
  private final Map<String, Object> params;
  
  private final Supplier<InjectableReferenceProvider<InjectionPoint>> injectProviderSupplier;
  
  public ApicurioTLSConfig_jNQTx_GocPLh5W9FE_nVPNKaBSA_Synthetic_Bean() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    
    InjectionPointProvider injectionPointProvider = new InjectionPointProvider();
    
    
    // FixedValueSupplier returns the same InjectionPointProvider on every call.
    injectProviderSupplier = new FixedValueSupplier(injectionPointProvider);
    try {
      types = Sets.of(new Type[] { Object.class,Class.forName("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", false, cl) });
      
      Map<String, Object> tempMap = new HashMap<String, Object>();
      tempMap.put("prefix", "apicuriorequest");
      // The same interface class is passed as the "type" parameter, which tells the creator which
      // mapping to build.
      tempMap.put("type", Class.forName("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", false, Thread.currentThread().getContextClassLoader()));
      params = tempMap;
    } catch(ClassNotFoundException e) {
      throw sneakyThrow(e);
    }
    
  }
  
  public String getIdentifier() {
    return "jNQTx_GocPLh5W9FE-nVPNKaBSA";
  }
  
  public Object get() {
    return this;
  }
  
  private ApicurioTLSConfig doCreate(CreationalContext<ApicurioTLSConfig> creationalContext) {
    Map<Object, Object> injectionPoints = new HashMap<Object, Object>();
    
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      Class<?> injectionPointClass = Class.forName("jakarta.enterprise.inject.spi.InjectionPoint", false, cl);
      // The key names only the InjectionPoint type; null means no qualifiers are attached.
      SyntheticCreationalContextImpl.TypeAndQualifiers typeAndQualifiers0 = new SyntheticCreationalContextImpl.TypeAndQualifiers(injectionPointClass, null);
      InjectableReferenceProvider<InjectionPoint> lookup0 = injectProviderSupplier.get();
      CreationalContextImpl<InjectionPoint> creationalContext0 = CreationalContextImpl.child(lookup0, creationalContext);
      // Resolves the injection point that is current for this creation, under a child creational
      // context.
      InjectionPoint arg0 = lookup0.get(creationalContext0);
      
      injectionPoints.put(typeAndQualifiers0, arg0);
    }
    catch(RuntimeException e) {
      // Runtime failures are wrapped with the bean identifier for diagnosis; a
      // ClassNotFoundException is rethrown unchanged.
      throw new RuntimeException("Error injecting synthetic injection point of bean: jNQTx_GocPLh5W9FE-nVPNKaBSA", e);
    }
    catch(ClassNotFoundException e) {
      throw sneakyThrow(e);
    }
    
    // The creator receives the caller's creational context, the fixed params and the resolved
    // injection points together.
    SyntheticCreationalContext syntheticCreationalContext = new SyntheticCreationalContextImpl(creationalContext, this.params, injectionPoints);
    try {
      return createSynthetic(syntheticCreationalContext);
    } catch(Exception e) {
      // e.toString() puts the cause's type and message into the top-level error text.
      String msg = "Error creating synthetic bean [" + "jNQTx_GocPLh5W9FE-nVPNKaBSA" + "]: " + e.toString();
      throw new CreationException(msg, e);
    }
  }
  
  private ApicurioTLSConfig createSynthetic(SyntheticCreationalContext context) {
    
    
    // A new creator is built for each instance; nothing is kept between creations.
    ConfigMappingCreator orig = new ConfigMappingCreator();
    ApicurioTLSConfig object = (ApicurioTLSConfig) orig.create(context);
    return object;
  }
  
  public ApicurioTLSConfig create(CreationalContext<ApicurioTLSConfig> creationalContext) {
    try {
      
      return doCreate(creationalContext);
    } catch(Exception e) {
      if(e instanceof RuntimeException) {
        throw ((RuntimeException)e);
      }
      throw new CreationException(e);
    }
  }
  
  public ApicurioTLSConfig get(CreationalContext<ApicurioTLSConfig> creationalContext) {
    ApicurioTLSConfig instance = create(creationalContext);
    // Assumes the container passes a CreationalContextImpl. With no dependent instances there is
    // nothing to track, so the instance is returned at once; otherwise it is added to the parent
    // so its dependents are destroyed with it.
    if(!((CreationalContextImpl<?>)creationalContext).hasDependentInstances()) {
      return instance;
    }
    
    CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
    return instance;
  }
  
  public Set<Type> getTypes() {
    return types;
  }
  
  public Class<?> getBeanClass() {
    return ApicurioTLSConfig.class;
  }
  
  public Class<?> getImplementationClass() {
    // Reports the interface itself as the implementation class, since the concrete class is chosen
    // only at creation.
    return ApicurioTLSConfig.class;
  }
  
  public InjectableBean.Kind getKind() {
    return InjectableBean.Kind.SYNTHETIC;
  }
  
  /**
   * Equality goes only by identifier, so any InjectableBean with the same identifier counts as
   * equal.
   */
  public boolean equals(Object o) {
    if(this != o) {
      if(o != null) {
        if(o instanceof InjectableBean<?>) {
          return "jNQTx_GocPLh5W9FE-nVPNKaBSA".equals(((InjectableBean<?>)o).getIdentifier());
        }
        return false;
      }
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // The hash is constant, so beans that are equal by identifier always hash alike.
    return 1303817246;
  }
  
  public String toString() {
    return Beans.toString(this);
  }
  
  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
