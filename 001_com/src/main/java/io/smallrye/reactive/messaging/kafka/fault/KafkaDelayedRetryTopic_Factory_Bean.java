/*
 * Tells the CDI container (Quarkus ArC) how to build the application-scoped
 * KafkaDelayedRetryTopic.Factory bean, qualified @Any and @Identifier("delayed-retry-topic"). The
 * constructor prepares one reference provider for each of the Factory's nine injected fields.
 * Eight are Instance lookups built here from reflected generic types and the target field. The
 * KafkaCDIEvents provider is handed in by the caller. create() builds a Factory with its
 * no-argument constructor and fills those fields one by one through child creational contexts,
 * while get() returns a single lazily made client proxy. Bean equality rests on a fixed identifier
 * string, which is also passed to that proxy.
 */
package io.smallrye.reactive.messaging.kafka.fault;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.smallrye.common.annotation.Identifier_ArcAnnotationLiteral;
import io.smallrye.reactive.messaging.kafka.KafkaCDIEvents;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Also implements Supplier, so the bean object can stand wherever a supplier of this bean is
 * expected; that get() returns the bean itself.
 */
public class KafkaDelayedRetryTopic_Factory_Bean
    implements
        InjectableBean,
        java.util.function.Supplier {
  /**
   * Bean types that lookups match against, filled with Class objects at the end of the
   * constructor.
   */
  private final java.util.Set types;

  /**
   * Qualifier literals of this bean. The field is final, so if the constructor throws before
   * assigning it, no bean object exists at all.
   */
  private final java.util.Set qualifiers;

  /**
   * Cached client proxy, volatile so a proxy written by one thread is visible to others calling
   * proxy().
   */
  private volatile KafkaDelayedRetryTopic_Factory_ClientProxy proxy;

  /**
   * One supplier per injected Factory field. Each is fixed at construction and called again in
   * every doCreate, so building the InstanceProvider happens once per bean, not once per Factory
   * instance.
   */
  private final java.util.function.Supplier<InjectableReferenceProvider>
      subscriberDecoratorsSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      configCustomizersSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      configurationsSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      rootConfigSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      producerInterceptorsSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      deserializationFailureHandlersSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      serializationFailureHandlersSupplier;

  /**
   * Unlike its siblings, this supplier is not built here; it is the constructor argument stored as
   * is, so how KafkaCDIEvents resolves is decided by the code that constructs this bean.
   */
  private final java.util.function.Supplier<InjectableReferenceProvider>
      kafkaCDIEventsSupplier;

  private final java.util.function.Supplier<InjectableReferenceProvider>
      openTelemetryInstanceSupplier;

  /**
   * The first call builds the proxy with this bean's identifier; later calls return that same
   * object.
   */
  private KafkaDelayedRetryTopic_Factory_ClientProxy proxy() {
    if (this.proxy == null) {
      this.proxy = new KafkaDelayedRetryTopic_Factory_ClientProxy(
          "_EVvTrklKK_z0qHhkjnDJlzJM54");
    }
    return this.proxy;
  }

  public KafkaDelayedRetryTopic_Factory_Bean(
      java.util.function.Supplier kafkaCDIEventsSupplier) {
    try {
      // Every Class.forName below uses this loader with initialize set to false, so naming a class
      // does not run its static initializers; a missing class throws ClassNotFoundException,
      // caught at the end of the constructor.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // Supplier for configCustomizers
      {
        // This local set shadows the qualifiers field until the assignment after the last block.
        // @Any lets the resulting Instance see beans of the type whatever their qualifiers.
        Set<Annotation> qualifiers = new HashSet<>();
        qualifiers.add(Any.Literal.INSTANCE);
        // Instance<ClientCustomizer<Map<String, Object>>>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { new ParameterizedTypeImpl(
                Class.forName("io.smallrye.reactive.messaging.ClientCustomizer",
                    false, cl),
                new Type[] { new ParameterizedTypeImpl(Map.class,
                    new Type[] { String.class, Object.class }, null) }, null) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        // These are the annotations found on the Factory field itself (@Any and @Inject), kept
        // apart from the qualifier set that drives resolution.
        ipAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
        ipAnnotations.add(InjectLiteral.INSTANCE);
        // FixedValueSupplier hands back the same InstanceProvider on every get(). The reflected
        // field is passed as the injection point's member, found by name on Factory, so renaming
        // that field requires changing the string here.
        configCustomizersSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "configCustomizers"),
                -1, false));
      }
      // Supplier for configurations
      {
        // Same pattern as configCustomizers, but the element type is a plain Map<String, Object>,
        // again resolved under @Any.
        Set<Annotation> qualifiers = new HashSet<>();
        qualifiers.add(Any.Literal.INSTANCE);
        // Instance<Map<String, Object>>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] {
                new ParameterizedTypeImpl(Map.class, new Type[] { String.class,
                    Object.class }, null) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
        ipAnnotations.add(InjectLiteral.INSTANCE);
        configurationsSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "configurations"),
                -1, false));
      }

      // Supplier for deserializationFailureHandlers
      {
        // Set order does not matter, so adding @Inject before @Any in this block's annotation set
        // gives the same result as in the other blocks.
        Set<Annotation> qualifiers = new HashSet<>();
        qualifiers.add(Any.Literal.INSTANCE);
        // Instance<DeserializationFailureHandler<?>>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { new ParameterizedTypeImpl(
                Class.forName(
                    "io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler",
                    false, cl),
                new Type[] {
                    WildcardTypeImpl.withUpperBound(Object.class) },
                null) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(InjectLiteral.INSTANCE);
        ipAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
        deserializationFailureHandlersSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "deserializationFailureHandlers"),
                -1, false));
      }

      // Supplier for kafkaCDIEvents
      {
        // No lookup is built for this field: the caller's raw Supplier is stored directly in the
        // typed field, which compiles with only an unchecked conversion.
        Supplier beanSupplier = kafkaCDIEventsSupplier;
        this.kafkaCDIEventsSupplier = beanSupplier;
      }

      // Supplier for openTelemetryInstance
      {
        // Default injection-point qualifiers are used here instead of @Any, so only beans carrying
        // the default qualifier match, and the field's annotation set holds @Inject alone.
        Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
        // Instance<OpenTelemetry>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { Class.forName("io.opentelemetry.api.OpenTelemetry",
                false, cl) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(InjectLiteral.INSTANCE);
        openTelemetryInstanceSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "openTelemetryInstance"),
                -1, false));
      }

      // Supplier for producerInterceptors
      {
        Set<Annotation> qualifiers = new HashSet<>();
        qualifiers.add(Any.Literal.INSTANCE);
        // Instance<ProducerInterceptor<?, ?>>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { new ParameterizedTypeImpl(
                Class.forName(
                    "org.apache.kafka.clients.producer.ProducerInterceptor",
                    false, cl),
                new Type[] {
                    WildcardTypeImpl.withUpperBound(Object.class),
                    WildcardTypeImpl.withUpperBound(Object.class) },
                null) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
        ipAnnotations.add(InjectLiteral.INSTANCE);
        producerInterceptorsSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "producerInterceptors"),
                -1, false));
      }

      // Supplier for rootConfig
      {
        // Config is resolved under the default qualifiers, like openTelemetryInstance, rather than
        // under @Any.
        Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
        // Instance<Config>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { Class.forName("org.eclipse.microprofile.config.Config",
                false, cl) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(InjectLiteral.INSTANCE);
        rootConfigSupplier = new FixedValueSupplier(new InstanceProvider(type,
            qualifiers, this, ipAnnotations, Reflections.findField(
                io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                "rootConfig"),
            -1, false));
      }

      // Supplier for serializationFailureHandlers
      {
        Set<Annotation> qualifiers = new HashSet<>();
        qualifiers.add(Any.Literal.INSTANCE);
        // Instance<SerializationFailureHandler<?>>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { new ParameterizedTypeImpl(
                Class.forName(
                    "io.smallrye.reactive.messaging.kafka.SerializationFailureHandler",
                    false, cl),
                new Type[] {
                    WildcardTypeImpl.withUpperBound(Object.class) },
                null) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
        ipAnnotations.add(InjectLiteral.INSTANCE);
        serializationFailureHandlersSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "serializationFailureHandlers"),
                -1, false));
      }

      // Supplier for subscriberDecorators
      {
        Set<Annotation> qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
        // Instance<SubscriberDecorator>
        Type type = new ParameterizedTypeImpl(
            Class.forName("jakarta.enterprise.inject.Instance", false, cl),
            new Type[] { Class
                .forName(
                    "io.smallrye.reactive.messaging.SubscriberDecorator",
                    false, cl) },
            null);
        // Annotations declared on the injection point
        Set<Annotation> ipAnnotations = new HashSet<>();
        ipAnnotations.add(InjectLiteral.INSTANCE);
        subscriberDecoratorsSupplier = new FixedValueSupplier(
            new InstanceProvider(type, qualifiers, this, ipAnnotations,
                Reflections.findField(
                    io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic.Factory.class,
                    "subscriberDecorators"),
                -1, false));
      }
      // Nested classes need the binary name with $ for Class.forName. Listing
      // KafkaFailureHandler$Factory lets injection points typed as that interface match this bean,
      // and Object is included as for any bean.
      types = Sets.of(Class.forName(
          "io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory",
          false, cl), Object.class, Class.forName(
              "io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory",
              false, cl));
      // The Identifier literal with value "delayed-retry-topic" lets a lookup or injection point
      // qualified with that identifier single out this bean.
      qualifiers = Sets.of(Any.Literal.INSTANCE,
          new Identifier_ArcAnnotationLiteral("delayed-retry-topic"));
    } catch (Throwable e) {
      // sneakyThrow never returns. Writing it after throw tells the compiler the path ends, so the
      // final fields need no assignment here, and a checked exception reaches the caller
      // unwrapped.
      throw sneakyThrow(e);
    }
  }

  @Override
  public String getIdentifier() {
    // This same string is given to the client proxy and compared in equals, so all three must stay
    // identical for bean identity to hold.
    return "_EVvTrklKK_z0qHhkjnDJlzJM54";
  }

  @Override
  public Object get() {
    // As a Supplier the bean returns itself, not a Factory instance.
    return this;
  }

  /**
   * Creates a fresh Factory and injects its fields in a fixed alphabetical order by direct
   * assignment, which requires those fields to be non-private. If any step throws, the partly
   * filled instance is dropped and never returned.
   */
  private KafkaDelayedRetryTopic.Factory doCreate(
      CreationalContext creationalContext) {
    KafkaDelayedRetryTopic.Factory instance = new KafkaDelayedRetryTopic.Factory();
    try {
      // Every step follows the same pattern: fetch the provider, open a child context under the
      // caller's so that dependent objects made for this field are tied to the parent, ask the
      // provider for the value, then cast and assign it.
      InjectableReferenceProvider serviceProvider = configCustomizersSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.configCustomizers = defaultResolvedObject;
    } catch (RuntimeException e) {
      // Any RuntimeException from resolution is rewrapped with a message naming the field's full
      // generic type and owning class, and the original is kept as the cause; a failing Config
      // lookup, for example, surfaces as an error about Factory.rootConfig.
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.configCustomizers",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = configurationsSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.configurations = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.configurations",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = deserializationFailureHandlersSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.deserializationFailureHandlers = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.deserializationFailureHandlers",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = kafkaCDIEventsSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      // This is the only step whose value is a direct KafkaCDIEvents reference rather than an
      // Instance handle for later lookups.
      KafkaCDIEvents defaultResolvedObject = (KafkaCDIEvents) serviceProvider
          .get(targetCreationalContext);
      instance.kafkaCDIEvents = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.kafkaCDIEvents",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = openTelemetryInstanceSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.openTelemetryInstance = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.openTelemetryInstance",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = producerInterceptorsSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.producerInterceptors = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.ProducerInterceptor<?, ?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.producerInterceptors",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = rootConfigSupplier.get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.rootConfig = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.rootConfig",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = serializationFailureHandlersSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.serializationFailureHandlers = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.SerializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.serializationFailureHandlers",
          e);
    }
    try {
      InjectableReferenceProvider serviceProvider = subscriberDecoratorsSupplier
          .get();
      CreationalContextImpl targetCreationalContext = CreationalContextImpl
          .child(serviceProvider, creationalContext);
      Instance defaultResolvedObject = (Instance) serviceProvider
          .get(targetCreationalContext);
      instance.subscriberDecorators = defaultResolvedObject;
    } catch (RuntimeException e) {
      throw new RuntimeException(
          "Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.SubscriberDecorator> io.smallrye.reactive.messaging.kafka.fault.KafkaDelayedRetryTopic$Factory.subscriberDecorators",
          e);
    }
    // The instance is reached only if all nine injection steps succeeded.
    return instance;
  }

  /**
   * Entry point the container calls to build the real Factory behind the proxy.
   */
  @Override
  public KafkaDelayedRetryTopic.Factory create(
      CreationalContext creationalContext) {
    try {
      return doCreate(creationalContext);
    } catch (Exception e) {
      // RuntimeExceptions, including the wrapped injection errors from doCreate, pass through
      // unchanged; any other Exception is wrapped in CreationException.
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      } else {
        throw new CreationException(e);
      }
    }
  }

  @Override
  public KafkaDelayedRetryTopic.Factory get(
      CreationalContext creationalContext) {
    // Does not call create or touch the context. Every call returns the same cached proxy, so
    // callers get the proxy rather than a Factory built here.
    return proxy();
  }

  @Override
  public java.util.Set getTypes() {
    return types;
  }

  @Override
  public Class getScope() {
    // ApplicationScoped is a CDI normal scope, which is why references are handed out through the
    // client proxy in get.
    return ApplicationScoped.class;
  }

  @Override
  public java.util.Set getQualifiers() {
    return qualifiers;
  }

  @Override
  public Class getBeanClass() {
    return KafkaDelayedRetryTopic.Factory.class;
  }

  @Override
  public boolean isSuppressed() {
    // Constant false: this bean always stays active for resolution.
    return false;
  }

  @Override
  public boolean equals(Object obj) {
    // Identity short-circuits; otherwise any InjectableBean whose getIdentifier returns the same
    // string counts as equal, even one of another class, while null and non-bean objects never do.
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj instanceof InjectableBean) {
      return "_EVvTrklKK_z0qHhkjnDJlzJM54"
          .equals(((InjectableBean) obj)
              .getIdentifier());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // A fixed hash fits equals for instances of this class, since they all share one identifier.
    return 1372612196;
  }

  @Override
  public String toString() {
    // Formatting is delegated to the ArC Beans helper, which has this bean's types, qualifiers and
    // scope to work from.
    return Beans.toString(this);
  }

  // Rethrows any throwable, including checked ones such as ClassNotFoundException, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check runs and the throwable, checked or not, is thrown as it
    // is. The RuntimeException return type exists only so callers can write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
