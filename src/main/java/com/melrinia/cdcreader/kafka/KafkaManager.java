/*
 * Hands out three Kafka producers (data, transactional data and metrics), each built on first
 * request from its own KafkaConfigFactory config and reused afterwards. Each getter reads a
 * volatile field without locking and calls a synchronized creator only on null; the creator checks
 * again before building, so concurrent first calls assign at most one producer of each kind. All
 * creators lock the same instance, so building one kind waits for any other in progress.
 */
package com.melrinia.cdcreader.kafka;

import com.melrinia.cdcreader.kafkaconfig.KafkaConfigFactory;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.avro.generic.GenericRecord;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class KafkaManager {
    private static final Logger log = LoggerFactory.getLogger(KafkaManager.class);

    /**
     * volatile so the unlocked null checks in the getters see a producer only once it is fully
     * built.
     */
    private volatile Producer<GenericRecord, GenericRecord> kafkaProducer;
    private volatile Producer<GenericRecord, GenericRecord> kafkaTransactionalProducer;
    private volatile Producer<String, String> metricsKafkaProducer;
    private final KafkaConfigFactory kafkaConfigFactory;

    public Producer<GenericRecord, GenericRecord> getKafkaProducer() {
        if (null == kafkaProducer) {
            createKafkaProducer();
        }
        return kafkaProducer;
    }

    public Producer<GenericRecord, GenericRecord> getKafkaTransactionalProducer() {
        if (null == kafkaTransactionalProducer) {
            createTransactionalKafkaProducer();
        }

        return kafkaTransactionalProducer;
    }

    public Producer<String, String> getMetricsKafkaProducer() {
        if (null == metricsKafkaProducer) {
            createMetricsKafkaProducer();
        }
        return metricsKafkaProducer;
    }

    private synchronized void createKafkaProducer() {
        if (kafkaProducer == null) {
            log.info("Creating Kafka producer");
            // If the constructor throws, the field stays null and the next getter call tries
            // again.
            kafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getDataConfig());
        }
    }

    private synchronized void createTransactionalKafkaProducer() {
        if (kafkaTransactionalProducer == null) {
            log.info("Creating Kafka transactional producer");
            Producer<GenericRecord, GenericRecord> producer = new KafkaProducer<>(kafkaConfigFactory.getTransactionalDataConfig());
            // published only once its transactions are initialised
            producer.initTransactions();
            // If initTransactions throws, this assignment is skipped and a later getter call
            // builds a fresh producer.
            kafkaTransactionalProducer = producer;
        }
    }

    private synchronized void createMetricsKafkaProducer() {
        if (metricsKafkaProducer == null) {
            log.info("Creating Kafka metrics producer");
            metricsKafkaProducer = new KafkaProducer<>(kafkaConfigFactory.getMetricsConfig());
        }
    }

    public KafkaManager(final KafkaConfigFactory kafkaConfigFactory) {
        this.kafkaConfigFactory = kafkaConfigFactory;
    }
}
