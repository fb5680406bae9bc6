/*
 * Once discovery has initialised and Kafka is reported ready, schedules a recurring job that
 * renders the reader's Prometheus metrics and sends them to Kafka. Records are keyed by the
 * Debezium id and go to a topic formed from the discovery prefix. Each run blocks until the send
 * completes. The shutdown observer cancels the job and stops the one-thread pool.
 */
package com.melrinia.cdcreader.task;

import com.melrinia.cdcreader.data.DiscoveryInfo;
import com.melrinia.cdcreader.kafka.KafkaManager;
import com.melrinia.cdcreader.metrics.MetricsResource;

import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.vertx.ConsumeEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class MetricsTask{
    private static final Logger log = LoggerFactory.getLogger(MetricsTask.class);
    private static final String READER_METRICS_TOPIC = "reader.metrics";
    private static final ScheduledExecutorService WORKING_POOL = Executors.newScheduledThreadPool(1);
    private AtomicBoolean isEmitStart = new AtomicBoolean(false);
    private ScheduledFuture<?> scheduledFuture = null;
    private TaskIntervalConfig taskIntervalConfig;
    private MetricsResource metricsResource;
    private KafkaManager kafkaManager;
    private DiscoveryInfo discoveryInfo;

    @ConsumeEvent(value = "discoveryInitialized")
    public void scheduleMetricsEmit(final String ignore){
        // isKafkaReady is checked before compareAndSet, so when Kafka is not ready the flag stays
        // false and a later discoveryInitialized event can still start the schedule. Once started,
        // further events are ignored.
        if (discoveryInfo.isKafkaReady() && isEmitStart.compareAndSet(false, true)) {
            scheduledFuture = WORKING_POOL.scheduleWithFixedDelay(this::emitMetrics, 0L, taskIntervalConfig.metricsTask(), TimeUnit.SECONDS);
        }
    }

    private ProducerRecord<String, String> generateMetricsRecord() {
        // With a prefix of orders, for example, the topic becomes orders.reader.metrics.
        final String topic = discoveryInfo.getKafkaTopicPrefix() + "." + READER_METRICS_TOPIC;
        String key = metricsResource.relateDebeziumId();
        String value = "";
        // A failure while rendering is only logged, and a record with an empty value is still
        // returned and sent.
        try {
            value = metricsResource.metrics();
        } catch (Exception e) {
            log.error("Exception while gathering metrics", e);
        }
        // metrics record for the reader metrics topic
        return new ProducerRecord<String, String>(topic, key, value);
    }

    private void emitMetrics() {
        log.info("Start reporting metrics...");
        try
        {
            // get() waits for the broker's result, so the fixed-delay spacing counts from the end
            // of the send. Any failure, including one thrown while building the record, is logged
            // rather than rethrown, so later runs keep happening.
            kafkaManager.getMetricsKafkaProducer().send(generateMetricsRecord()).get();
        }
        catch (Exception e)
        {
            log.warn("Exception while sending metrics", e);
        }
    }

    public void onStop(@Observes final ShutdownEvent event) {
        if (null != scheduledFuture) {
            scheduledFuture.cancel(true);
        }
        WORKING_POOL.shutdownNow();
    }

    public MetricsTask(final TaskIntervalConfig taskIntervalConfig, final MetricsResource metricsResource,
            final KafkaManager kafkaManager, final DiscoveryInfo discoveryInfo) {
        this.taskIntervalConfig = taskIntervalConfig;
        this.metricsResource = metricsResource;
        this.kafkaManager = kafkaManager;
        this.discoveryInfo = discoveryInfo;
    }
}
