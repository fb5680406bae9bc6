/*
 * Subclass of CpInfo that forwards its URL getters and toString to the single CpInfo in the
 * application context, fetched again on each call. Injection sites can therefore hold the proxy
 * before the real object has been created.
 */
package com.melrinia.cdcreader.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

public class CpInfo_ClientProxy extends CpInfo
    implements ClientProxy
{

    private final InjectableBean bean;
    private final InjectableContext context;

    public CpInfo_ClientProxy(String s)
    {
        ArcContainer arccontainer = Arc.container();
        bean = arccontainer.bean(s);
        context = (InjectableContext)arccontainer.getContexts(bean.getScope()).get(0);
    }

    private CpInfo arc$delegate()
    {
        InjectableBean injectablebean = bean;
        return (CpInfo)ClientProxies.getApplicationScopedDelegate(context, injectablebean);
    }

    public Object arc_contextualInstance()
    {
        return arc$delegate();
    }

    public InjectableBean arc_bean()
    {
        return bean;
    }

    public String getSchemaRegistryBaseURL()
    {
        // A null bean means the CpInfo constructor is still running, before this subclass assigns
        // its fields, so the inherited getter answers instead.
        return bean == null ? super.getSchemaRegistryBaseURL() : arc$delegate().getSchemaRegistryBaseURL();
    }

    public String getRwServiceBaseURL()
    {
        return bean == null ? super.getRwServiceBaseURL() : arc$delegate().getRwServiceBaseURL();
    }

    public String toString()
    {
        return bean == null ? super.toString() : arc$delegate().toString();
    }
}
