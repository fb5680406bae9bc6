/*
 * Static factories build counters, timers and distribution summaries, turning the caller's tag map
 * into Micrometer tags. All meters go into one shared static registry. Timers come in two shapes:
 * a percentile histogram bounded by a min and max, or fixed service-level buckets. close takes a
 * meter out of the registry again.
 */
package com.melrinia.cdcreader.metrics;

import io.micrometer.core.instrument.Clock;
import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheus.PrometheusConfig;
import io.micrometer.prometheus.PrometheusMeterRegistry;
import io.prometheus.client.CollectorRegistry;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Micrometer meters of the reader. They are registered in the Prometheus default registry, which
 * {@link MetricsResource} prints together with the JMX metrics.
 */
public class Metrics {
    /**
     * Backed by Prometheus's default CollectorRegistry rather than a private one, so anything
     * reading that registry sees these meters.
     */
    private static final MeterRegistry REGISTRY =
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT, CollectorRegistry.defaultRegistry, Clock.SYSTEM);

    /**
     * Thirteen fixed boundaries, from 10 ms to 1 hour, for the list-based makeTimer.
     */
    private static final List<Duration> TIMER_HISTOGRAM_BUCKETS = List.of(
            Duration.ofMillis(10), Duration.ofMillis(50), Duration.ofMillis(100), Duration.ofMillis(500),
            Duration.ofSeconds(1), Duration.ofSeconds(5), Duration.ofSeconds(10), Duration.ofSeconds(30),
            Duration.ofMinutes(1), Duration.ofMinutes(5), Duration.ofMinutes(10), Duration.ofMinutes(30),
            Duration.ofHours(1));

    private Metrics() {}

    public static Counter makeCounter(Map<String, String> tags, String name, String description) {
        return Counter.builder(name).description(description).tags(toTags(tags)).register(REGISTRY);
    }

    /**
     * The clamp means, for example, min 0 becomes 1. min and max limit the range of histogram
     * buckets that are published.
     */
    public static DistributionSummary makeDistributionSummary(Map<String, String> tags, String name, double min,
            double max) {
        // Micrometer takes only a positive minimum: counts start at 1
        return DistributionSummary.builder(name).tags(toTags(tags)).publishPercentileHistogram()
                .minimumExpectedValue(Math.max(min, 1d)).maximumExpectedValue(max).register(REGISTRY);
    }

    public static Timer makeTimer(Map<String, String> tags, String name, String description, Duration min,
            Duration max) {
        // Percentile histogram whose buckets span min to max.
        return Timer.builder(name).description(description).tags(toTags(tags)).publishPercentileHistogram()
                .minimumExpectedValue(min).maximumExpectedValue(max).register(REGISTRY);
    }

    public static Timer makeTimer(Map<String, String> tags, String name, String description, List<Duration> buckets) {
        // Publishes only the given bucket boundaries, with no percentile histogram.
        return Timer.builder(name).description(description).tags(toTags(tags))
                .serviceLevelObjectives(buckets.toArray(Duration[]::new)).register(REGISTRY);
    }

    public static List<Duration> getTimerHistogramBuckets() {
        return TIMER_HISTOGRAM_BUCKETS;
    }

    /**
     * Removes the meter from the registry, so that it is no longer reported.
     */
    public static void close(Meter meter) {
        // The meter is removed before it is closed.
        REGISTRY.remove(meter);
        meter.close();
    }

    private static Tags toTags(Map<String, String> tags) {
        Tags result = Tags.empty();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            // Tags.and returns a new instance rather than changing the existing one, hence the
            // reassignment.
            result = result.and(tag.getKey(), tag.getValue());
        }
        return result;
    }
}
