/*
 * Calls StatusTask.startReportingStatus for an incoming event bus message, passing the message
 * body as the connector name. One shared invoker is kept in a static AtomicReference and built on
 * the first call to get.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.eventbus.Message;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.invoke.Invoker;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class StatusTask_startReportingStatus_Invoker_r47O5CuM5LnZf49lKq35gnuMsZc implements Invoker
{
  private final java.util.function.Supplier target;

  private static final AtomicReference INSTANCE = new AtomicReference();

  /**
   * The container returns the StatusTask bean, used here as a Supplier whose get returns the bean
   * itself.
   */
  public StatusTask_startReportingStatus_Invoker_r47O5CuM5LnZf49lKq35gnuMsZc()
  { target = (Supplier)Arc.container().bean("-grRTWL_tIg95by-hy8mSk91SDs");
  }

  @Override
  public Object invoke(Object instance, Object[] arguments)
  { Object provider = target.get();
    CreationalContextImpl creationalContext = new CreationalContextImpl(null);
    CreationalContextImpl childContext = CreationalContextImpl.child((InjectableReferenceProvider)provider, (CreationalContext)creationalContext);
    // For this application-scoped bean the result is the shared client proxy, so the call reaches
    // the current StatusTask instance.
    Object bean = ((InjectableReferenceProvider)provider).get((CreationalContext)childContext);
    Object body = ((Message)arguments[0]).body();
    Object message = arguments[0];
    try
    { com.melrinia.cdcreader.task.StatusTask task = (com.melrinia.cdcreader.task.StatusTask)bean;
      // The body must be a String; any other type fails with a ClassCastException inside the try,
      // so the creational context is still released.
      task.startReportingStatus((String)body);
      creationalContext.release();
      return null;
    }
    catch (Throwable e)
    { creationalContext.release();
      throw e;
    }
  }

  public static Invoker get()
  { Invoker result = (Invoker) INSTANCE.get();
    // If two threads race here, compareAndSet keeps only the first instance, and both then read
    // that one back.
    if (result == null)
    { INSTANCE.compareAndSet(null, new StatusTask_startReportingStatus_Invoker_r47O5CuM5LnZf49lKq35gnuMsZc());
      result = (Invoker) INSTANCE.get();
    }
    return result;
  }
}
