/*
 * Describes the application-scoped StatusTask to the container: it records the bean's types, scope
 * and identifier, builds real StatusTask instances and hands out one shared client proxy. The
 * constructor stores four dependency suppliers in StatusTask constructor order, wrapping the first
 * and third so the injected TaskIntervalConfig and DebeziumDatabaseConfig can see their injection
 * point. create resolves each dependency through its own child creational context and then calls
 * the StatusTask constructor. get only returns the proxy, which looks up the real instance
 * whenever one of its methods is called. The bean also acts as its own Supplier, which is how the
 * invoker and the observer reach it.
 */
package com.melrinia.cdcreader.task;

public class StatusTask_Bean implements io.quarkus.arc.InjectableBean,java.util.function.Supplier
{
  private final java.util.Set types;
  /**
   * Built on the first get call by proxy() and reused after that; volatile so a proxy built on one
   * thread is visible to the others.
   */
  private volatile StatusTask_ClientProxy proxy;
  /**
   * Suppliers 1 to 4 feed StatusTask constructor parameters 0 to 3 in that order, and doCreate
   * relies on this order when it casts each result.
   */
  private final java.util.function.Supplier injectProviderSupplier1;
  private final java.util.function.Supplier injectProviderSupplier2;
  private final java.util.function.Supplier injectProviderSupplier3;
  private final java.util.function.Supplier injectProviderSupplier4;

  private StatusTask_ClientProxy proxy()
  { StatusTask_ClientProxy current = proxy;
    // The volatile field is read once into current, so the null check and the return see the same
    // value.
    if (current == null)
    { current = new StatusTask_ClientProxy("-grRTWL_tIg95by-hy8mSk91SDs");
      proxy = current;
    }
    return current;
  }

