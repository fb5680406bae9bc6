/*
 * Stands in for ConnectorStatusManager wherever it is injected. It subclasses the manager and
 * forwards each shown method to the one instance held in the application context, looking that
 * instance up on every call rather than caching it. It resolves its bean and the context of the
 * bean's scope once, from the identifier passed to its constructor.
 */
package com.melrinia.cdcreader.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;

import org.openapitools.client.model.ConnectorStatus;

public class ConnectorStatusManager_ClientProxy extends ConnectorStatusManager
    implements ClientProxy
{

    private final InjectableBean bean;
    private final InjectableContext context;

    public ConnectorStatusManager_ClientProxy(String s)
    {
        ArcContainer arccontainer = Arc.container();
        bean = arccontainer.bean(s);
        // Keeps the first context registered for the bean's scope; every later delegate lookup
        // goes through this context.
        context = (InjectableContext)arccontainer.getContexts(bean.getScope()).get(0);
    }

    private ConnectorStatusManager arc$delegate()
    {
        InjectableBean injectablebean = bean;
        // Asks the application context for the instance, which creates it through the bean's
        // create on first use and returns the same object afterwards.
        return (ConnectorStatusManager)ClientProxies.getApplicationScopedDelegate(context, injectablebean);
    }

    public Object arc_contextualInstance()
    {
        return arc$delegate();
    }

    public InjectableBean arc_bean()
    {
        return bean;
    }

    public List<ConnectorStatus> getConnectorStatusList()
    {
        // bean is null only while the superclass constructor runs, because this class's fields are
        // not assigned yet. Calls made at that point use the superclass's own code instead of a
        // delegate.
        return bean == null ? super.getConnectorStatusList() : arc$delegate().getConnectorStatusList();
    }

    public String toString()
    {
        return bean == null ? super.toString() : arc$delegate().toString();
    }

    public ConnectorStatus getConnectorStatus(String s)
    {
        return bean == null ? super.getConnectorStatus(s) : arc$delegate().getConnectorStatus(s);
    }

    public void removeConnectorStatus(String s)
    {
        if (bean != null)
        {
            arc$delegate().removeConnectorStatus(s);
            return;
        } else
        {
            super.removeConnectorStatus(s);
            return;
        }
    }

    public void setConnectorStatus(String s, String s1, ConnectorStatus.CodeEnum codeenum, String s2)
    {
        if (bean != null)
        {
            arc$delegate().setConnectorStatus(s, s1, codeenum, s2);
            return;
        } else
        {
            super.setConnectorStatus(s, s1, codeenum, s2);
            return;
        }
    }
}
