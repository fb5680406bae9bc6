package org.melrinia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson instance that (de)serializes the RW service models.
 */
public class JSON {
    /**
     * One instance is shared, and Gson is thread-safe once built. Without serializeNulls, null
     * fields are left out of requests.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new org.openapitools.client.model.ConnectorConfig.CustomTypeAdapterFactory())
            .registerTypeAdapterFactory(new org.openapitools.client.model.DiscoveryInfo.CustomTypeAdapterFactory())
            .create();

    /**
     * Get Gson.
     *
     * @return Gson
     */
    public static Gson getGson() {
        return gson;
    }
}
