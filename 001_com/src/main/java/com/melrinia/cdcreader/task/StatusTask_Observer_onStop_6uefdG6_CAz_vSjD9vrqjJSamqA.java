/*
 * Delivers the ShutdownEvent to StatusTask.onStop. notify takes the StatusTask bean from the
 * supplier, finds the active application context, reuses the instance already there or has the
 * context create one, then calls onStop with the event. The observed type is loaded by name
 * through the thread's context class loader when the observer is constructed.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class StatusTask_Observer_onStop_6uefdG6_CAz_vSjD9vrqjJSamqA implements InjectableObserverMethod
{
  private final Type observedType;
  /**
   * Yields the StatusTask bean, which is used as the Contextual key in the application context.
   */
  private final Supplier declaringProviderSupplier;

  public StatusTask_Observer_onStop_6uefdG6_CAz_vSjD9vrqjJSamqA(Supplier declaringProviderSupplier)
  { try
    { this.declaringProviderSupplier = declaringProviderSupplier;
      observedType = java.lang.Class.forName("io.quarkus.runtime.ShutdownEvent", false, Thread.currentThread().getContextClassLoader());
    }
    catch (Throwable e)
    { throw rethrow(e);
    }
  }

  @Override
  public Type getObservedType()
  { return this.observedType;
  }

  @Override
  public java.lang.Class getBeanClass()
  { return com.melrinia.cdcreader.task.StatusTask.class;
  }

  @Override
  public void notify(EventContext eventContext)
  { Object instance = declaringProviderSupplier.get();
    InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
    // The event is only delivered while the application context is active
    if (context != null)
    { com.melrinia.cdcreader.task.StatusTask instance_bean = (com.melrinia.cdcreader.task.StatusTask)((Context)context).get((Contextual)instance);
      // null from the one-argument get means the context holds no instance yet.
      if (instance_bean == null)
      { CreationalContextImpl creationalContext = new CreationalContextImpl<>((Contextual)instance);
        // Creates the instance with a fresh creational context, so a shutdown notification can
        // build a StatusTask just to call onStop on it.
        instance_bean = (com.melrinia.cdcreader.task.StatusTask)((Context)context).get((Contextual)instance, (CreationalContext)creationalContext);
      }
      Object event = eventContext.getEvent();
      // The event goes straight to the real instance, not through the client proxy.
      instance_bean.onStop((ShutdownEvent)event);
    }
  }

  public String getDeclaringBeanIdentifier()
  { return "-grRTWL_tIg95by-hy8mSk91SDs";
  }

  @Override
  public String toString()
  { return "Observer [method=com.melrinia.cdcreader.task.StatusTask#onStop(io.quarkus.runtime.ShutdownEvent)]";
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
      throws T
  { throw (T) throwable;
  }
}
