package org.melrinia.transporter_rw_service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.melrinia.ApiClient;
import org.melrinia.ApiException;
import org.melrinia.Pair;
import org.openapitools.client.model.ConnectorStatus;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.DiscoveryInfo;
import org.openapitools.client.model.MigrationStatus;
import org.openapitools.client.model.RegisterInfo;
import org.openapitools.client.model.ServiceConfig;

/**
 * The calls of the RW service that the reader makes.
 */
public class DefaultApi {
    private ApiClient localVarApiClient;

    public DefaultApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Register a reader.
     *
     * @param id reader id (required)
     * @param registerInfo version and region of the reader (required)
     * @return Object
     * @throws ApiException If fail to call the API
     */
    public Object readerIdPost(String id, RegisterInfo registerInfo) throws ApiException {
        // Every id goes through escapeString so it forms exactly one path segment.
        return post("/reader/" + localVarApiClient.escapeString(id), registerInfo);
    }

    /**
     * Report the databases of a reader.
     *
     * @param id reader id (required)
     * @param dbInfo the discovered databases (required)
     * @return Object
     * @throws ApiException If fail to call the API
     */
    public Object readerIdDbInfoPost(String id, List<DbInfo> dbInfo) throws ApiException {
        return post("/reader/" + localVarApiClient.escapeString(id) + "/dbInfo", dbInfo);
    }

    /**
     * Get the connector configs and commands of a reader.
     *
     * @param id reader id (required)
     * @return ServiceConfig
     * @throws ApiException If fail to call the API
     */
    public ServiceConfig readerIdConfigGet(String id) throws ApiException {
        String path = "/reader/" + localVarApiClient.escapeString(id) + "/config";
        // This is a GET with no body and no query parameters.
        return localVarApiClient.execute(localVarApiClient.buildCall(path, "GET", new ArrayList<>(), null),
                ServiceConfig.class);
    }

    /**
     * Report the connector statuses of a reader.
     *
     * @param id reader id (required)
     * @param connectorStatus the statuses (required)
     * @return Object
     * @throws ApiException If fail to call the API
     */
    public Object readerIdStatusPost(String id, List<ConnectorStatus> connectorStatus) throws ApiException {
        return post("/reader/" + localVarApiClient.escapeString(id) + "/status", connectorStatus);
    }

    /**
     * Report the status of a migration.
     *
     * @param id migration id (required)
     * @param migrationStatus the status (required)
     * @return Object
     * @throws ApiException If fail to call the API
     */
    public Object migrationMigrationIdStatusPost(String id, MigrationStatus migrationStatus) throws ApiException {
        return post("/migration/" + localVarApiClient.escapeString(id) + "/status", migrationStatus);
    }

    /**
     * Discover the Kafka brokers, object storage and Roles Anywhere ARNs of a region.
     *
     * @param host_type host type (required)
     * @param csp_type cloud provider (required)
     * @param region region (required)
     * @param abbreviated whether the abbreviated answer is asked (optional)
     * @return DiscoveryInfo
     * @throws ApiException If fail to call the API
     */
    public DiscoveryInfo hostTypeCspTypeRegionDiscoveryGet(String host_type, String csp_type, String region,
            Boolean abbreviated) throws ApiException {
        // For example, saas, aws and us-east-1 give /saas/aws/us-east-1/discovery.
        String path = "/" + localVarApiClient.escapeString(host_type) + "/" + localVarApiClient.escapeString(csp_type)
                + "/" + localVarApiClient.escapeString(region) + "/discovery";
        List<Pair> queryParams = new ArrayList<>();
        // A null leaves abbreviated out of the URL; true gives ?abbreviated=true.
        queryParams.add(new Pair("abbreviated", abbreviated == null ? null : abbreviated.toString()));
        return localVarApiClient.execute(localVarApiClient.buildCall(path, "GET", queryParams, null),
                DiscoveryInfo.class);
    }

    /**
     * The answer is parsed as a plain Object (maps, lists, strings, doubles), or is null when the
     * body is empty.
     */
    private Object post(String path, Object body) throws ApiException {
        return localVarApiClient.execute(localVarApiClient.buildCall(path, "POST", new ArrayList<>(), body),
                new TypeToken<Object>() {}.getType());
    }
}
