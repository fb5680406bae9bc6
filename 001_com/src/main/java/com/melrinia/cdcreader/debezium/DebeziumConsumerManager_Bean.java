/*
 * Describes DebeziumConsumerManager to the dependency-injection container: the types it satisfies,
 * its application scope, how to build an instance and what to hand out on lookup. The constructor
 * stores suppliers for the five dependencies. It wraps the database-config supplier so that its
 * provider knows it fills constructor parameter 1. create resolves each dependency through its
 * supplier and calls the real constructor. get returns a lazily built client proxy instead of an
 * instance, so callers share one proxy that reaches the scoped instance on each call.
 */
package com.melrinia.cdcreader.debezium;

import com.melrinia.cdcreader.data.ConnectorStatusManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.dbzconfig.DebeziumConfigFactory;
import com.melrinia.cdcreader.kafka.KafkaManager;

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

import org.melrinia.transporter_rw_service.DefaultApi;

/**
 * Bean class for DebeziumConsumerManager.
 */
public class DebeziumConsumerManager_Bean implements InjectableBean, Supplier {

  /**
   * Bean types this bean satisfies, resolved once in the constructor: the managed class and
   * Object, so lookups by any other type do not match it.
   */
  private final Set types;

  private final Supplier configFactorySupplier;

  private final Supplier kafkaManagerSupplier;

  private final Supplier connectorStatusManagerSupplier;

  private final Supplier defaultApiSupplier;

  private final Supplier databaseConfigSupplier;

  /**
   * Cached proxy; volatile so a thread that reads it sees a fully constructed object.
   */
  private volatile DebeziumConsumerManager_ClientProxy proxy;

  /**
   * Builds the proxy on first use and reuses it afterwards. Two threads arriving together can each
   * build one, and the last write wins; both proxies resolve the same bean by its identifier.
   */
  private DebeziumConsumerManager_ClientProxy proxy() {
    DebeziumConsumerManager_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new DebeziumConsumerManager_ClientProxy(getIdentifier());
      this.proxy = proxy;
    }
    return proxy;
  }

  /**
   * The supplier named beanSupplier is not stored; it only feeds the injection-point wrapper for
   * the database config. Any failure, including a class that cannot be loaded, leaves through
   * rethrow unchanged.
   */
  public DebeziumConsumerManager_Bean(Supplier configFactorySupplier,
      Supplier beanSupplier, Supplier kafkaManagerSupplier,
      Supplier connectorStatusManagerSupplier, Supplier defaultApiSupplier) {
    try {
      // Classes below are loaded through the thread's context class loader with initialize set to
      // false, so no static initializers run here.
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      this.configFactorySupplier = configFactorySupplier;
      Set defaultQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      HashSet annotations = new HashSet();
      InjectableBean targetBean = this;
      // The constructor is looked up by its exact parameter list, which must stay in step with
      // DebeziumConsumerManager's constructor and with the position 1 used below.
      Constructor constructor = Reflections.findConstructor(
          DebeziumConsumerManager.class, DebeziumConfigFactory.class,
          DebeziumDatabaseConfig.class, KafkaManager.class,
          ConnectorStatusManager.class, DefaultApi.class);
      Class requiredType = Class.forName(
          "com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, classLoader);
      // The database config is the constructor parameter at position 1
      this.databaseConfigSupplier = new FixedValueSupplier(
          new CurrentInjectionPointProvider(targetBean, beanSupplier, requiredType,
              defaultQualifiers, annotations, constructor, 1, false));
      this.kafkaManagerSupplier = kafkaManagerSupplier;
      this.connectorStatusManagerSupplier = connectorStatusManagerSupplier;
      this.defaultApiSupplier = defaultApiSupplier;
      this.types = Sets.of(
          Class.forName("com.melrinia.cdcreader.debezium.DebeziumConsumerManager", false,
              classLoader), Object.class);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Identifier that the client proxy uses to find this bean in the container; equals also compares
   * beans by it.
   */
  public String getIdentifier() {
    return "UKgIYE4JOWBcOSY7_chC8bgzGY8";
  }

  /**
   * As a Supplier the bean yields itself, so it can be passed wherever a supplier of this bean
   * definition is expected.
   */
  public Object get() {
    return this;
  }

  /**
   * Resolves the dependencies in constructor parameter order, each through a child of the given
   * creational context so that instances created for them are tracked under this one, then calls
   * the constructor. A failure in any lookup stops creation before the constructor runs.
   */
  private DebeziumConsumerManager doCreate(CreationalContext creationalContext) {
    InjectableReferenceProvider configFactoryProvider =
        (InjectableReferenceProvider) configFactorySupplier.get();
    DebeziumConfigFactory factory = (DebeziumConfigFactory) configFactoryProvider
        .get(CreationalContextImpl.child(configFactoryProvider,
            creationalContext));
    InjectableReferenceProvider databaseConfigProvider =
        (InjectableReferenceProvider) databaseConfigSupplier.get();
    DebeziumDatabaseConfig databaseConfig = (DebeziumDatabaseConfig) databaseConfigProvider
        .get(CreationalContextImpl.child(databaseConfigProvider,
            creationalContext));
    InjectableReferenceProvider kafkaManagerProvider =
        (InjectableReferenceProvider) kafkaManagerSupplier.get();
    KafkaManager kafkaManager = (KafkaManager) kafkaManagerProvider
        .get(CreationalContextImpl.child(kafkaManagerProvider,
            creationalContext));
    InjectableReferenceProvider connectorStatusManagerProvider =
        (InjectableReferenceProvider) connectorStatusManagerSupplier.get();
    ConnectorStatusManager connectorStatusManager = (ConnectorStatusManager) connectorStatusManagerProvider
        .get(CreationalContextImpl.child(
            connectorStatusManagerProvider, creationalContext));
    InjectableReferenceProvider defaultApiProvider =
        (InjectableReferenceProvider) defaultApiSupplier.get();
    DefaultApi defaultApi = (DefaultApi) defaultApiProvider
        .get(CreationalContextImpl.child(defaultApiProvider,
            creationalContext));
    return new DebeziumConsumerManager(factory, databaseConfig, kafkaManager,
        connectorStatusManager, defaultApi);
  }

  /**
   * RuntimeExceptions pass through as they are, checked exceptions are wrapped in
   * CreationException, and Errors reach the outer catch; everything then leaves through rethrow
   * unchanged.
   */
  public DebeziumConsumerManager create(CreationalContext creationalContext) {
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
   * Returns the shared client proxy rather than a new instance, and the creational context is not
   * used; the real instance comes from create when the scope's context needs one.
   */
  public DebeziumConsumerManager get(CreationalContext creationalContext) {
    return proxy();
  }

  public Set getTypes() {
    return types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return DebeziumConsumerManager.class;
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
   * A fixed value keeps hashCode consistent with equals, since beans that are equal by identifier
   * get the same hash.
   */
  public int hashCode() {
    return 1757993701;
  }

  public String toString() {
    return Beans.toString(this);
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is unchecked because of erasure, so
   * checked exceptions pass through too. The RuntimeException return type only lets callers write
   * throw rethrow(t) so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x)
      throws T {
    throw (T) x;
  }
}
