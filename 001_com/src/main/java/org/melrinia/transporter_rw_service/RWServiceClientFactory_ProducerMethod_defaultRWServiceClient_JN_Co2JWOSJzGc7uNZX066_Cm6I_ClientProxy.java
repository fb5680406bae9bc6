/*
 * Stands in for a DefaultApi bean, so that code can hold one fixed object while the real client
 * instance is looked up from its context each time it is used. The constructor resolves the bean
 * and its scope's context once from the Arc container. arc$delegate then asks ClientProxies for
 * the current contextual instance whenever a method runs. Every overridden DefaultApi method,
 * including the configuration accessors and toString, passes its arguments unchanged to that
 * instance and returns its result, so the proxy adds no behaviour of its own. A call falls back to
 * the inherited DefaultApi code only while bean is still null.
 */
package org.melrinia.transporter_rw_service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import org.melrinia.ApiCallback;
import org.melrinia.ApiClient;
import org.melrinia.ApiException;
import org.melrinia.ApiResponse;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.DeltaTableInfo;
import org.openapitools.client.model.DiscoveryInfo;
import org.openapitools.client.model.MigrationStatus;
import org.openapitools.client.model.RegisterInfo;
import org.openapitools.client.model.ServiceConfig;

/**
 * Extends DefaultApi so it can be assigned wherever that type is expected. Implements ClientProxy
 * so the container can recognise it and reach the real instance through arc_contextualInstance and
 * arc_bean.
 */
