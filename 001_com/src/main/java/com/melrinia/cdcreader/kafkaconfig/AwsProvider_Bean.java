/*
 * Registers AwsProvider as an application-scoped bean, built in the same shape as
 * ApplianceProvider_Bean but with only one config field. The constructor wraps the max-byte-size
 * and ApicurioTLSConfig suppliers with injection-point metadata and keeps the DiscoveryInfo and
 * CpInfo suppliers as given. doCreate builds the instance from its three constructor arguments and
 * then sets bigdataMaxByteSize. get returns a cached client proxy, and isSuppressed checks
 * cloud.provider against "aws".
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
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class AwsProvider_Bean implements InjectableBean, Supplier
{
  private final Set types;

  /**
   * Built lazily by proxy() and cached here; volatile so one thread's write is visible to the
   * others.
   */
  private volatile AwsProvider_ClientProxy proxy;

  private final Supplier discoveryInfoSupplier;

  private final Supplier cpInfoSupplier;

  /**
   * Returns the same provider on every get, one that carries the bigdata.max.byte.size field
   * metadata.
   */
  private final Supplier bigdataMaxByteSizeSupplier;

  private final Supplier apicurioTLSConfigSupplier;

  private AwsProvider_ClientProxy proxy()
  {
    AwsProvider_ClientProxy proxy = this.proxy;
    if (proxy == null)
    {
      proxy = new AwsProvider_ClientProxy("MzAORElnf5VNiM3CxZAEv1uw0QA");
      this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * Takes four suppliers; the bucket, endpoint and Kafka TLS injections of the appliance bean have
   * no counterpart here.
   */
  public AwsProvider_Bean(Supplier maxByteSizeConfig, Supplier discoveryInfoSupplier, Supplier cpInfoSupplier, Supplier apicurioTLSConfigBean)
  {
    try
    {
      // Class lookups use the context class loader and do not initialize the classes.
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      HashSet maxByteSizeQualifiers = new HashSet();
      ConfigProperty_ArcAnnotationLiteral maxByteSizeQualifier = new ConfigProperty_ArcAnnotationLiteral("bigdata.max.byte.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)maxByteSizeQualifiers).add(maxByteSizeQualifier);
      HashSet maxByteSizeAnnotations = new HashSet();
      ConfigProperty_ArcAnnotationLiteral maxByteSizeAnnotation = new ConfigProperty_ArcAnnotationLiteral("bigdata.max.byte.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)maxByteSizeAnnotations).add(maxByteSizeAnnotation);
      InjectLiteral maxByteSizeInject = InjectLiteral.INSTANCE;
      ((Set)maxByteSizeAnnotations).add(maxByteSizeInject);
      // The -1 passed below marks a field injection point, while the ApicurioTLSConfig provider
      // uses position 2 of the constructor.
      Field maxByteSizeField = Reflections.findField(AwsProvider.class, "bigdataMaxByteSize");
      Class maxByteSizeType = Integer.TYPE;
      CurrentInjectionPointProvider maxByteSizeProvider = new CurrentInjectionPointProvider((InjectableBean)this, maxByteSizeConfig, maxByteSizeType, (Set)maxByteSizeQualifiers, (Set)maxByteSizeAnnotations, maxByteSizeField, -1, false);
      this.bigdataMaxByteSizeSupplier = new FixedValueSupplier(maxByteSizeProvider);
      this.discoveryInfoSupplier = discoveryInfoSupplier;
      this.cpInfoSupplier = cpInfoSupplier;
      Set apicurioQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      HashSet apicurioAnnotations = new HashSet();
      Constructor providerConstructor = Reflections.findConstructor(AwsProvider.class, new Class[]{DiscoveryInfo.class, CpInfo.class, ApicurioTLSConfig.class});
      Class apicurioType = Class.forName("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", false, classLoader);
      // third constructor parameter
      CurrentInjectionPointProvider apicurioProvider = new CurrentInjectionPointProvider((InjectableBean)this, apicurioTLSConfigBean, apicurioType, apicurioQualifiers, (Set)apicurioAnnotations, providerConstructor, 2, false);
      this.apicurioTLSConfigSupplier = new FixedValueSupplier(apicurioProvider);
      // KafkaConfigProvider appears here as it does in ApplianceProvider_Bean, so both beans
      // answer to that type; the cloud.provider checks in their isSuppressed methods compare
      // against different values.
      Object[] beanTypes = new Object[]{Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaConfigProvider", false, classLoader), Class.forName("com.melrinia.cdcreader.kafkaconfig.AwsProvider", false, classLoader), Object.class};
      this.types = Sets.of(beanTypes);
    }
    catch (Throwable e) {
      // Failures such as ClassNotFoundException leave unchanged through rethrow.
      throw rethrow(e);
    } 
  }

  public String getIdentifier()
  {
    // equals compares against this identifier, and the proxy uses it to find this bean.
    return "MzAORElnf5VNiM3CxZAEv1uw0QA";
  }

  public Object get()
  {
    return this;
  }

  private AwsProvider doCreate(CreationalContext context)
  {
    try
    {
      // Constructor arguments come first, each resolved under a child creational context; the
      // field is set only after the instance exists.
      Object discoveryInfoReference = this.discoveryInfoSupplier.get();
      CreationalContextImpl discoveryInfoContext = CreationalContextImpl.child((InjectableReferenceProvider)discoveryInfoReference, context);
      DiscoveryInfo discoveryInfo = (DiscoveryInfo)((InjectableReferenceProvider)discoveryInfoReference).get(discoveryInfoContext);
      Object cpInfoReference = this.cpInfoSupplier.get();
      CreationalContextImpl cpInfoContext = CreationalContextImpl.child((InjectableReferenceProvider)cpInfoReference, context);
      CpInfo cpInfo = (CpInfo)((InjectableReferenceProvider)cpInfoReference).get(cpInfoContext);
      Object apicurioReference = this.apicurioTLSConfigSupplier.get();
      CreationalContextImpl apicurioContext = CreationalContextImpl.child((InjectableReferenceProvider)apicurioReference, context);
      ApicurioTLSConfig apicurioTLSConfig = (ApicurioTLSConfig)((InjectableReferenceProvider)apicurioReference).get(apicurioContext);
      AwsProvider provider = new AwsProvider(discoveryInfo, cpInfo, apicurioTLSConfig);
      try
      {
        Object maxByteSizeReference = this.bigdataMaxByteSizeSupplier.get();
        CreationalContextImpl maxByteSizeContext = CreationalContextImpl.child((InjectableReferenceProvider)maxByteSizeReference, context);
        Integer maxByteSize = (Integer)((InjectableReferenceProvider)maxByteSizeReference).get(maxByteSizeContext);
        // The target field is an int, so a null value is turned into 0 before unboxing instead of
        // throwing NullPointerException.
        if (maxByteSize == null)
        {
          maxByteSize = 0;
        }
        provider.bigdataMaxByteSize = maxByteSize;
      }
      catch (RuntimeException e) {
        // The message names the field, so a failed config lookup points at bigdataMaxByteSize.
        throw new RuntimeException("Error injecting int com.melrinia.cdcreader.kafkaconfig.AwsProvider.bigdataMaxByteSize", e);
      }
      return provider;
    }
    catch (Throwable e) {
      throw rethrow(e);
    } 
  }

  public AwsProvider create(CreationalContext context)
  {
    try
    {
      try
      {
        return doCreate(context);
      }
      catch (Exception e) {
        // RuntimeExceptions pass through unchanged, and checked exceptions are wrapped in
        // CreationException; Errors fall to the outer catch and are rethrown as they are.
        if (e instanceof RuntimeException)
        {
          throw (RuntimeException)e;
        }
        else
        {
          throw new CreationException(e);
        }
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    } 
  }

  public AwsProvider get(CreationalContext context)
  {
    // Returns the client proxy, not a new instance; the context argument is ignored.
    return proxy();
  }

  public Set getTypes()
  {
    return types;
  }

  public Class getScope()
  {
    return ApplicationScoped.class;
  }

  public Class getBeanClass()
  {
    return AwsProvider.class;
  }

  public boolean isSuppressed()
  {
    // The result depends on cloud.provider compared with "aws", with false as the third argument,
    // and is returned unchanged.
    if (!SuppressConditions.suppressIfProperty("cloud.provider", "aws", false))
    {
      return false;
    }
    return true;
  }

  public boolean equals(Object other)
  {
    if (this != other)
    {
      if (other != null)
      {
        if (other instanceof InjectableBean)
        {
          // Any InjectableBean with the same identifier is equal; hashCode returns a constant,
          // which keeps the two methods consistent.
          return "MzAORElnf5VNiM3CxZAEv1uw0QA".equals((((InjectableBean)other).getIdentifier()));
        }
        else
        {
          return false;
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      return true;
    }
  }

  public int hashCode()
  {
    return 705908210;
  }

  public String toString()
  {
    return Beans.toString((InjectableBean)this);
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The erased unchecked cast lets the original throwable propagate, checked or not, without a
    // throws clause on the caller.
    throw (T)thrown;
  }
}
