/*
 * Stands in for AwsProvider wherever it is injected. Each config getter and toString looks up the
 * current instance of the bean named by the given identifier and forwards the call to it, so
 * callers hold one fixed object while the real instance lives in the bean's context. The bean and
 * its context are resolved once, in the constructor, and the delegate is fetched again on every
 * call.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.util.Map;

@SuppressWarnings("unchecked")
public class AwsProvider_ClientProxy extends com.melrinia.cdcreader.kafkaconfig.AwsProvider
    implements ClientProxy
{

    private final InjectableBean injectableBean;

    private final InjectableContext clientProxyContext;

    public AwsProvider_ClientProxy( String injectableBeanId ) {
        super();

        // The container must be running, and must hold a bean with this identifier, when the proxy
        // is built.
        final ArcContainer container = Arc.container();

        //The injectable bean instance
        this.injectableBean = container.bean(injectableBeanId);

        //The first context registered for the bean's scope
        this.clientProxyContext = container.getContexts(injectableBean.getScope()).get(0);
    }

    // method with the same signature in the original bean class
    @Override
    public Map<String, Object> getBasicConfig() {

        // With no bean, the proxy's own inherited implementation runs instead of a delegate.
        if (injectableBean != null) {
            return getArcDelegate().getBasicConfig();
        }
        else {
            return super.getBasicConfig();
        }

    }

    // method with the same signature in the original bean class
    @Override
    public Map<String, Object> getDataConfig() {

        if (injectableBean != null) {
            return getArcDelegate().getDataConfig();
        }
        else {
            return super.getDataConfig();
        }

    }

    public Object arc_contextualInstance() {
        return getArcDelegate();
    }

    public InjectableBean arc_bean() {
        return injectableBean;
    }

    /**
     * Not cached, so each forwarded method reaches whatever instance the context holds for the
     * bean at that moment.
     */
    private AwsProvider getArcDelegate() {
        return (AwsProvider) ClientProxies.getApplicationScopedDelegate(clientProxyContext, injectableBean);
    }

    @Override
    public String toString() {
    	if(injectableBean != null) {
    		return getArcDelegate().toString();
    	}
    	else {
    		return super.toString();
    	}
    }
}
