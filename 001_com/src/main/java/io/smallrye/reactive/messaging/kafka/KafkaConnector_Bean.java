/*
 * Describes the application-scoped KafkaConnector bean to the Quarkus ArC container: its bean
 * types, its qualifiers and how to build and inject an instance. The constructor resolves the
 * classes behind every injected field through the thread context class loader. It wraps an
 * InstanceProvider for each Instance<T> field in a fixed supplier, while the suppliers for three
 * other beans come in from the caller. create runs doCreate, which builds the intercepted
 * subclass, fills each field from its supplier under a child creational context, marks the object
 * constructed and only then calls init. get never builds anything: it hands out one lazily made
 * client proxy tied to the bean identifier, which equals also compares.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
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
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Any_ArcAnnotationLiteral;
import jakarta.enterprise.inject.CreationException;
import jakarta.enterprise.inject.Instance;
import jakarta.enterprise.inject.literal.InjectLiteral;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.reactive.messaging.spi.Connector_ArcAnnotationLiteral;

public class KafkaConnector_Bean implements InjectableBean, Supplier {
   /**
    * Bean types under which the container can resolve this bean, fixed once by the constructor and
    * returned as is by getTypes.
    */
   private final Set types;
   private final Set qualifiers;
   /**
    * This and the matching suppliers built in the constructor each wrap an InstanceProvider for
    * one Instance<T> field of KafkaConnector; doCreate casts each get() result to
    * InjectableReferenceProvider and calls it once per created instance.
    */
   private final Supplier commitHandlerFactoriesSupplier;
   private final Supplier failureHandlerFactoriesSupplier;
   private final Supplier openTelemetryInstanceSupplier;
   private final Supplier configCustomizersSupplier;
   private final Supplier configurationsSupplier;
   private final Supplier kafkaCDIEventsSupplier;
   /**
    * Unlike the Instance suppliers, this one, kafkaCDIEventsSupplier and
    * interceptorProviderSupplier are handed in by the caller and point at providers of other beans
    * or of the interceptor.
    */
   private final Supplier executionHolderSupplier;
   private final Supplier deserializationFailureHandlersSupplier;
   private final Supplier consumerRebalanceListenersSupplier;
   private final Supplier producerInterceptorsSupplier;
   private final Supplier serializationFailureHandlersSupplier;
   private final Supplier interceptorProviderSupplier;

   /**
    * Volatile so that a proxy written by one thread is seen fully built by others reading it
    * without a lock.
    */
   private volatile KafkaConnector_ClientProxy proxy;

   /**
    * Lazily creates the client proxy on first call and reuses it afterwards. Reading the field
    * once into a local avoids a second volatile read. Two threads racing here may each build a
    * proxy, and either one may be returned; both carry the same identifier.
    */
   private KafkaConnector_ClientProxy proxy() {
        KafkaConnector_ClientProxy proxy = this.proxy;
       if (proxy != null) {
           return proxy;
       }
       this.proxy = proxy = new KafkaConnector_ClientProxy(getIdentifier());
       return proxy;
   }

   public KafkaConnector_Bean(Supplier executionHolderSupplier,Supplier kafkaCDIEventsSupplier,Supplier interceptorProviderSupplier) {
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

            HashSet commitHandlerRequiredQualifiers = new HashSet();
            commitHandlerRequiredQualifiers.add(Any.Literal.INSTANCE);
            // Class.forName with initialize set to false loads the class without running its
            // static initializers. The nested Factory type is named with its binary $ form, as
            // Class.forName requires.
            Type[] commitHandlerTypeArgs = new Type[]{Class.forName("io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory", false, Thread.currentThread().getContextClassLoader())};
            Class commitHandlerInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl commitHandlerType = new ParameterizedTypeImpl(commitHandlerInstanceClass, commitHandlerTypeArgs, (Type)null);
            HashSet commitHandlerAnnotations = new HashSet();
            commitHandlerAnnotations.add(InjectLiteral.INSTANCE);
            commitHandlerAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            Field commitHandlerField = Reflections.findField(KafkaConnector.class, "commitHandlerFactories");
            InstanceProvider commitHandlerProvider = new InstanceProvider(commitHandlerType, commitHandlerRequiredQualifiers, this, commitHandlerAnnotations, commitHandlerField, -1, false);
            this.commitHandlerFactoriesSupplier = new FixedValueSupplier(commitHandlerProvider);

            HashSet customizerRequiredQualifiers = new HashSet();
            customizerRequiredQualifiers.add(Any.Literal.INSTANCE);
            // The customizer element type is built inside out: first Map<String, Object>, then
            // ClientCustomizer<Map<String, Object>>, then Instance of that. For example, a
            // ClientCustomizer typed on some other map type would not match this injection point.
            Type[] customizerMapTypeArgs = new Type[]{new ParameterizedTypeImpl(Map.class, new Type[]{String.class, Object.class}, (Type)null)};
            Class customizerClass = Class.forName("io.smallrye.reactive.messaging.ClientCustomizer", false, Thread.currentThread().getContextClassLoader());
            Type[] customizerTypeArgs = new Type[]{new ParameterizedTypeImpl(customizerClass, customizerMapTypeArgs, (Type)null)};
            Class customizerInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl customizerType = new ParameterizedTypeImpl(customizerInstanceClass, customizerTypeArgs, (Type)null);
            HashSet customizerAnnotations = new HashSet();
            customizerAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            customizerAnnotations.add(InjectLiteral.INSTANCE);
            Field customizerField = Reflections.findField(KafkaConnector.class, "configCustomizers");
            InstanceProvider customizerProvider = new InstanceProvider(customizerType, customizerRequiredQualifiers, this, customizerAnnotations, customizerField, -1, false);
            this.configCustomizersSupplier = new FixedValueSupplier(customizerProvider);
            HashSet configurationsRequiredQualifiers = new HashSet();
            configurationsRequiredQualifiers.add(Any.Literal.INSTANCE);
            // Instance<Map<String, Object>> with @Any, so every Map<String, Object> bean, whatever
            // its qualifiers, is reachable through the configurations field.
            Type[] configurationsTypeArgs = new Type[]{new ParameterizedTypeImpl(Map.class, new Type[]{String.class, Object.class}, (Type)null)};
            Class configurationsInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl configurationsType = new ParameterizedTypeImpl(configurationsInstanceClass, configurationsTypeArgs, (Type)null);
            HashSet configurationsAnnotations = new HashSet();
            configurationsAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            configurationsAnnotations.add(InjectLiteral.INSTANCE);
            Field configurationsField = Reflections.findField(KafkaConnector.class, "configurations");
            InstanceProvider configurationsProvider = new InstanceProvider(configurationsType, configurationsRequiredQualifiers, this, configurationsAnnotations, configurationsField, -1, false);
            this.configurationsSupplier = new FixedValueSupplier(configurationsProvider);
            HashSet rebalanceRequiredQualifiers = new HashSet();
            rebalanceRequiredQualifiers.add(Any.Literal.INSTANCE);
            Type[] rebalanceTypeArgs = new Type[]{Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener", false, Thread.currentThread().getContextClassLoader())};
            Class rebalanceInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl rebalanceType = new ParameterizedTypeImpl(rebalanceInstanceClass, rebalanceTypeArgs, (Type)null);
            HashSet rebalanceAnnotations = new HashSet();
            rebalanceAnnotations.add(InjectLiteral.INSTANCE);
            rebalanceAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            Field rebalanceField = Reflections.findField(KafkaConnector.class, "consumerRebalanceListeners");
            InstanceProvider rebalanceProvider = new InstanceProvider(rebalanceType, rebalanceRequiredQualifiers, this, rebalanceAnnotations, rebalanceField, -1, false);
            this.consumerRebalanceListenersSupplier = new FixedValueSupplier(rebalanceProvider);
            HashSet deserializationRequiredQualifiers = new HashSet();
            deserializationRequiredQualifiers.add(Any.Literal.INSTANCE);
            // The element type is DeserializationFailureHandler<? extends Object>, that is
            // DeserializationFailureHandler<?>, so handlers of any payload type match.
            Type[] deserializationTypeArgs = new Type[]{new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler", false, Thread.currentThread().getContextClassLoader()), new Type[]{WildcardTypeImpl.withUpperBound(Object.class)}, (Type)null)};
            Class deserializationInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl deserializationType = new ParameterizedTypeImpl(deserializationInstanceClass, deserializationTypeArgs, (Type)null);
            HashSet deserializationAnnotations = new HashSet();
            deserializationAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            deserializationAnnotations.add(InjectLiteral.INSTANCE);
            Field deserializationField = Reflections.findField(KafkaConnector.class, "deserializationFailureHandlers");
            InstanceProvider deserializationProvider = new InstanceProvider(deserializationType, deserializationRequiredQualifiers, this, deserializationAnnotations, deserializationField, -1, false);
            this.deserializationFailureHandlersSupplier = new FixedValueSupplier(deserializationProvider);
            // Stored as given; doCreate later calls it like the other suppliers, so it must yield
            // an InjectableReferenceProvider.
            this.executionHolderSupplier = executionHolderSupplier;
            HashSet failureRequiredQualifiers = new HashSet();
            failureRequiredQualifiers.add(Any.Literal.INSTANCE);
            Type[] failureTypeArgs = new Type[]{Class.forName("io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory", false, Thread.currentThread().getContextClassLoader())};
            Class failureInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl failureType = new ParameterizedTypeImpl(failureInstanceClass, failureTypeArgs, (Type)null);
            HashSet failureAnnotations = new HashSet();
            failureAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            failureAnnotations.add(InjectLiteral.INSTANCE);
            Field failureField = Reflections.findField(KafkaConnector.class, "failureHandlerFactories");
            InstanceProvider failureProvider = new InstanceProvider(failureType, failureRequiredQualifiers, this, failureAnnotations, failureField, -1, false);
            this.failureHandlerFactoriesSupplier = new FixedValueSupplier(failureProvider);
            this.kafkaCDIEventsSupplier = kafkaCDIEventsSupplier;
            // Unlike the other Instance fields, OpenTelemetry is looked up with the default
            // qualifiers and its annotation set holds only @Inject, so only beans carrying the
            // default qualifier are visible through this field.
            Set openTelemetryRequiredQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] openTelemetryTypeArgs = new Type[]{Class.forName("io.opentelemetry.api.OpenTelemetry", false, Thread.currentThread().getContextClassLoader())};
            Class openTelemetryInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl openTelemetryType = new ParameterizedTypeImpl(openTelemetryInstanceClass, openTelemetryTypeArgs, (Type)null);
            HashSet openTelemetryAnnotations = new HashSet();
            openTelemetryAnnotations.add(InjectLiteral.INSTANCE);
            Field openTelemetryField = Reflections.findField(KafkaConnector.class, "openTelemetryInstance");
            InstanceProvider openTelemetryProvider = new InstanceProvider(openTelemetryType, openTelemetryRequiredQualifiers, this, openTelemetryAnnotations, openTelemetryField, -1, false);
            this.openTelemetryInstanceSupplier = new FixedValueSupplier(openTelemetryProvider);
            HashSet producerRequiredQualifiers = new HashSet();
            producerRequiredQualifiers.add(Any.Literal.INSTANCE);
            // Both type arguments of ProducerInterceptor are wildcards bounded by Object, giving
            // ProducerInterceptor<?, ?>.
            Type[] producerTypeArgs = new Type[]{new ParameterizedTypeImpl(Class.forName("org.apache.kafka.clients.producer.ProducerInterceptor", false, Thread.currentThread().getContextClassLoader()), new Type[]{WildcardTypeImpl.withUpperBound(Object.class), WildcardTypeImpl.withUpperBound(Object.class)}, (Type)null)};
            Class producerInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl producerType = new ParameterizedTypeImpl(producerInstanceClass, producerTypeArgs, (Type)null);
            HashSet producerAnnotations = new HashSet();
            producerAnnotations.add(InjectLiteral.INSTANCE);
            producerAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            Field producerField = Reflections.findField(KafkaConnector.class, "producerInterceptors");
            InstanceProvider producerProvider = new InstanceProvider(producerType, producerRequiredQualifiers, this, producerAnnotations, producerField, -1, false);
            this.producerInterceptorsSupplier = new FixedValueSupplier(producerProvider);
            HashSet serializationRequiredQualifiers = new HashSet();
            serializationRequiredQualifiers.add(Any.Literal.INSTANCE);
            Type[] serializationTypeArgs = new Type[]{new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.kafka.SerializationFailureHandler", false, Thread.currentThread().getContextClassLoader()), new Type[]{WildcardTypeImpl.withUpperBound(Object.class)}, (Type)null)};
            Class serializationInstanceClass = Class.forName("jakarta.enterprise.inject.Instance", false, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl serializationType = new ParameterizedTypeImpl(serializationInstanceClass, serializationTypeArgs, (Type)null);
            HashSet serializationAnnotations = new HashSet();
            serializationAnnotations.add(InjectLiteral.INSTANCE);
            serializationAnnotations.add(Any_ArcAnnotationLiteral.INSTANCE);
            Field serializationField = Reflections.findField(KafkaConnector.class, "serializationFailureHandlers");
            InstanceProvider serializationProvider = new InstanceProvider(serializationType, serializationRequiredQualifiers, this, serializationAnnotations, serializationField, -1, false);
            this.serializationFailureHandlersSupplier = new FixedValueSupplier(serializationProvider);
            this.interceptorProviderSupplier = interceptorProviderSupplier;
            // Includes the connector interfaces, HealthReporter and Object, so a lookup by any of
            // them can resolve this bean. These classes use the contextClassLoader captured at the
            // start rather than re-reading the thread's loader.
            this.types = Sets.of(new Class[]{Class.forName("org.eclipse.microprofile.reactive.messaging.spi.ConnectorFactory", false, contextClassLoader), Class.forName("io.smallrye.reactive.messaging.connector.InboundConnector", false, contextClassLoader), Object.class, Class.forName("io.smallrye.reactive.messaging.connector.OutboundConnector", false, contextClassLoader), Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConnector", false, contextClassLoader), Class.forName("io.smallrye.reactive.messaging.health.HealthReporter", false, contextClassLoader)});
            // The literal carries the connector name smallrye-kafka, which is how connector lookup
            // by name selects this bean.
            this.qualifiers = Sets.of(new Object[]{new Connector_ArcAnnotationLiteral("smallrye-kafka"), Any.Literal.INSTANCE});
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

   /**
    * The stable key for this bean: the client proxy is built with it and equals compares it.
    */
   @Override
   public String getIdentifier() {
      return "AnjpJ_VkVIJGl9v6iOwZ_7LVFSY";
   }

   /**
    * Returns the bean itself, so this object can be passed wherever a Supplier of the bean is
    * expected.
    */
   public Object get() {
      return this;
   }

   /**
    * Builds one fully injected connector. The interceptor is fetched first because the subclass
    * needs it at construction. Each field is then filled from its provider under a child of the
    * given creational context, so that objects it creates are tied to this connector's context. A
    * failing field is rethrown with a message naming that field, and the order of the steps below
    * fixes the order of injection.
    */
   private KafkaConnector doCreate(CreationalContext context) {
        try {
            InjectableInterceptor interceptor = (InjectableInterceptor) interceptorProviderSupplier.get();
            // The object is a KafkaConnector_Subclass, which receives the context and the
            // interceptor; fields are assigned on it directly through the KafkaConnector type.
            KafkaConnector connector = (KafkaConnector)(new KafkaConnector_Subclass(context, interceptor));

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.commitHandlerFactoriesSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.commitHandlerFactories = (Instance) provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.commit.KafkaCommitHandler$Factory> io.smallrye.reactive.messaging.kafka.KafkaConnector.commitHandlerFactories", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.configCustomizersSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.configCustomizers = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.ClientCustomizer<java.util.Map<java.lang.String, java.lang.Object>>> io.smallrye.reactive.messaging.kafka.KafkaConnector.configCustomizers", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.configurationsSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.configurations = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<java.util.Map<java.lang.String, java.lang.Object>> io.smallrye.reactive.messaging.kafka.KafkaConnector.configurations", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.consumerRebalanceListenersSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.consumerRebalanceListeners = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener> io.smallrye.reactive.messaging.kafka.KafkaConnector.consumerRebalanceListeners", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.deserializationFailureHandlersSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.deserializationFailureHandlers = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.DeserializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.deserializationFailureHandlers", e);
            }

            try {
                // ExecutionHolder is a plain bean reference, not an Instance, so the result is
                // cast to ExecutionHolder itself.
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.executionHolderSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.executionHolder = (ExecutionHolder)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder io.smallrye.reactive.messaging.kafka.KafkaConnector.executionHolder", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.failureHandlerFactoriesSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.failureHandlerFactories = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.fault.KafkaFailureHandler$Factory> io.smallrye.reactive.messaging.kafka.KafkaConnector.failureHandlerFactories", e);
            }

            try {
                // Like ExecutionHolder, KafkaCDIEvents is injected as a direct reference from the
                // caller-supplied provider.
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.kafkaCDIEventsSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.kafkaCDIEvents = (KafkaCDIEvents)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.kafka.KafkaCDIEvents io.smallrye.reactive.messaging.kafka.KafkaConnector.kafkaCDIEvents", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.openTelemetryInstanceSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.openTelemetryInstance = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.opentelemetry.api.OpenTelemetry> io.smallrye.reactive.messaging.kafka.KafkaConnector.openTelemetryInstance", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.producerInterceptorsSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.producerInterceptors = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<org.apache.kafka.clients.producer.ProducerInterceptor<?, ?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.producerInterceptors", e);
            }

            try {
                InjectableReferenceProvider provider = (InjectableReferenceProvider)this.serializationFailureHandlersSupplier.get();
                CreationalContext childContext = CreationalContextImpl.child(provider, context);
                connector.serializationFailureHandlers = (Instance)provider.get(childContext);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error injecting jakarta.enterprise.inject.Instance<io.smallrye.reactive.messaging.kafka.SerializationFailureHandler<?>> io.smallrye.reactive.messaging.kafka.KafkaConnector.serializationFailureHandlers", e);
            }

            ((KafkaConnector_Subclass)connector).arc$markConstructed();
            // init runs only after every field above is set and the subclass is marked
            // constructed, so it can rely on all injected values; an exception from it leaves this
            // method through rethrow$.
            connector.init();
            return connector;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
   }

   /**
    * Entry point the container uses to make a new instance. A RuntimeException from doCreate
    * passes through unchanged, and a checked exception that escaped through rethrow$ is wrapped in
    * CreationException. An Error is caught by neither branch and reaches the outer rethrow$.
    */
   public KafkaConnector create(CreationalContext context) {
       try {
           try {
               return doCreate(context);
           } catch (Exception e) {
               if (e instanceof RuntimeException) {
                   throw (RuntimeException)e;
               } else {
                   throw new CreationException(e);
               }
           }
       } catch (Throwable thrown) {
           throw rethrow$(thrown);
       }
   }

   /**
    * The context argument is ignored: callers always get the shared client proxy, which under
    * application scope stands in for the contextual instance rather than creating one.
    */
   public KafkaConnector get(CreationalContext context) {
      return (KafkaConnector) proxy();
   }

   /**
    * Returns the set built in the constructor, not a copy.
    */
   public Set getTypes() {
      return this.types;
   }

   /**
    * Application scope is why get returns a client proxy instead of calling create.
    */
   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Set getQualifiers() {
      return this.qualifiers;
   }

   public Class getBeanClass() {
      return KafkaConnector.class;
   }

   /**
    * Always false, so the container never treats this bean as suppressed.
    */
   public boolean isSuppressed() {
      return false;
   }

   /**
    * Beans count as equal when their identifiers match, so any InjectableBean with the same
    * identifier string equals this one, even if it is a different object or class.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return !(other instanceof InjectableBean) ? false : this.getIdentifier().equals(((InjectableBean)other).getIdentifier());
      }
   }

   /**
    * A fixed value for every instance of this class; two equal instances of it therefore always
    * share a hash code, as the equals contract requires.
    */
   public int hashCode() {
      return 1894441351;
   }

   /**
    * Delegates formatting to the ArC helper, so the text comes from the bean's metadata.
    */
   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
      // throwable, checked or not, propagates as is. The declared RuntimeException result is never
      // returned; it only lets callers write throw rethrow$(thrown) where the compiler needs every
      // path to end in a throw or a return.
      throw (T) thrown;
   }
}
