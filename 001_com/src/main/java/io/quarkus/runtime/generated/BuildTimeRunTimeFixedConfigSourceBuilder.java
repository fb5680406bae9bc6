/*
 * Supplies a fixed set of configuration values to a SmallRye config builder as one shared source.
 * The static initializer runs once, when the class is initialized. It fills a HashMap with
 * property names and literal string values, wraps the map in a DefaultValuesConfigSource with
 * ordinal Integer.MAX_VALUE, and wraps that in a DisableableConfigSource. configBuilder only
 * registers that single prepared object, so every builder passed to it receives the same source
 * instance.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.DefaultValuesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {
    /**
     * Assigned exactly once, at the end of the static block, so it is already set before any
     * instance method can run.
     */
    static final ConfigSource source;

    /**
     * Registers the shared source on the caller's builder and returns that same builder, so the
     * call can sit in a chain of other builder calls.
     */
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder builder) {
        builder.withSources(source);
        return builder;
    }

    static {
        // This local map is unrelated to the SmallRyeConfigBuilder parameter of configBuilder
        // despite the shared name; a second put with the same key would silently replace the
        // earlier value.
        Map<String, String> builder = new HashMap<String, String>();
        builder.put("quarkus.analytics.timeout", "3000");
        builder.put("quarkus.application.name", "cdcreader");
        builder.put("quarkus.application.ui-header", "{applicationName} (powered by Quarkus)");
        builder.put("quarkus.application.version", "v2.16.1");
        builder.put("quarkus.datasource.devservices.reuse", "true");
        builder.put("quarkus.datasource.health-exclude", "false");
        builder.put("quarkus.datasource.health.enabled", "true");
        builder.put("quarkus.datasource.jdbc", "true");
        builder.put("quarkus.datasource.jdbc.telemetry", "false");
        builder.put("quarkus.datasource.jdbc.tracing", "false");
        builder.put("quarkus.datasource.jdbc.transactions", "enabled");
        builder.put("quarkus.datasource.metrics.enabled", "false");
        // The value is stored as raw text, and the ${name:default} expressions are left for config
        // lookup to expand: with user.language=fr and user.country=CA it reads fr-CA, and if
        // user.language is unset the default en is used for that part.
        builder.put("quarkus.default-locale", "${user.language:en}-${user.country:}");
        builder.put("quarkus.http.auth.form.enabled", "false");
        builder.put("quarkus.http.auth.form.post-location", "/j_security_check");
        builder.put("quarkus.http.auth.inclusive", "false");
        builder.put("quarkus.http.auth.proactive", "true");
        // The whole comma-separated list is kept as a single string value; splitting it is left to
        // whoever reads the property.
        builder.put("quarkus.http.compress-media-types",
                "text/html,text/plain,text/xml,text/css,text/javascript,application/javascript,application/json,application/graphql+json,application/xhtml+xml");
        builder.put("quarkus.http.compressors", "gzip,deflate");
        builder.put("quarkus.http.enable-compression", "false");
        builder.put("quarkus.http.enable-decompression", "false");
        builder.put("quarkus.http.non-application-root-path", "q");
        builder.put("quarkus.http.root-path", "/");
        builder.put("quarkus.http.ssl.client-auth", "NONE");
        // Durations such as 30s, like the other unit-suffixed values below, are stored as plain
        // strings; converting them to typed values happens when the property is read.
        builder.put("quarkus.http.test-timeout", "30s");
        builder.put("quarkus.http.virtual", "false");
        builder.put("quarkus.jackson.accept-case-insensitive-enums", "false");
        builder.put("quarkus.jackson.fail-on-empty-beans", "true");
        builder.put("quarkus.jackson.fail-on-unknown-properties", "false");
        builder.put("quarkus.jackson.timezone", "UTC");
        builder.put("quarkus.jackson.write-dates-as-timestamps", "false");
        builder.put("quarkus.jackson.write-durations-as-timestamps", "true");
        builder.put("quarkus.live-reload.connect-timeout", "30s");
        builder.put("quarkus.live-reload.enabled", "true");
        builder.put("quarkus.live-reload.instrumentation", "false");
        builder.put("quarkus.live-reload.retry-interval", "2s");
        builder.put("quarkus.live-reload.retry-max-attempts", "10");
        builder.put("quarkus.locales", "${user.language:en}-${user.country:}");
        // The key contains a literal asterisk and is stored exactly as written, like every other
        // key here.
        builder.put("quarkus.log.category.*.min-level", "inherit");
        builder.put("quarkus.log.decorate-stacktraces", "true");
        builder.put("quarkus.log.metrics.enabled", "false");
        builder.put("quarkus.log.min-level", "DEBUG");
        builder.put("quarkus.management.auth.proactive", "true");
        builder.put("quarkus.management.enable-compression", "false");
        builder.put("quarkus.management.enable-decompression", "false");
        builder.put("quarkus.management.enabled", "false");
        builder.put("quarkus.management.root-path", "/q");
        builder.put("quarkus.management.ssl.client-auth", "NONE");
        builder.put("quarkus.messaging.blocking.signatures.execution.mode", "worker");
        builder.put("quarkus.messaging.metrics.enabled", "false");
        builder.put("quarkus.messaging.strict", "false");
        builder.put("quarkus.resteasy.gzip.enabled", "false");
        builder.put("quarkus.resteasy.gzip.max-input", "10M");
        builder.put("quarkus.security.jaxrs.deny-unannotated-endpoints", "false");
        builder.put("quarkus.smallrye-health.include-problem-details", "false");
        builder.put("quarkus.virtual-threads.enabled", "true");
        builder.put("quarkus.virtual-threads.name-prefix", "quarkus-virtual-thread-");
        builder.put("quarkus.virtual-threads.shutdown-check-interval", "5s");
        builder.put("quarkus.virtual-threads.shutdown-timeout", "1M");
        // Integer.MAX_VALUE is the largest possible ordinal, and in MicroProfile Config a higher
        // ordinal wins, so these values take precedence over any source with a lower ordinal. The
        // name string only labels the source.
        DefaultValuesConfigSource defaultSource = new DefaultValuesConfigSource(builder, "BuildTime RunTime Fixed",
                Integer.MAX_VALUE);
        // configBuilder registers this wrapper, not the raw defaults source.
        source = new DisableableConfigSource(defaultSource);
    }
}
