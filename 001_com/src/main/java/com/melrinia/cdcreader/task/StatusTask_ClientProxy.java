/*
 * Stands in for StatusTask wherever it is injected: each overridden method fetches the current
 * application-scoped instance for this bean and forwards the call to it. The bean and its context
 * are resolved once, in the constructor, from the identifier that StatusTask_Bean passes in.
 */
package com.melrinia.cdcreader.task;

public class StatusTask_ClientProxy extends com.melrinia.cdcreader.task.StatusTask implements io.quarkus.arc.ClientProxy
{
  private final io.quarkus.arc.InjectableBean bean;
  private final io.quarkus.arc.InjectableContext context;

  public StatusTask_ClientProxy(java.lang.String beanIdentifier)
  { io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.container();
    bean = container.bean(beanIdentifier);
    context = (io.quarkus.arc.InjectableContext)container.getContexts(bean.getScope()).get(0);
  }

  /**
   * Looks the instance up on every call; the proxy has no field that holds the StatusTask itself.
   */
  private com.melrinia.cdcreader.task.StatusTask arc$delegate()
  { io.quarkus.arc.InjectableBean currentBean = bean;
    return (com.melrinia.cdcreader.task.StatusTask)io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, currentBean);
  }

  @Override
  public java.lang.Object arc_contextualInstance()
  { return arc$delegate();
  }

  public io.quarkus.arc.InjectableBean arc_bean()
  { return bean;
  }

  /**
   * bean is null only while the StatusTask constructor is still running, before this class's
   * fields are set, so calls made from there use the proxy's own inherited state.
   */
  @Override
  public void startReportingStatus(java.lang.String connectorName)
  { if (bean != null)
    { arc$delegate().startReportingStatus(connectorName);
    }
    else
    { super.startReportingStatus(connectorName);
    }
  }

  @Override
  public void onStop(io.quarkus.runtime.ShutdownEvent event)
  { if (bean != null)
    { arc$delegate().onStop(event);
    }
    else
    { super.onStop(event);
    }
  }

  @Override
  public java.lang.String toString()
  { java.lang.String result;
    if (bean != null)
    { result = arc$delegate().toString();
    }
    else
    { result = super.toString();
    }
    return result;
  }
}