public class RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy
        extends DefaultApi implements ClientProxy {

    /**
     * Bean metadata looked up by id in the constructor. It is final and non-null in any fully
     * built proxy, because a null here would make the constructor throw a NullPointerException at
     * bean.getScope().
     */
    private final InjectableBean bean;
    /**
     * Context of the bean's scope, captured once. It is asked for the live instance on every
     * forwarded call, so the proxy never keeps a cached instance of its own.
     */
    private final InjectableContext context;

    /**
     * Needs a running Arc container and a bean id that resolves, because the lookups below
     * dereference their results. The superclass constructor runs before either field is assigned.
     */
    public RWServiceClientFactory_ProducerMethod_defaultRWServiceClient_JN_Co2JWOSJzGc7uNZX066_Cm6I_ClientProxy(String beanId) {
        ArcContainer container = Arc.container();
        this.bean = container.bean(beanId);
        // Uses the first context returned for the scope and ignores any others. An empty list
        // would make get(0) throw IndexOutOfBoundsException, so the proxy could not be built.
        this.context = (InjectableContext) container.getContexts(bean.getScope()).get(0);
    }

    /**
     * Resolves the current contextual instance on every call, so a proxy held for a long time
     * always reaches whatever instance the context holds now. The cast assumes the bean's
     * instances are DefaultApi; any other type fails here with ClassCastException.
     */
    private DefaultApi arc$delegate() {
        InjectableBean bean = this.bean;
        return (DefaultApi) ClientProxies.getApplicationScopedDelegate(context, bean);
    }

    @Override
    public Object arc_contextualInstance() {
        // Runs the same lookup as a forwarded call, so the caller gets the instance that would
        // serve the next request, not a stored one.
        return arc$delegate();
    }

    /**
     * Returns the metadata captured in the constructor without consulting the context, so it works
     * even when no contextual instance exists yet.
     */
    public InjectableBean arc_bean() {
        return this.bean;
    }

    @Override
    public okhttp3.Call writerIdStatusPostCall(String id, java.util.List<ConnectorStatus> connectorStatus,
            ApiCallback _callback) throws ApiException {
        // The null check covers DefaultApi's own constructor. Java assigns this class's final
        // fields only after super() returns, so an overridden method called from there sees bean
        // as null and runs the inherited code. After construction, every call takes the first
        // branch.
        if (bean != null) return arc$delegate().writerIdStatusPostCall(id, connectorStatus, _callback);
        return super.writerIdStatusPostCall(id, connectorStatus, _callback);
    }

    @Override
    public okhttp3.Call readerIdConfigGetCall(String id, ApiCallback _callback) throws ApiException {
        // Returns the delegate's okhttp3.Call as it comes. The proxy keeps no reference to it, so
        // executing or cancelling it is entirely up to the caller.
        if (bean != null) return arc$delegate().readerIdConfigGetCall(id, _callback);
        return super.readerIdConfigGetCall(id, _callback);
    }

    @Override
    public Object writerIdPost(String id, RegisterInfo registerInfo) throws ApiException {
        // Each endpoint is overridden in four shapes: plain, WithHttpInfo, Call and Async. A
        // DefaultApi method without a matching override here would run on the proxy's own
        // inherited state instead of on the contextual instance.
        if (bean != null) return arc$delegate().writerIdPost(id, registerInfo);
        return super.writerIdPost(id, registerInfo);
    }

    @Override
    public Object readerIdStatusPost(String id, java.util.List<ConnectorStatus> connectorStatus)
            throws ApiException {
        // Exceptions thrown by the delegate, ApiException included, reach the caller unchanged,
        // because the proxy neither catches nor wraps them.
        if (bean != null) return arc$delegate().readerIdStatusPost(id, connectorStatus);
        return super.readerIdStatusPost(id, connectorStatus);
    }

    @Override
    public okhttp3.Call beaconMigrationIdRegisterPostCall(String id, DeltaTableInfo deltaTableInfo,
            ApiCallback _callback) throws ApiException {
        // The id and DeltaTableInfo are handed over as the same references, with no copy made by
        // the proxy.
        if (bean != null) return arc$delegate().beaconMigrationIdRegisterPostCall(id, deltaTableInfo, _callback);
        return super.beaconMigrationIdRegisterPostCall(id, deltaTableInfo, _callback);
    }

    @Override
    public okhttp3.Call writerIdConfigGetAsync(String id, ApiCallback<ServiceConfig> _callback)
            throws ApiException {
        // The typed callback is passed on untouched. Any invocation of it comes from the
        // delegate's code, never from the proxy.
        if (bean != null) return arc$delegate().writerIdConfigGetAsync(id, _callback);
        return super.writerIdConfigGetAsync(id, _callback);
    }

    @Override
    public void setCustomBaseUrl(String customBaseUrl) {
        if (bean != null) {
            // Configuration setters act on the contextual instance, not on the proxy's inherited
            // fields. A later getCustomBaseUrl through the proxy also reads from the delegate, so
            // the pair stays consistent as long as the context keeps returning the same instance.
            arc$delegate().setCustomBaseUrl(customBaseUrl);
            // This return stops the void path from also running super.setCustomBaseUrl, which
            // would change the proxy's inherited state as well.
            return;
        }
        super.setCustomBaseUrl(customBaseUrl);
    }

    @Override
    public ApiResponse<Object> writerIdStatusPostWithHttpInfo(String id,
            java.util.List<ConnectorStatus> connectorStatus) throws ApiException {
        // The ApiResponse comes back exactly as the delegate built it. Status, headers and body
        // are not inspected here.
        if (bean != null) return arc$delegate().writerIdStatusPostWithHttpInfo(id, connectorStatus);
        return super.writerIdStatusPostWithHttpInfo(id, connectorStatus);
    }

    @Override
    public Object beaconMigrationIdRegisterPost(String id, DeltaTableInfo deltaTableInfo)
            throws ApiException {
        // The Object result is returned without any cast or conversion. Callers must interpret it
        // the same way they would a direct DefaultApi result.
        if (bean != null) return arc$delegate().beaconMigrationIdRegisterPost(id, deltaTableInfo);
        return super.beaconMigrationIdRegisterPost(id, deltaTableInfo);
    }

    @Override
    public ApiResponse<ServiceConfig> writerIdConfigGetWithHttpInfo(String id) throws ApiException {
        if (bean != null) return arc$delegate().writerIdConfigGetWithHttpInfo(id);
        return super.writerIdConfigGetWithHttpInfo(id);
    }

    @Override
    public void setApiClient(ApiClient apiClient) {
        if (bean != null) {
            // Replacing the ApiClient changes the contextual instance, so every holder of this
            // proxy uses the new client on its next forwarded call.
            arc$delegate().setApiClient(apiClient);
            return;
        }
        super.setApiClient(apiClient);
    }

    @Override
    public ApiResponse<Object> readerIdStatusPostWithHttpInfo(String id,
            java.util.List<ConnectorStatus> connectorStatus) throws ApiException {
        // Same pattern as the writer status variant. Only the delegate method differs, and the
        // list is forwarded by reference.
        if (bean != null) return arc$delegate().readerIdStatusPostWithHttpInfo(id, connectorStatus);
        return super.readerIdStatusPostWithHttpInfo(id, connectorStatus);
    }

    @Override
    public ApiResponse<Void> readyGetWithHttpInfo() throws ApiException {
        // With bean set, this never reaches the inherited readiness request on the proxy itself;
        // only the delegate's version runs.
        if (bean != null) return arc$delegate().readyGetWithHttpInfo();
        return super.readyGetWithHttpInfo();
    }

    @Override
    public okhttp3.Call readyGetCall(ApiCallback _callback) throws ApiException {
        if (bean != null) return arc$delegate().readyGetCall(_callback);
        return super.readyGetCall(_callback);
    }

    @Override
    public okhttp3.Call writerIdPostAsync(String id, RegisterInfo registerInfo, ApiCallback<Object> _callback)
            throws ApiException {
        // The Async variant returns immediately with whatever Call the delegate produced.
        // Completion is reported only through the callback.
        if (bean != null) return arc$delegate().writerIdPostAsync(id, registerInfo, _callback);
        return super.writerIdPostAsync(id, registerInfo, _callback);
    }

    @Override
    public okhttp3.Call readerIdStatusPostAsync(String id, java.util.List<ConnectorStatus> connectorStatus,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().readerIdStatusPostAsync(id, connectorStatus, _callback);
        return super.readerIdStatusPostAsync(id, connectorStatus, _callback);
    }

    @Override
    public okhttp3.Call readerIdPostCall(String id, RegisterInfo registerInfo, ApiCallback _callback)
            throws ApiException {
        if (bean != null) return arc$delegate().readerIdPostCall(id, registerInfo, _callback);
        return super.readerIdPostCall(id, registerInfo, _callback);
    }

    @Override
    public ApiResponse<Object> writerIdPostWithHttpInfo(String id, RegisterInfo registerInfo)
            throws ApiException {
        // Forwards to the delegate's WithHttpInfo method directly. The delegate's own internal
        // calls then dispatch on the delegate, not back through this proxy.
        if (bean != null) return arc$delegate().writerIdPostWithHttpInfo(id, registerInfo);
        return super.writerIdPostWithHttpInfo(id, registerInfo);
    }

    @Override
    public okhttp3.Call writerIdConfigGetCall(String id, ApiCallback _callback) throws ApiException {
        if (bean != null) return arc$delegate().writerIdConfigGetCall(id, _callback);
        return super.writerIdConfigGetCall(id, _callback);
    }

    @Override
    public int getHostIndex() {
        // Reads the host index from the contextual instance. After construction, the index the
        // proxy itself inherited from DefaultApi is never consulted.
        if (bean != null) return arc$delegate().getHostIndex();
        return super.getHostIndex();
    }

    @Override
    public okhttp3.Call writerIdPostCall(String id, RegisterInfo registerInfo, ApiCallback _callback)
            throws ApiException {
        if (bean != null) return arc$delegate().writerIdPostCall(id, registerInfo, _callback);
        return super.writerIdPostCall(id, registerInfo, _callback);
    }

    @Override
    public ApiResponse<Object> migrationMigrationIdStatusPostWithHttpInfo(String id,
            MigrationStatus migrationStatus) throws ApiException {
        if (bean != null) return arc$delegate().migrationMigrationIdStatusPostWithHttpInfo(id, migrationStatus);
        return super.migrationMigrationIdStatusPostWithHttpInfo(id, migrationStatus);
    }

    @Override
    public ApiResponse<ServiceConfig> readerIdConfigGetWithHttpInfo(String id) throws ApiException {
        if (bean != null) return arc$delegate().readerIdConfigGetWithHttpInfo(id);
        return super.readerIdConfigGetWithHttpInfo(id);
    }

    @Override
    public okhttp3.Call hostTypeCspTypeRegionDiscoveryGetCall(String host_type, String csp_type, String region,
            Boolean abbreviated, ApiCallback _callback) throws ApiException {
        // The four values and the callback are forwarded in the same order. abbreviated is a boxed
        // Boolean, so a null is passed through as null rather than unboxed here.
        if (bean != null) return arc$delegate().hostTypeCspTypeRegionDiscoveryGetCall(host_type, csp_type, region, abbreviated, _callback);
        return super.hostTypeCspTypeRegionDiscoveryGetCall(host_type, csp_type, region, abbreviated, _callback);
    }

    @Override
    public okhttp3.Call readyGetAsync(ApiCallback<Void> _callback) throws ApiException {
        if (bean != null) return arc$delegate().readyGetAsync(_callback);
        return super.readyGetAsync(_callback);
    }

    @Override
    public okhttp3.Call migrationMigrationIdStatusPostCall(String id, MigrationStatus migrationStatus,
            ApiCallback _callback) throws ApiException {
        // The MigrationStatus reference and the id pass straight through, and the returned Call is
        // the delegate's.
        if (bean != null) return arc$delegate().migrationMigrationIdStatusPostCall(id, migrationStatus, _callback);
        return super.migrationMigrationIdStatusPostCall(id, migrationStatus, _callback);
    }

    @Override
    public void readyGet() throws ApiException {
        if (bean != null) {
            // readyGet has no result, so success shows only as a normal return. The explicit
            // return prevents super.readyGet from running a second time.
            arc$delegate().readyGet();
            return;
        }
        super.readyGet();
    }

    @Override
    public okhttp3.Call readerIdStatusPostCall(String id, java.util.List<ConnectorStatus> connectorStatus,
            ApiCallback _callback) throws ApiException {
        if (bean != null) return arc$delegate().readerIdStatusPostCall(id, connectorStatus, _callback);
        return super.readerIdStatusPostCall(id, connectorStatus, _callback);
    }

    @Override
    public okhttp3.Call readerIdDbInfoPostCall(String id, java.util.List<DbInfo> dbInfo, ApiCallback _callback)
            throws ApiException {
        // Reader and writer db-info methods share the same argument shape. They differ only in
        // which delegate method receives the list.
        if (bean != null) return arc$delegate().readerIdDbInfoPostCall(id, dbInfo, _callback);
        return super.readerIdDbInfoPostCall(id, dbInfo, _callback);
    }

    @Override
    public okhttp3.Call writerIdDbInfoPostCall(String id, java.util.List<DbInfo> dbInfo, ApiCallback _callback)
            throws ApiException {
        if (bean != null) return arc$delegate().writerIdDbInfoPostCall(id, dbInfo, _callback);
        return super.writerIdDbInfoPostCall(id, dbInfo, _callback);
    }

    @Override
    public String toString() {
        // toString is forwarded too, so logging the proxy prints the contextual instance's text.
        // While the superclass constructor runs, it falls back to the inherited implementation.
        if (bean != null) return arc$delegate().toString();
        return super.toString();
    }

    @Override
    public okhttp3.Call readerIdDbInfoPostAsync(String id, java.util.List<DbInfo> dbInfo,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().readerIdDbInfoPostAsync(id, dbInfo, _callback);
        return super.readerIdDbInfoPostAsync(id, dbInfo, _callback);
    }

    @Override
    public okhttp3.Call readerIdPostAsync(String id, RegisterInfo registerInfo, ApiCallback<Object> _callback)
            throws ApiException {
        if (bean != null) return arc$delegate().readerIdPostAsync(id, registerInfo, _callback);
        return super.readerIdPostAsync(id, registerInfo, _callback);
    }

    @Override
    public ApiResponse<Object> writerIdDbInfoPostWithHttpInfo(String id, java.util.List<DbInfo> dbInfo)
            throws ApiException {
        if (bean != null) return arc$delegate().writerIdDbInfoPostWithHttpInfo(id, dbInfo);
        return super.writerIdDbInfoPostWithHttpInfo(id, dbInfo);
    }

    @Override
    public ApiClient getApiClient() {
        // Returns the delegate's ApiClient reference itself. Any change made to that object
        // affects the contextual instance directly.
        if (bean != null) return arc$delegate().getApiClient();
        return super.getApiClient();
    }

    @Override
    public ApiResponse<Object> readerIdDbInfoPostWithHttpInfo(String id, java.util.List<DbInfo> dbInfo)
            throws ApiException {
        if (bean != null) return arc$delegate().readerIdDbInfoPostWithHttpInfo(id, dbInfo);
        return super.readerIdDbInfoPostWithHttpInfo(id, dbInfo);
    }

    @Override
    public Object writerIdDbInfoPost(String id, java.util.List<DbInfo> dbInfo) throws ApiException {
        if (bean != null) return arc$delegate().writerIdDbInfoPost(id, dbInfo);
        return super.writerIdDbInfoPost(id, dbInfo);
    }

    @Override
    public void setHostIndex(int hostIndex) {
        if (bean != null) {
            // Like the other setters, the index lands on the contextual instance. A later
            // getHostIndex through this proxy reads it back from that same instance.
            arc$delegate().setHostIndex(hostIndex);
            return;
        }
        super.setHostIndex(hostIndex);
    }

    @Override
    public String getCustomBaseUrl() {
        // Paired with setCustomBaseUrl above: both reach the delegate, so neither touches the base
        // URL the proxy inherited.
        if (bean != null) return arc$delegate().getCustomBaseUrl();
        return super.getCustomBaseUrl();
    }

    @Override
    public ApiResponse<Object> beaconMigrationIdRegisterPostWithHttpInfo(String id, DeltaTableInfo deltaTableInfo)
            throws ApiException {
        if (bean != null) return arc$delegate().beaconMigrationIdRegisterPostWithHttpInfo(id, deltaTableInfo);
        return super.beaconMigrationIdRegisterPostWithHttpInfo(id, deltaTableInfo);
    }

    @Override
    public okhttp3.Call hostTypeCspTypeRegionDiscoveryGetAsync(String host_type, String csp_type,
            String region, Boolean abbreviated, ApiCallback<DiscoveryInfo> _callback) throws ApiException {
        // The DiscoveryInfo-typed callback and the four lookup values are passed as received.
        if (bean != null) return arc$delegate().hostTypeCspTypeRegionDiscoveryGetAsync(host_type, csp_type, region, abbreviated, _callback);
        return super.hostTypeCspTypeRegionDiscoveryGetAsync(host_type, csp_type, region, abbreviated, _callback);
    }

    @Override
    public okhttp3.Call writerIdStatusPostAsync(String id, java.util.List<ConnectorStatus> connectorStatus,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().writerIdStatusPostAsync(id, connectorStatus, _callback);
        return super.writerIdStatusPostAsync(id, connectorStatus, _callback);
    }

    @Override
    public ApiResponse<Object> readerIdPostWithHttpInfo(String id, RegisterInfo registerInfo)
            throws ApiException {
        if (bean != null) return arc$delegate().readerIdPostWithHttpInfo(id, registerInfo);
        return super.readerIdPostWithHttpInfo(id, registerInfo);
    }

    @Override
    public okhttp3.Call migrationMigrationIdStatusPostAsync(String id, MigrationStatus migrationStatus,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().migrationMigrationIdStatusPostAsync(id, migrationStatus, _callback);
        return super.migrationMigrationIdStatusPostAsync(id, migrationStatus, _callback);
    }

    @Override
    public Object readerIdPost(String id, RegisterInfo registerInfo) throws ApiException {
        // The RegisterInfo is forwarded as the same reference, with the same result and exception
        // behaviour as the writer registration methods.
        if (bean != null) return arc$delegate().readerIdPost(id, registerInfo);
        return super.readerIdPost(id, registerInfo);
    }

    @Override
    public Object readerIdDbInfoPost(String id, java.util.List<DbInfo> dbInfo) throws ApiException {
        if (bean != null) return arc$delegate().readerIdDbInfoPost(id, dbInfo);
        return super.readerIdDbInfoPost(id, dbInfo);
    }

    @Override
    public okhttp3.Call writerIdDbInfoPostAsync(String id, java.util.List<DbInfo> dbInfo,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().writerIdDbInfoPostAsync(id, dbInfo, _callback);
        return super.writerIdDbInfoPostAsync(id, dbInfo, _callback);
    }

    @Override
    public ServiceConfig readerIdConfigGet(String id) throws ApiException {
        // The ServiceConfig returned is the delegate's object. The proxy neither caches nor copies
        // it, so each call may return a fresh result.
        if (bean != null) return arc$delegate().readerIdConfigGet(id);
        return super.readerIdConfigGet(id);
    }

    @Override
    public ApiResponse<DiscoveryInfo> hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(String host_type,
            String csp_type, String region, Boolean abbreviated) throws ApiException {
        if (bean != null) return arc$delegate().hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(host_type, csp_type, region, abbreviated);
        return super.hostTypeCspTypeRegionDiscoveryGetWithHttpInfo(host_type, csp_type, region, abbreviated);
    }

    @Override
    public Object migrationMigrationIdStatusPost(String id, MigrationStatus migrationStatus)
            throws ApiException {
        if (bean != null) return arc$delegate().migrationMigrationIdStatusPost(id, migrationStatus);
        return super.migrationMigrationIdStatusPost(id, migrationStatus);
    }

    @Override
    public okhttp3.Call beaconMigrationIdRegisterPostAsync(String id, DeltaTableInfo deltaTableInfo,
            ApiCallback<Object> _callback) throws ApiException {
        if (bean != null) return arc$delegate().beaconMigrationIdRegisterPostAsync(id, deltaTableInfo, _callback);
        return super.beaconMigrationIdRegisterPostAsync(id, deltaTableInfo, _callback);
    }

    @Override
    public okhttp3.Call readerIdConfigGetAsync(String id, ApiCallback<ServiceConfig> _callback)
            throws ApiException {
        if (bean != null) return arc$delegate().readerIdConfigGetAsync(id, _callback);
        return super.readerIdConfigGetAsync(id, _callback);
    }

    @Override
    public DiscoveryInfo hostTypeCspTypeRegionDiscoveryGet(String host_type, String csp_type, String region,
            Boolean abbreviated) throws ApiException {
        // The deserialised DiscoveryInfo comes straight from the delegate. A null abbreviated flag
        // is forwarded unchanged.
        if (bean != null) return arc$delegate().hostTypeCspTypeRegionDiscoveryGet(host_type, csp_type, region, abbreviated);
        return super.hostTypeCspTypeRegionDiscoveryGet(host_type, csp_type, region, abbreviated);
    }

    @Override
    public ServiceConfig writerIdConfigGet(String id) throws ApiException {
        if (bean != null) return arc$delegate().writerIdConfigGet(id);
        return super.writerIdConfigGet(id);
    }

    @Override
    public Object writerIdStatusPost(String id, java.util.List<ConnectorStatus> connectorStatus)
            throws ApiException {
        // Like every override here, this resolves the delegate again. Two consecutive calls can
        // reach different instances if the context replaces its instance between them.
        if (bean != null) return arc$delegate().writerIdStatusPost(id, connectorStatus);
        return super.writerIdStatusPost(id, connectorStatus);
    }
}
