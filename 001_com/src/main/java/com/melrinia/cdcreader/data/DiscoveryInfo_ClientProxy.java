/*
 * Stands in for the application-scoped DiscoveryInfo bean. Each overridden DiscoveryInfo method
 * forwards to the contextual instance looked up through the ArC container, so callers holding this
 * object reach the container-managed instance rather than a copy of their own. The constructor
 * resolves the bean by identifier and keeps the first context registered for its scope. delegate()
 * then asks that context for the instance on every call. A method falls back to the inherited
 * implementation only when bean is still null, which happens while the superclass constructor is
 * running.
 */
package com.melrinia.cdcreader.data;

public class DiscoveryInfo_ClientProxy extends com.melrinia.cdcreader.data.DiscoveryInfo implements io.quarkus.arc.ClientProxy {

    /**
     * Set once in the constructor. It serves as the key for the instance lookup and as the null
     * check that chooses between delegating and calling super.
     */
    private final io.quarkus.arc.InjectableBean bean;
    private final io.quarkus.arc.InjectableContext context;

    public DiscoveryInfo_ClientProxy(java.lang.String identifier) {
        io.quarkus.arc.ArcContainer container = io.quarkus.arc.Arc.container();
        bean = container.bean(identifier);
        // Only the first context for the bean's scope is kept, so every later lookup goes through
        // that one context.
        context = (io.quarkus.arc.InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    private com.melrinia.cdcreader.data.DiscoveryInfo delegate() {
        // No instance is cached in the proxy. Each call goes back to the context, so values set
        // through one call are seen by later calls only because both reach the same contextual
        // instance.
        return (com.melrinia.cdcreader.data.DiscoveryInfo) io.quarkus.arc.impl.ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    public java.lang.Object arc_contextualInstance() {
        return delegate();
    }

    public io.quarkus.arc.InjectableBean arc_bean() {
        return bean;
    }

    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo info) {
        // bean is a final field assigned in this class's constructor, so it is still null if
        // DiscoveryInfo's own constructor calls an overridden method. In that case the call runs
        // on the proxy's inherited state instead of a delegate.
        if (bean != null) {
            delegate().convertFromHTTPResult(info);
            return;
        }
        super.convertFromHTTPResult(info);
    }

    /**
     * Setters change the shared application-scoped instance, so other code that reaches the bean
     * through a proxy sees the new value.
     */
    public void setProfileArn(java.lang.String profileArn) {
        if (bean != null) {
            delegate().setProfileArn(profileArn);
            return;
        }
        super.setProfileArn(profileArn);
    }

    /**
     * toString is forwarded too, so printing the proxy shows the contextual instance's text, not
     * the proxy's.
     */
    public java.lang.String toString() {
        if (bean != null) {
            return delegate().toString();
        }
        return super.toString();
    }

    /**
     * Readiness is read from the shared instance at the moment of the call and can change once
     * setters or setupRegion run through any proxy.
     */
    public boolean isAllReady() {
        if (bean != null) {
            return delegate().isAllReady();
        }
        return super.isAllReady();
    }

    public java.lang.String getObjectStorageURL() {
        if (bean != null) {
            return delegate().getObjectStorageURL();
        }
        return super.getObjectStorageURL();
    }

    public java.lang.String getHostType() {
        if (bean != null) {
            return delegate().getHostType();
        }
        return super.getHostType();
    }

    /**
     * Both region config objects are passed to the delegate unchanged. Any checking or copying of
     * them happens there.
     */
    public void setupRegion(com.melrinia.cdcreader.task.RegionConfig regionConfig, org.openapitools.client.model.RegionConfig clientRegionConfig) {
        if (bean != null) {
            delegate().setupRegion(regionConfig, clientRegionConfig);
            return;
        }
        super.setupRegion(regionConfig, clientRegionConfig);
    }

    public boolean validateRegionConfig(com.melrinia.cdcreader.task.RegionConfig regionConfig) {
        if (bean != null) {
            return delegate().validateRegionConfig(regionConfig);
        }
        return super.validateRegionConfig(regionConfig);
    }

    public void setTrustAnchorArn(java.lang.String trustAnchorArn) {
        if (bean != null) {
            delegate().setTrustAnchorArn(trustAnchorArn);
            return;
        }
        super.setTrustAnchorArn(trustAnchorArn);
    }

    public java.lang.String getKafkaTopicPrefix() {
        if (bean != null) {
            return delegate().getKafkaTopicPrefix();
        }
        return super.getKafkaTopicPrefix();
    }

    public java.lang.String getProfileArn() {
        if (bean != null) {
            return delegate().getProfileArn();
        }
        return super.getProfileArn();
    }

    public void setObjectStorageURL(java.lang.String objectStorageURL) {
        if (bean != null) {
            delegate().setObjectStorageURL(objectStorageURL);
            return;
        }
        super.setObjectStorageURL(objectStorageURL);
    }

    public void setRoleArn(java.lang.String roleArn) {
        if (bean != null) {
            delegate().setRoleArn(roleArn);
            return;
        }
        super.setRoleArn(roleArn);
    }

    public boolean isRolesAnywhereReady() {
        if (bean != null) {
            return delegate().isRolesAnywhereReady();
        }
        return super.isRolesAnywhereReady();
    }

    public void setKafkaBrokers(java.lang.String kafkaBrokers) {
        if (bean != null) {
            delegate().setKafkaBrokers(kafkaBrokers);
            return;
        }
        super.setKafkaBrokers(kafkaBrokers);
    }

    public java.lang.String getKafkaBrokers() {
        if (bean != null) {
            return delegate().getKafkaBrokers();
        }
        return super.getKafkaBrokers();
    }

    public boolean isObjectStorageReady() {
        if (bean != null) {
            return delegate().isObjectStorageReady();
        }
        return super.isObjectStorageReady();
    }

    public java.lang.String getTrustAnchorArn() {
        if (bean != null) {
            return delegate().getTrustAnchorArn();
        }
        return super.getTrustAnchorArn();
    }

    public boolean isKafkaReady() {
        if (bean != null) {
            return delegate().isKafkaReady();
        }
        return super.isKafkaReady();
    }

    public void setKafkaTopicPrefix(java.lang.String kafkaTopicPrefix) {
        if (bean != null) {
            delegate().setKafkaTopicPrefix(kafkaTopicPrefix);
            return;
        }
        super.setKafkaTopicPrefix(kafkaTopicPrefix);
    }

    public java.lang.String getRegion() {
        if (bean != null) {
            return delegate().getRegion();
        }
        return super.getRegion();
    }

    public java.lang.String getRoleArn() {
        if (bean != null) {
            return delegate().getRoleArn();
        }
        return super.getRoleArn();
    }

    public java.lang.String getCspType() {
        if (bean != null) {
            return delegate().getCspType();
        }
        return super.getCspType();
    }
}
