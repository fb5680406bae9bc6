/*
 * Loads a JMX-to-Prometheus mapping from the classpath resource /metrics.yml when constructed and
 * registers a JmxCollector built from it. Later calls render everything in the default Prometheus
 * registry as text, tagging each export with a fixed application tag and this reader's Debezium
 * id. The constructor must succeed before metrics() can return JMX-derived samples.
 */
package com.melrinia.cdcreader.metrics;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import io.prometheus.client.CollectorRegistry;
import io.prometheus.jmx.JmxCollector;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

@ApplicationScoped
public class MetricsResource {
    public static final String APPLICATION_TAG_KEY = "application";
    public static final String APPLICATION_TAG_VALUE = "cdcreader";
    public static final String DEBEZIUM_ID_KEY = "debezium_id";

    private String id;

    /**
     * If /metrics.yml is absent, the stream is null and building the reader throws inside the try.
     * A missing resource therefore surfaces as the same RuntimeException, and the bean cannot be
     * created.
     */
    public MetricsResource(final DebeziumDatabaseConfig config) {
        this.id = config.id();

        // Setup metrics collector with jmx configuration
        try (final InputStream stream = getClass().getResourceAsStream("/metrics.yml")) {
            final String metricsCfg = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                    .lines().collect(Collectors.joining("\n"));

            final JmxCollector collector = new JmxCollector(metricsCfg);
            collector.register();
        } catch (Exception e) {
            throw new RuntimeException(
                    "Failed to configure JmxCollector based on contents of `/metrics.yml` embedded resource", e);
        }
    }

    public String relateDebeziumId() {
        return this.id;
    }

    public String metrics() {
        final StringWriter sw = new StringWriter();

        final Map<String, String> additionalTags = new HashMap<>();
        additionalTags.put(APPLICATION_TAG_KEY, APPLICATION_TAG_VALUE);
        additionalTags.put(DEBEZIUM_ID_KEY, this.id);

        try {
            // Writes the samples of every collector in the default registry, including the
            // JmxCollector registered in the constructor, into the in-memory writer together with
            // both extra tags.
            TextFormatWriter.write004(sw, CollectorRegistry.defaultRegistry.metricFamilySamples(), additionalTags);
        } catch (IOException e) {
            throw new RuntimeException("serializing jmx collected metrics failed", e);
        }

        return sw.getBuffer().toString();
    }
}