  /**
   * Takes one supplier per StatusTask constructor parameter; any failure while loading classes or
   * finding the constructor is rethrown unchanged through rethrow.
   */
  public StatusTask_Bean(java.util.function.Supplier taskIntervalConfigSupplier, java.util.function.Supplier defaultApiSupplier, java.util.function.Supplier databaseConfigSupplier, java.util.function.Supplier statusManagerSupplier)
  { try
  { java.lang.ClassLoader contextClassLoader = java.lang.Thread.currentThread().getContextClassLoader();
    java.util.Set qualifiers = io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS;
    java.util.Set annotations = new java.util.HashSet();
    java.lang.reflect.Constructor constructor = io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.cdcreader.task.StatusTask.class, com.melrinia.cdcreader.task.TaskIntervalConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class, com.melrinia.cdcreader.data.ConnectorStatusManager.class);
    java.lang.Class configClass = java.lang.Class.forName("com.melrinia.cdcreader.task.TaskIntervalConfig", false, contextClassLoader);
    // Wraps the config supplier so the provider records constructor parameter 0 of StatusTask as
    // the current injection point, with default qualifiers and no annotations.
    taskIntervalConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider((io.quarkus.arc.InjectableBean)this, taskIntervalConfigSupplier, configClass, qualifiers, annotations, constructor, 0, false));
    injectProviderSupplier1 = taskIntervalConfigSupplier;
    // The DefaultApi and ConnectorStatusManager suppliers are stored as given, with no injection
    // point tracking.
    injectProviderSupplier2 = defaultApiSupplier;
    java.util.Set databaseQualifiers = io.quarkus.arc.impl.Qualifiers.IP_DEFAULT_QUALIFIERS;
    java.util.Set databaseAnnotations = new java.util.HashSet();
    java.lang.reflect.Constructor databaseConstructor = io.quarkus.arc.impl.Reflections.findConstructor(com.melrinia.cdcreader.task.StatusTask.class, com.melrinia.cdcreader.task.TaskIntervalConfig.class, org.melrinia.transporter_rw_service.DefaultApi.class, com.melrinia.cdcreader.db.DebeziumDatabaseConfig.class, com.melrinia.cdcreader.data.ConnectorStatusManager.class);
    java.lang.Class databaseConfigClass = java.lang.Class.forName("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", false, contextClassLoader);
    // Same wrapping for the database config, tagged as constructor parameter 2.
    databaseConfigSupplier = new io.quarkus.arc.impl.FixedValueSupplier(new io.quarkus.arc.impl.CurrentInjectionPointProvider((io.quarkus.arc.InjectableBean)this, databaseConfigSupplier, databaseConfigClass, databaseQualifiers, databaseAnnotations, databaseConstructor, 2, false));
    injectProviderSupplier3 = databaseConfigSupplier;
    injectProviderSupplier4 = statusManagerSupplier;
    // The bean can be injected as StatusTask or as Object.
    types = io.quarkus.arc.impl.Sets.of(new java.lang.reflect.Type[]{java.lang.Class.forName("com.melrinia.cdcreader.task.StatusTask", false, contextClassLoader), java.lang.Object.class});
  }
  catch (Throwable e)
  { throw rethrow(e);
  }
  }

  @Override
  public java.lang.String getIdentifier()
  { return "-grRTWL_tIg95by-hy8mSk91SDs";
  }

  /**
   * Returns the bean itself, so code that holds it as a Supplier, such as the invoker, gets this
   * bean back and then calls get(context) on it.
   */
  @Override
  public java.lang.Object get()
  { return this;
  }

  private com.melrinia.cdcreader.task.StatusTask doCreate(jakarta.enterprise.context.spi.CreationalContext context)
  { java.lang.Object configProvider = injectProviderSupplier1.get();
    io.quarkus.arc.impl.CreationalContextImpl configContext = io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider)configProvider, (jakarta.enterprise.context.spi.CreationalContext)context);
    java.lang.Object config = ((io.quarkus.arc.InjectableReferenceProvider)configProvider).get((jakarta.enterprise.context.spi.CreationalContext)configContext);
    java.lang.Object apiProvider = injectProviderSupplier2.get();
    io.quarkus.arc.impl.CreationalContextImpl apiContext = io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider)apiProvider, (jakarta.enterprise.context.spi.CreationalContext)context);
    java.lang.Object api = ((io.quarkus.arc.InjectableReferenceProvider)apiProvider).get((jakarta.enterprise.context.spi.CreationalContext)apiContext);
    java.lang.Object databaseProvider = injectProviderSupplier3.get();
    io.quarkus.arc.impl.CreationalContextImpl databaseContext = io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider)databaseProvider, (jakarta.enterprise.context.spi.CreationalContext)context);
    java.lang.Object databaseConfig = ((io.quarkus.arc.InjectableReferenceProvider)databaseProvider).get((jakarta.enterprise.context.spi.CreationalContext)databaseContext);
    java.lang.Object statusProvider = injectProviderSupplier4.get();
    io.quarkus.arc.impl.CreationalContextImpl statusContext = io.quarkus.arc.impl.CreationalContextImpl.child((io.quarkus.arc.InjectableReferenceProvider)statusProvider, (jakarta.enterprise.context.spi.CreationalContext)context);
    // The status manager is resolved inside the constructor call, after the other three; a
    // provider that returns the wrong type fails here with a ClassCastException.
    com.melrinia.cdcreader.task.StatusTask task = new com.melrinia.cdcreader.task.StatusTask((com.melrinia.cdcreader.task.TaskIntervalConfig)config, (org.melrinia.transporter_rw_service.DefaultApi)api, (com.melrinia.cdcreader.db.DebeziumDatabaseConfig)databaseConfig, (com.melrinia.cdcreader.data.ConnectorStatusManager)((io.quarkus.arc.InjectableReferenceProvider)statusProvider).get((jakarta.enterprise.context.spi.CreationalContext)statusContext));
    return task;
  }

  /**
   * Runtime exceptions pass through as they are; a checked exception from doCreate is wrapped in a
   * CreationException.
   */
  @Override
  public com.melrinia.cdcreader.task.StatusTask create(jakarta.enterprise.context.spi.CreationalContext context)
  { try
    { return doCreate(context);
    }
    catch (Exception e)
    { throw e instanceof RuntimeException ? (RuntimeException) e : new jakarta.enterprise.inject.CreationException(e);
    }
  }

  /**
   * Never creates an instance: every caller gets the same client proxy, and the application scope
   * holds the real StatusTask.
   */
  @Override
  public com.melrinia.cdcreader.task.StatusTask get(jakarta.enterprise.context.spi.CreationalContext context)
  { return proxy();
  }

  @Override
  public java.util.Set getTypes()
  { return types;
  }

  @Override
  public java.lang.Class getScope()
  { return jakarta.enterprise.context.ApplicationScoped.class;
  }

  @Override
  public java.lang.Class getBeanClass()
  { return com.melrinia.cdcreader.task.StatusTask.class;
  }

  @Override
  public boolean isSuppressed()
  { return false;
  }

  /**
   * Two beans are equal when the other is any InjectableBean that reports the same identifier,
   * whatever its class.
   */
  @Override
  public boolean equals(java.lang.Object other)
  { if (this == other)
    { return true;
    }
    else if (other == null)
    { return false;
    }
    else if (other instanceof io.quarkus.arc.InjectableBean)
    { return "-grRTWL_tIg95by-hy8mSk91SDs".equals(((io.quarkus.arc.InjectableBean)other).getIdentifier());
    }
    return false;
  }

  @Override
  public int hashCode()
  { return -1142070156;
  }

  @Override
  public java.lang.String toString()
  { return io.quarkus.arc.impl.Beans.toString((io.quarkus.arc.InjectableBean)this);
  }

  // Rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  { throw (T) thrown;
  }
}
