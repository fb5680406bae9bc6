/*
 * Constant property keys and the accepted values of the cloud provider key, collected in one
 * holder so that code reading configuration refers to a single shared spelling of each key.
 */
package com.melrinia.cdcreader;

/**
 * Define application property keys here.
 */
public class AppProperties {

    public static final String BIGDATA_MAX_BYTE_SIZE = "bigdata.max.byte.size";

    public static final String SCHEMA_REGISTRY_URL = "schema-registry.url";

    public static final String KAFKA_BOOTSTRAP_SERVERS = "kafka.bootstrap.servers";

    public static final String CLOUD_PROVIDER = "cloud.provider";

    public static final String CLOUD_PROVIDER_AWS = "aws";

    public static final String CLOUD_PROVIDER_APPLIANCE = "appliance";

    public static final String CLOUD_PROVIDER_LOCAL = "local";

    public static final String DISCOVERY_SCAN_DATA = "discovery.scan.data";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private AppProperties() {}
}
