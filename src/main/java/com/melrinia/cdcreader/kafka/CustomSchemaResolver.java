/*
 * Resolves schemas through the registry like its parent, but swaps in its own registry REST client
 * and counts each successful lookup. configure lets the parent take the settings, then builds the
 * client from the registry URL and original config map via createClient. createClient supplies a
 * default base path, rewrites registry-side keys into the REST client's key names, and passes the
 * result to a JDK HTTP client provider. resolveSchema runs one call at a time per instance.
 */
package com.melrinia.cdcreader.kafka;

import com.melrinia.cdcreader.metrics.Metrics;

import io.apicurio.registry.resolver.DefaultSchemaResolver;
import io.apicurio.registry.resolver.SchemaLookupResult;
import io.apicurio.registry.resolver.SchemaParser;
import io.apicurio.registry.rest.client.RegistryClient;
import io.apicurio.registry.rest.client.impl.ErrorHandler;
import io.apicurio.registry.rest.client.impl.RegistryClientImpl;
import io.apicurio.rest.client.JdkHttpClientProvider;
import io.apicurio.rest.client.auth.Auth;
import io.micrometer.core.instrument.Counter;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CustomSchemaResolver<S, T> extends DefaultSchemaResolver<S, T> {

    /**
     * One untagged counter for the whole class, shared by every resolver instance; it grows only
     * when resolveSchema returns without throwing.
     */
    private static final Counter counter = Metrics.makeCounter(
            Map.of(),
            "artifact_resolver",
            "number of times an artifact is handled");

    // Translates the registry config keys passed into the resolver into the keys
    // expected by the REST client
    private static final Map<String, String> KEYS_TO_TRANSLATE;
    static {
        // Code which will create the Map
        Map<String, String> map = new HashMap<>();
        // request header
        map.put("apicurio.registry.request.headers.", "apicurio.rest.request.headers.");

        // SSL truststore
        map.put("apicurio.registry.request.ssl.truststore", "apicurio.rest.request.ssl.truststore");
        map.put("apicurio.registry.request.ssl.truststore.location", "apicurio.rest.request.ssl.truststore.location");
        map.put("apicurio.registry.request.ssl.truststore.type", "apicurio.rest.request.ssl.truststore.type");
        map.put("apicurio.registry.request.ssl.truststore.password", "apicurio.rest.request.ssl.truststore.password");

        // SSL keystore
        map.put("apicurio.registry.request.ssl.keystore", "apicurio.rest.request.ssl.keystore");
        map.put("apicurio.registry.request.ssl.keystore.location", "apicurio.rest.request.ssl.keystore.location");
        map.put("apicurio.registry.request.ssl.keystore.type", "apicurio.rest.request.ssl.keystore.type");
        map.put("apicurio.registry.request.ssl.keystore.password", "apicurio.rest.request.ssl.keystore.password");
        map.put("apicurio.registry.request.ssl.key.password", "apicurio.rest.request.ssl.key.password");

        // Client base path override
        map.put("apicurio.registry.client.disable-auto-basepath-append", "apicurio.rest.client.disable-auto-basepath-append");
        // The base-path key is mapped too, so the BASE_PATH default added in createClient reaches
        // the REST client under its apicurio.rest name.
        map.put("apicurio.registry.rest.client.auto-base-path", "apicurio.rest.client.auto-base-path");

        KEYS_TO_TRANSLATE = Collections.unmodifiableMap(map);
    }

    /**
     * Default for the auto-base-path key, used only when the caller has not set that key.
     */
    private static final String BASE_PATH = "apis/registry/v2/";

    @Override
    public void configure(Map<String, ?> configs, SchemaParser<S, T> schemaParser) {

        // config is read below only after the parent has been configured with the same map.
        super.configure(configs, schemaParser);

        // No Auth object is given; the client is built from the URL and the translated configs
        // alone.
        setClient(createClient(
                config.getRegistryUrl(),
                (Map<String, Object>) config.originals(),
                null));
    }

    public RegistryClient createClient(String baseUrl, Map<String, Object> configs, Auth auth) {

        // An empty map is replaced by an immutable one-entry map holding the default base path; a
        // non-empty map is written to in place, so it must be mutable and the caller sees the
        // added key.
        if (configs.isEmpty()) {
            configs = Map.of("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
        } else {
            // Override the basePath if not explicitly set
            if (!configs.containsKey("apicurio.registry.rest.client.auto-base-path")) {
                configs.put("apicurio.registry.rest.client.auto-base-path", BASE_PATH);
            }
        }

        Map<String, Object> processedConfigs = processConfiguration(configs);

        SmallRyeConfig config = new SmallRyeConfigBuilder()
                .addDefaultInterceptors()
                .addDefaultSources()
                .build();
        if (config.isPropertyPresent("cloud.provider")) {
            String cloudProvider = config.getValue("cloud.provider", String.class);
            if (cloudProvider != null && cloudProvider.equals("appliance")) {
                System.setProperty(
                        "jdk.internal.httpclient.disableHostnameVerification",
                        Boolean.TRUE.toString()
                );
            }
        }

        // Configure Apicurio client
        return new RegistryClientImpl(new JdkHttpClientProvider().create(
                baseUrl,
                processedConfigs,
                auth,
                new ErrorHandler()));
    }

    /**
     * Builds a new map and leaves the input untouched; values are copied unchanged. Example:
     * apicurio.registry.request.headers.X-Tenant becomes apicurio.rest.request.headers.X-Tenant,
     * apicurio.registry.request.ssl.keystore.type becomes apicurio.rest.request.ssl.keystore.type,
     * and a key missing from the table, such as apicurio.registry.url, is kept as is.
     */
    private Map<String, Object> processConfiguration(Map<String, Object> configs) {

        Map<String, Object> processedConfigs = new HashMap<>();

        // a request header's key is the headers prefix followed by the header's name
        String headersPrefix = "apicurio.registry.request.headers.";
        configs.forEach(
                (key, value) -> processedConfigs.put(key.startsWith(headersPrefix)
                        ? KEYS_TO_TRANSLATE.get(headersPrefix) + key.substring(headersPrefix.length())
                        : KEYS_TO_TRANSLATE.getOrDefault(key, key), value)
        );

        return processedConfigs;
    }

    @Override
    public synchronized SchemaLookupResult<S> resolveSchema(io.apicurio.registry.resolver.data.Record<T> data) {

        // The counter is bumped only after the parent returns, so lookups that throw are not
        // counted.
        SchemaLookupResult<S> sSchemaLookupResult = super.resolveSchema(data);
        counter.increment();
        return sSchemaLookupResult;
    }
}
