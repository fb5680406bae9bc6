/*
 * Replaces DbInfoManager at injection sites. It extends the manager and sends each setter and
 * lookup to the application-scoped instance, fetched from the context on every call, so all
 * callers read and write the same state. Results are passed back exactly as the delegate returns
 * them.
 */
package com.melrinia.cdcreader.data;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.List;
import java.util.Map;

import org.openapitools.client.model.DbInfo;

public class DbInfoManager_ClientProxy extends DbInfoManager
    implements ClientProxy
{

    private final InjectableBean bean;
    private final InjectableContext context;

    public DbInfoManager_ClientProxy(String s)
    {
        ArcContainer arccontainer = Arc.container();
        bean = arccontainer.bean(s);
        // Uses the first context registered for the bean's scope; each delegate lookup below goes
        // through this context.
        context = (InjectableContext)arccontainer.getContexts(bean.getScope()).get(0);
    }

    private DbInfoManager arc$delegate()
    {
        InjectableBean injectablebean = bean;
        // Asks the context for the instance on each call; the first call creates it through the
        // bean's create.
        return (DbInfoManager)ClientProxies.getApplicationScopedDelegate(context, injectablebean);
    }

    public Object arc_contextualInstance()
    {
        return arc$delegate();
    }

    public InjectableBean arc_bean()
    {
        return bean;
    }

    public void setDbError(String s, String s1)
    {
        // bean is still unassigned while the superclass constructor runs, so setters called then
        // act on this proxy's inherited state rather than on the shared instance.
        if (bean != null)
        {
            arc$delegate().setDbError(s, s1);
            return;
        } else
        {
            super.setDbError(s, s1);
            return;
        }
    }

    public String toString()
    {
        return bean == null ? super.toString() : arc$delegate().toString();
    }

    public void setDbInfo(String s, DbInfo dbinfo)
    {
        if (bean != null)
        {
            arc$delegate().setDbInfo(s, dbinfo);
            return;
        } else
        {
            super.setDbInfo(s, dbinfo);
            return;
        }
    }

    public Map<String, Integer> getTableRowCount(String s)
    {
        // Same null check as the setters: before construction finishes, the inherited lookup
        // answers.
        return bean == null ? super.getTableRowCount(s) : arc$delegate().getTableRowCount(s);
    }

    public List<DbInfo> getDbInfoList()
    {
        return bean == null ? super.getDbInfoList() : arc$delegate().getDbInfoList();
    }

    public void setTableRowCount(String s, String s1, Integer integer)
    {
        if (bean != null)
        {
            arc$delegate().setTableRowCount(s, s1, integer);
            return;
        } else
        {
            super.setTableRowCount(s, s1, integer);
            return;
        }
    }

    public DbInfo getDbInfo(String s)
    {
        return bean == null ? super.getDbInfo(s) : arc$delegate().getDbInfo(s);
    }
}
