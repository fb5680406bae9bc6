/*
 * Builds base URLs for two remote APIs from a single configured host, appending a fixed API path
 * to each.
 */
package com.melrinia.cdcreader.data;

import jakarta.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class CpInfo {
    private static final String RW_SERVICE_BASE_PATH = "/api/v1";
    private static final String SCHEMA_REGISTRY_BASE_PATH = "/apis/registry/v2";
    @ConfigProperty(name = "rw.service.host")
    String rwServiceHost;

    /**
     * Plain concatenation: the host is used exactly as configured, so a host ending in a slash
     * yields a double slash before the path.
     */
    public String getRwServiceBaseURL() {
        return rwServiceHost + RW_SERVICE_BASE_PATH;
    }

    public String getSchemaRegistryBaseURL() {
        return rwServiceHost + SCHEMA_REGISTRY_BASE_PATH;
    }
}
