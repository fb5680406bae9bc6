/*
 * Registers ApplianceProvider as an application-scoped bean under a fixed identifier and builds it
 * with its dependencies. The constructor looks up the reflective field and constructor targets one
 * time and wraps the incoming suppliers so that their value providers know the injection point
 * they serve. doCreate then pulls the constructor arguments from those suppliers, constructs the
 * provider and fills its four fields in a set order. Callers that go through get receive a shared
 * client proxy rather than the instance. isSuppressed ties the bean to the cloud.provider
 * property, the same property AwsProvider_Bean checks against a different value.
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

public class ApplianceProvider_Bean implements InjectableBean, Supplier
{
  /**
   * Bean types this bean can be looked up by, fixed at construction.
   */
  private final Set types;

  /**
   * Client proxy built lazily by proxy() and cached here; volatile so a proxy written by one
   * thread is visible to the others.
   */
  private volatile ApplianceProvider_ClientProxy proxy;

  /**
   * This supplier and the next two feed config values into fields; each one hands back the same
   * injection-point-aware provider on every call.
   */
  private final Supplier bigdataMaxByteSizeSupplier;

  private final Supplier bucketNameSupplier;

  private final Supplier endpointSupplier;

  /**
   * Supplies the KafkaTLSConfig bean for the field of that type, matched by default qualifiers
   * rather than by a config property.
   */
  private final Supplier kafkaTLSConfigSupplier;

  /**
   * Kept exactly as passed, with no injection-point wrapper, and used for the first constructor
   * argument; cpInfoSupplier below is handled the same way.
   */
  private final Supplier discoveryInfoSupplier;

  private final Supplier cpInfoSupplier;

  /**
   * Supplies the third constructor argument, wrapped with the constructor's injection-point
   * metadata.
   */
  private final Supplier apicurioTLSConfigSupplier;

  private ApplianceProvider_ClientProxy proxy()
  {
    ApplianceProvider_ClientProxy proxy = this.proxy;
    // The first call builds the proxy from the bean identifier, and later calls reuse the cached
    // one.
    if (proxy == null)
    {
      proxy = new ApplianceProvider_ClientProxy("GWuMG71iJGJt-BKSo0gmzcLW7WA");
      this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * The container passes in seven suppliers; five are wrapped below so their providers see field
   * or constructor metadata, and two are stored unchanged.
   */
  public ApplianceProvider_Bean(Supplier maxByteSizeConfig, Supplier bucketNameConfig, Supplier endpointConfig, Supplier kafkaTLSConfigBean, Supplier discoveryInfoSupplier, Supplier cpInfoSupplier, Supplier apicurioTLSConfigBean)
  {
    try
    {
      // Types are loaded by name through the context class loader with initialization off, so
      // their static initializers do not run here.
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      // For a config field the qualifier set holds only the ConfigProperty literal, while the
      // annotation set also adds Inject; both carry the same property name and the same default
      // marker string.
      HashSet maxByteSizeQualifiers = new HashSet();
      ConfigProperty_ArcAnnotationLiteral maxByteSizeQualifier = new ConfigProperty_ArcAnnotationLiteral("bigdata.max.byte.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)maxByteSizeQualifiers).add(maxByteSizeQualifier);
      HashSet maxByteSizeAnnotations = new HashSet();
      InjectLiteral maxByteSizeInject = InjectLiteral.INSTANCE;
      ((Set)maxByteSizeAnnotations).add(maxByteSizeInject);
      ConfigProperty_ArcAnnotationLiteral maxByteSizeAnnotation = new ConfigProperty_ArcAnnotationLiteral("bigdata.max.byte.size", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)maxByteSizeAnnotations).add(maxByteSizeAnnotation);
      // Field metadata is taken from ApplianceProvider itself; the -1 position passed below marks
      // a field rather than a constructor parameter.
      Field maxByteSizeField = Reflections.findField(ApplianceProvider.class, "bigdataMaxByteSize");
      // The declared field type is primitive int, which is why doCreate replaces a null value with
      // 0.
      Class maxByteSizeType = Integer.TYPE;
      CurrentInjectionPointProvider maxByteSizeProvider = new CurrentInjectionPointProvider((InjectableBean)this, maxByteSizeConfig, maxByteSizeType, (Set)maxByteSizeQualifiers, (Set)maxByteSizeAnnotations, maxByteSizeField, -1, false);
      // Wrapping the provider in FixedValueSupplier makes every later get return this same
      // provider instance.
      this.bigdataMaxByteSizeSupplier = new FixedValueSupplier(maxByteSizeProvider);
      HashSet bucketNameQualifiers = new HashSet();
      ConfigProperty_ArcAnnotationLiteral bucketNameQualifier = new ConfigProperty_ArcAnnotationLiteral("bucket.name", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)bucketNameQualifiers).add(bucketNameQualifier);
      HashSet bucketNameAnnotations = new HashSet();
      InjectLiteral bucketNameInject = InjectLiteral.INSTANCE;
      ((Set)bucketNameAnnotations).add(bucketNameInject);
      ConfigProperty_ArcAnnotationLiteral bucketNameAnnotation = new ConfigProperty_ArcAnnotationLiteral("bucket.name", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)bucketNameAnnotations).add(bucketNameAnnotation);
      Field bucketNameField = Reflections.findField(ApplianceProvider.class, "bucketName");
      Class bucketNameType = String.class;
      CurrentInjectionPointProvider bucketNameProvider = new CurrentInjectionPointProvider((InjectableBean)this, bucketNameConfig, bucketNameType, (Set)bucketNameQualifiers, (Set)bucketNameAnnotations, bucketNameField, -1, false);
      this.bucketNameSupplier = new FixedValueSupplier(bucketNameProvider);
      // The endpoint annotations are added in the opposite order to the other two fields; because
      // they go into a HashSet, the order has no effect.
      HashSet endpointQualifiers = new HashSet();
      ConfigProperty_ArcAnnotationLiteral endpointQualifier = new ConfigProperty_ArcAnnotationLiteral("aws.endpoint.url.s3", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)endpointQualifiers).add(endpointQualifier);
      HashSet endpointAnnotations = new HashSet();
      ConfigProperty_ArcAnnotationLiteral endpointAnnotation = new ConfigProperty_ArcAnnotationLiteral("aws.endpoint.url.s3", "org.eclipse.microprofile.config.configproperty.unconfigureddvalue");
      ((Set)endpointAnnotations).add(endpointAnnotation);
      InjectLiteral endpointInject = InjectLiteral.INSTANCE;
      ((Set)endpointAnnotations).add(endpointInject);
      Field endpointField = Reflections.findField(ApplianceProvider.class, "endpoint");
      Class endpointType = String.class;
      CurrentInjectionPointProvider endpointProvider = new CurrentInjectionPointProvider((InjectableBean)this, endpointConfig, endpointType, (Set)endpointQualifiers, (Set)endpointAnnotations, endpointField, -1, false);
      this.endpointSupplier = new FixedValueSupplier(endpointProvider);
      // KafkaTLSConfig is an ordinary bean dependency, so it gets the default qualifiers and its
      // annotation set holds only Inject.
      Set kafkaTLSQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      HashSet kafkaTLSAnnotations = new HashSet();
      InjectLiteral kafkaTLSInject = InjectLiteral.INSTANCE;
      ((Set)kafkaTLSAnnotations).add(kafkaTLSInject);
      Field kafkaTLSField = Reflections.findField(ApplianceProvider.class, "kafkaTLSConfig");
      Class kafkaTLSType = Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig", false, classLoader);
      CurrentInjectionPointProvider kafkaTLSProvider = new CurrentInjectionPointProvider((InjectableBean)this, kafkaTLSConfigBean, kafkaTLSType, kafkaTLSQualifiers, (Set)kafkaTLSAnnotations, kafkaTLSField, -1, false);
      this.kafkaTLSConfigSupplier = new FixedValueSupplier(kafkaTLSProvider);
      // The DiscoveryInfo and CpInfo suppliers are stored as given, so doCreate uses their
      // providers directly.
      this.discoveryInfoSupplier = discoveryInfoSupplier;
      this.cpInfoSupplier = cpInfoSupplier;
      Set apicurioQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      // The annotation set stays empty because this constructor parameter carries no annotations
      // of its own.
      HashSet apicurioAnnotations = new HashSet();
      // Finds the three-argument constructor by its exact parameter types; doCreate passes its
      // arguments in this same order.
      Constructor providerConstructor = Reflections.findConstructor(ApplianceProvider.class, new Class[]{DiscoveryInfo.class, CpInfo.class, ApicurioTLSConfig.class});
      Class apicurioType = Class.forName("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", false, classLoader);
      // third constructor parameter
      CurrentInjectionPointProvider apicurioProvider = new CurrentInjectionPointProvider((InjectableBean)this, apicurioTLSConfigBean, apicurioType, apicurioQualifiers, (Set)apicurioAnnotations, providerConstructor, 2, false);
      this.apicurioTLSConfigSupplier = new FixedValueSupplier(apicurioProvider);
      // The list holds KafkaConfigProvider, Object and ApplianceProvider. AwsProvider_Bean also
      // lists KafkaConfigProvider, so a lookup by that type can match either bean, which is where
      // the cloud.provider checks in their isSuppressed methods come into play.
      Object[] beanTypes = new Object[]{Class.forName("com.melrinia.cdcreader.kafkaconfig.KafkaConfigProvider", false, classLoader), Object.class, Class.forName("com.melrinia.cdcreader.kafkaconfig.ApplianceProvider", false, classLoader)};
      this.types = Sets.of(beanTypes);
    }
    catch (Throwable e) {
      // Any failure, such as a ClassNotFoundException from Class.forName, propagates unchanged and
      // unwrapped through rethrow.
      throw rethrow(e);
    } 
  }

  public String getIdentifier()
  {
    // The proxy uses this identifier to find the bean in the container, and equals compares
    // against it.
    return "GWuMG71iJGJt-BKSo0gmzcLW7WA";
  }

  public Object get()
  {
    // Returns the bean itself, so the container can hold it behind a plain Supplier.
    return this;
  }

  /**
   * Order matters here: the constructor arguments are resolved and the instance is built first,
   * and only then are the fields set. As a result, the ApplianceProvider constructor never sees
   * bigdataMaxByteSize, bucketName, endpoint or kafkaTLSConfig filled in.
   */
  private ApplianceProvider doCreate(CreationalContext context)
  {
    try
    {
      Object discoveryInfoReference = this.discoveryInfoSupplier.get();
      // Each dependency is fetched under a child of the given creational context, which ties
      // anything it creates to this instance's context.
      CreationalContextImpl discoveryInfoContext = CreationalContextImpl.child((InjectableReferenceProvider)discoveryInfoReference, context);
      DiscoveryInfo discoveryInfo = (DiscoveryInfo)((InjectableReferenceProvider)discoveryInfoReference).get(discoveryInfoContext);
      Object cpInfoReference = this.cpInfoSupplier.get();
      CreationalContextImpl cpInfoContext = CreationalContextImpl.child((InjectableReferenceProvider)cpInfoReference, context);
      CpInfo cpInfo = (CpInfo)((InjectableReferenceProvider)cpInfoReference).get(cpInfoContext);
      Object apicurioReference = this.apicurioTLSConfigSupplier.get();
      CreationalContextImpl apicurioContext = CreationalContextImpl.child((InjectableReferenceProvider)apicurioReference, context);
      ApicurioTLSConfig apicurioTLSConfig = (ApicurioTLSConfig)((InjectableReferenceProvider)apicurioReference).get(apicurioContext);
      // Arguments are passed in the constructor's declared order, matching the lookup in the bean
      // constructor.
      ApplianceProvider provider = new ApplianceProvider(discoveryInfo, cpInfo, apicurioTLSConfig);
      try
      {
        Object maxByteSizeReference = this.bigdataMaxByteSizeSupplier.get();
        CreationalContextImpl maxByteSizeContext = CreationalContextImpl.child((InjectableReferenceProvider)maxByteSizeReference, context);
        Integer maxByteSize = (Integer)((InjectableReferenceProvider)maxByteSizeReference).get(maxByteSizeContext);
        // Unboxing null into the int field would throw NullPointerException, so a missing value
        // becomes 0; a configured 1048576 passes through unchanged.
        if (maxByteSize == null)
        {
          maxByteSize = 0;
        }
        provider.bigdataMaxByteSize = maxByteSize;
      }
      catch (RuntimeException e) {
        // Wraps the failure in a message with the field's full signature so the error names the
        // injection that failed; the same pattern repeats for each field below.
        throw new RuntimeException("Error injecting int com.melrinia.cdcreader.kafkaconfig.ApplianceProvider.bigdataMaxByteSize", e);
      }
      try
      {
        Object bucketNameReference = this.bucketNameSupplier.get();
        CreationalContextImpl bucketNameContext = CreationalContextImpl.child((InjectableReferenceProvider)bucketNameReference, context);
        provider.bucketName = (String)((InjectableReferenceProvider)bucketNameReference).get(bucketNameContext);
      }
      catch (RuntimeException e) {
        throw new RuntimeException("Error injecting java.lang.String com.melrinia.cdcreader.kafkaconfig.ApplianceProvider.bucketName", e);
      }
      try
      {
        Object endpointReference = this.endpointSupplier.get();
        CreationalContextImpl endpointContext = CreationalContextImpl.child((InjectableReferenceProvider)endpointReference, context);
        provider.endpoint = (String)((InjectableReferenceProvider)endpointReference).get(endpointContext);
      }
      catch (RuntimeException e) {
        throw new RuntimeException("Error injecting java.lang.String com.melrinia.cdcreader.kafkaconfig.ApplianceProvider.endpoint", e);
      }
      try
      {
        Object kafkaTLSReference = this.kafkaTLSConfigSupplier.get();
        CreationalContextImpl kafkaTLSContext = CreationalContextImpl.child((InjectableReferenceProvider)kafkaTLSReference, context);
        provider.kafkaTLSConfig = (KafkaTLSConfig)((InjectableReferenceProvider)kafkaTLSReference).get(kafkaTLSContext);
      }
      catch (RuntimeException e) {
        throw new RuntimeException("Error injecting com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig com.melrinia.cdcreader.kafkaconfig.ApplianceProvider.kafkaTLSConfig", e);
      }
      // Returns the raw instance; wrapping in a proxy happens in get, not here.
      return provider;
    }
    catch (Throwable e) {
      // Checked exceptions leave through rethrow without being declared, and create decides how to
      // wrap them.
      throw rethrow(e);
    } 
  }

  public ApplianceProvider create(CreationalContext context)
  {
    try
    {
      try
      {
        return doCreate(context);
      }
      catch (Exception e) {
        // RuntimeExceptions, including the field-injection wrappers from doCreate, pass through as
        // they are; checked exceptions become a CreationException.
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
      // Errors skip the inner catch of Exception and arrive here, where they are rethrown
      // unchanged.
      throw rethrow(e);
    } 
  }

  public ApplianceProvider get(CreationalContext context)
  {
    // Hands out the shared client proxy and ignores the context argument; the instance behind the
    // proxy is looked up each time a proxy method runs.
    return proxy();
  }

  public Set getTypes()
  {
    return types;
  }

  public Class getScope()
  {
    // Application scope means one shared instance per application context, reached through the
    // proxy.
    return ApplicationScoped.class;
  }

  public Class getBeanClass()
  {
    return ApplianceProvider.class;
  }

  public boolean isSuppressed()
  {
    // Whether the bean is suppressed depends on the cloud.provider property compared with
    // "appliance", with false as the third argument; the if returns that result unchanged.
    if (!SuppressConditions.suppressIfProperty("cloud.provider", "appliance", false))
    {
      return false;
    }
    return true;
  }

  public boolean equals(Object other)
  {
    // Equality rests on the bean identifier alone: the same object, or any InjectableBean that
    // reports the same identifier, counts as equal, while null and other types do not.
    if (this != other)
    {
      if (other != null)
      {
        if (other instanceof InjectableBean)
        {
          return "GWuMG71iJGJt-BKSo0gmzcLW7WA".equals((((InjectableBean)other).getIdentifier()));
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
    // A constant is enough here because equal beans share one identifier, and it keeps hashCode
    // consistent with equals.
    return -1459532462;
  }

  public String toString()
  {
    return Beans.toString((InjectableBean)this);
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast to T is erased, so the original throwable leaves as it is, checked or
    // not; the RuntimeException return type only lets callers write throw rethrow(e).
    throw (T)thrown;
  }
}
