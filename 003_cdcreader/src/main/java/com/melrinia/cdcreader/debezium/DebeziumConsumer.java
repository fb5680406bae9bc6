package com.melrinia.cdcreader.debezium;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.metrics.Metrics;
import com.melrinia.cdcreader.util.Base62;
import com.melrinia.cdcreader.util.MigrationConfigHelper;

import io.torridex.registry.utils.converter.avro.AvroData;
import io.debezium.DebeziumException;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.RecordChangeEvent;
import io.debezium.transforms.SchemaChangeEventFilter;
import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.GenericRecordBuilder;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebeziumConsumer
        implements DebeziumEngine.ChangeConsumer<RecordChangeEvent<SourceRecord>>, AutoCloseable
{
    private static final Logger log = LoggerFactory.getLogger(DebeziumConsumer.class);

    private static final Schema.Field BARRIER_SCHEMA_OP_FIELD =
            new Schema.Field("op", Schema.create(Schema.Type.STRING));
    private static final Schema.Field BARRIER_SCHEMA_ID_FIELD =
            new Schema.Field("barrierID", Schema.create(Schema.Type.STRING));
    private static final Schema BARRIER_RECORD_SCHEMA = Schema.createRecord("BarrierRecord",
            "Barrier record type", "com.melrinia.cdcreader.debezium", false,
            List.of(BARRIER_SCHEMA_OP_FIELD, BARRIER_SCHEMA_ID_FIELD));
    private static final String BARRIER_OP_VALUE = "b";
    private static final Schema.Field SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD =
            new Schema.Field("op", Schema.create(Schema.Type.STRING));
    private static final Schema SNAPSHOT_COMPLETION_RECORD_SCHEMA = Schema.createRecord(
            "SnapshotCompletionRecord",
            "a transactional record to indicate the end of a snapshot",
            "com.melrinia.cdcreader.debezium", false,
            List.of(SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD));
    private static final String SNAPSHOT_COMPLETION_OP_VALUE = "f";
    private static final SchemaChangeEventFilter<SourceRecord> eventFilter = new SchemaChangeEventFilter<>();

    private static final Map<TopicPartition, ProducerRecord> firstRecordsMap = new ConcurrentHashMap<>();

    private final Lock lock = new ReentrantLock();

    private long mostRecentOffset;

    private final Producer<GenericRecord, GenericRecord> kafkaProducer;
    private final Producer<GenericRecord, GenericRecord> kafkaTransactionalProducer;
    private final ConnectorConfig connectorConfig;
    private final AvroData avroData;
    private volatile boolean closing = false;
    private final Timer kafkaSendTimer;
    private final Timer kafkaAckTimer;
    private final DistributionSummary batchSizeDistribution;
    private final Timer sourceLatencyTimer;
    private final Counter snapshotBytesCounter;
    private final Counter streamingBytesCounter;

    private final ForkJoinPool forkJoinPool;

    // schema caches keyed by the mapped topic name
    private final Map<String, org.apache.kafka.connect.data.Schema> keySchemaCache = new HashMap<>();
    private final Map<String, org.apache.kafka.connect.data.Schema> valueSchemaCache =
            new HashMap<>();

    public DebeziumConsumer(
            final Producer<GenericRecord, GenericRecord> kafkaProducer,
            final Producer<GenericRecord, GenericRecord> kafkaTransactionalProducer,
            final DebeziumDatabaseConfig debeziumDatabaseConfig,
            final ConnectorConfig connectorConfig)
    {
        this.kafkaProducer = kafkaProducer;
        this.kafkaTransactionalProducer = kafkaTransactionalProducer;
        this.connectorConfig = connectorConfig;

        forkJoinPool = new ForkJoinPool(debeziumDatabaseConfig.kafkaProducerThreads());

        this.avroData = new AvroData(2048);

        String replName = connectorConfig.getMigrationId();
        String dbType = debeziumDatabaseConfig.databases().get(connectorConfig.getDbName())
                .type().name();

        Map<String, String> tags = Map.of("plugin", dbType, "connector", replName);
        batchSizeDistribution = Metrics.makeDistributionSummary(tags, "batch_size", 0, 100000);
        kafkaSendTimer = Metrics.makeTimer(tags, "kafka_send",
                "time it takes to send the full batch to the kafka producer",
                Duration.ofNanos(1000), Duration.ofMinutes(1));
        kafkaAckTimer = Metrics.makeTimer(tags, "kafka_ack",
                "time it takes for the full batch to be acked by kafka", Duration.ofNanos(1000),
                Duration.ofMinutes(1));
        List<Duration> buckets = Metrics.getTimerHistogramBuckets();
        sourceLatencyTimer = Metrics.makeTimer(tags, "source_latency",
                "latency from source to cdcreader", buckets);

        this.snapshotBytesCounter = Metrics.makeCounter(tags, "snapshot_bytes_total",
                "total snapshot bytes sent");

        this.streamingBytesCounter = Metrics.makeCounter(tags, "streaming_bytes_total",
                "total streaming bytes sent");

        eventFilter.configure(
                Map.of("schema.change.event.exclude.list",
                        "CREATE,ALTER,DROP,TRUNCATE,DATABASE"));
    }

    private CompletableFuture<RecordMetadata> sendToKafka(
            Producer<GenericRecord, GenericRecord> producer,
            ProducerRecord<GenericRecord, GenericRecord> kafkaRecord)
    {
        CompletableFuture<RecordMetadata> f = new CompletableFuture<>();
        setFirstRecordsMap(kafkaRecord);
        producer.send(kafkaRecord, (metadata, exception) -> {
            Throwable e = exception;
            if (detectReaderRestart(kafkaRecord, metadata)) {
                e = new DebeziumException(
                        "Detect Reader restarted during BAS snapshot-only Migration. Migration " +
                                "failed.");
            }
            if (e == null) {
                this.mostRecentOffset = metadata.offset();
                f.complete(metadata);
            }
            else {
                f.completeExceptionally(e);
                log.error("Kafka producer failed to send on partition {}, offset {}",
                        metadata.partition(), this.mostRecentOffset + 1);
            }
        });
        return f;
    }

    private boolean detectReaderRestart(ProducerRecord<GenericRecord, GenericRecord> kafkaRecord,
                                        RecordMetadata metadata)
    {
        if (this.connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS) {
            TopicPartition
                    key = new TopicPartition(kafkaRecord.topic(),
                    kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());
            if (firstRecordsMap.get(key).equals(kafkaRecord)) {
                return metadata.offset() != 0;
            }
        }
        return false;
    }

    private void setFirstRecordsMap(ProducerRecord<GenericRecord, GenericRecord> kafkaRecord)
    {
        TopicPartition key;
        key = new TopicPartition(kafkaRecord.topic(),
                kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());
        if (!firstRecordsMap.containsKey(key)) {
            this.lock.lock();
            try {
                if (!firstRecordsMap.containsKey(key)) {
                    firstRecordsMap.put(key, kafkaRecord);
                }
            }
            finally {
                this.lock.unlock();
            }
        }
    }

    private synchronized void trySendBarrier(String topic)
    {
        if (getPartitionNumber(topic) <= 1) {
            // no ordering required when there is only one partition
            return;
        }

        // flush the non-transactional producer
        kafkaProducer.flush();

        String barrierID = UUID.randomUUID().toString();

        GenericRecord value = new GenericRecordBuilder(BARRIER_RECORD_SCHEMA)
                .set(BARRIER_SCHEMA_OP_FIELD, BARRIER_OP_VALUE)
                .set(BARRIER_SCHEMA_ID_FIELD, barrierID)
                .build();

        kafkaTransactionalProducer.beginTransaction();
        try {
            List<PartitionInfo> topicPartitions = kafkaTransactionalProducer.partitionsFor(topic);
            List<CompletableFuture<RecordMetadata>> partitionSendFutures = topicPartitions
                    .stream()
                    .map(partition -> sendToKafka(kafkaTransactionalProducer,
                            new ProducerRecord<>(topic, partition.partition(), null, value)))
                    .collect(Collectors.toList());

            CompletableFuture.allOf(partitionSendFutures.toArray(CompletableFuture[]::new)).get();
            kafkaTransactionalProducer.commitTransaction();
        }
        catch (Throwable t) {
            kafkaTransactionalProducer.abortTransaction();
            throw new RuntimeException(t);
        }
    }

    private synchronized void sendSnapshotCompletionRecord()
    {
        // flush the non-transactional producer
        kafkaProducer.flush();

        GenericRecord value = new GenericRecordBuilder(SNAPSHOT_COMPLETION_RECORD_SCHEMA)
                .set(BARRIER_SCHEMA_OP_FIELD, SNAPSHOT_COMPLETION_OP_VALUE)
                .build();

        kafkaTransactionalProducer.beginTransaction();
        try {
            // The completion record is sent to every partition of every topic within one
            // transaction, which is committed only after all sends have been acknowledged.
            List<String> topicList =
                    MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig());
            List<CompletableFuture<RecordMetadata>> allTopicsSendFutures = new ArrayList<>();
            for (String topic : topicList) {
                List<PartitionInfo> topicPartitions =
                        kafkaTransactionalProducer.partitionsFor(topic);
                List<CompletableFuture<RecordMetadata>> partitionSendFutures = topicPartitions
                        .stream()
                        .map(partition -> sendToKafka(kafkaTransactionalProducer,
                                new ProducerRecord<>(topic, partition.partition(), null, value)))
                        .collect(Collectors.toList());
                allTopicsSendFutures.addAll(partitionSendFutures);
            }
            CompletableFuture.allOf(allTopicsSendFutures.toArray(CompletableFuture[]::new)).get();
            kafkaTransactionalProducer.commitTransaction();
        }
        catch (Throwable t) {
            kafkaTransactionalProducer.abortTransaction();
            throw new RuntimeException(t);
        }
    }

    @Override
    public void handleBatch(final List<RecordChangeEvent<SourceRecord>> records,
                            final DebeziumEngine.RecordCommitter<RecordChangeEvent<SourceRecord>> committer)
            throws InterruptedException
    {
        log.trace("Handling batch with {} records", records.size());
        batchSizeDistribution.record(records.size());
        Instant batchStart = Instant.now();
        if (this.closing) {
            log.info("closing DebeziumConsumer");
            throw new InterruptedException();
        }

        ArrayList<CompletableFuture<Object>> futures = new ArrayList<>(records.size());

        boolean shouldRespectOrdering = records.stream().anyMatch(recordChangeEvent -> {
            SourceRecord record = recordChangeEvent.record();
            return maybeSchemaChange(record) ||
                    isTruncate(record) ||
                    isLastSnapshotMessage(recordChangeEvent) ||
                    isFirstRecordNotSet(record);
        });

        // Records are emitted in order if the batch contains a schema change, a truncate, the
        // last snapshot record or the first record of a partition; otherwise they are grouped
        // by key and the groups are sent in parallel.
        if (shouldRespectOrdering) {
            records.forEach(recordChangeEvent -> emitRecord(futures, recordChangeEvent));
        }
        else {
            try {
                forkJoinPool.submit(() -> {
                    records.stream().collect(Collectors.groupingBy(r -> {
                        Object key = r.record().key();
                        return key != null ? key : Object.class;
                    })).values().parallelStream().forEach(groupedRecords -> {
                        for (RecordChangeEvent<SourceRecord> recordChangeEvent : groupedRecords) {
                            emitRecord(futures, recordChangeEvent);
                        }
                    });
                }).get();
            }
            catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }

        try {
            CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
                    .thenRun(() -> {
                        try {
                            log.debug("Batch fully finished");
                            records.forEach(recordChangeEvent -> {
                                try {
                                    committer.markProcessed(recordChangeEvent);
                                }
                                catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    throw new RuntimeException(e);
                                }
                            });
                            committer.markBatchFinished();

                            kafkaAckTimer.record(Duration.between(batchStart, Instant.now()));
                        }
                        catch (Exception e) {
                            log.warn("marking batch as processed was interrupted, closing consumer:",
                                    e);
                            // we failed to mark the batch as processed,
                            // the connector should be "stopped" somehow so that we can stop consuming and committing
                            this.closing = true;
                        }
                    })
                    .get();
        }
        catch (ExecutionException e) {
            throw new RuntimeException(e);
        }

        kafkaSendTimer.record(Duration.between(batchStart, Instant.now()));
    }

    private void emitRecord(final ArrayList<CompletableFuture<Object>> futures,
                            final RecordChangeEvent<SourceRecord> recordChangeEvent)
    {
        try {
            log.trace("Received event '{}'", recordChangeEvent);

            // drop schema change events (CREATE, ALTER, DROP, TRUNCATE, DATABASE)
            SourceRecord record = eventFilter.apply(recordChangeEvent.record());
            if (record == null) {
                return;
            }

            GenericRecord key =
                    (GenericRecord) this.avroData.fromConnectData(record.keySchema(),
                            record.key());
            GenericRecord value =
                    (GenericRecord) this.avroData.fromConnectData(record.valueSchema(),
                            record.value());

            long sourceTsMs = (long) ((GenericRecord) value.get("source")).get("ts_ms");
            sourceLatencyTimer.record(Duration.ofMillis(System.currentTimeMillis() - sourceTsMs));

            // Compute the record's destination topic
            String topic = parseTopicName(record);

            // build the Kafka record for the destination topic
            ProducerRecord<GenericRecord, GenericRecord> rec =
                    new ProducerRecord<>(topic, key, value);
            if (maybeSchemaChange(record)) {
                // A schema change is followed by a transactional barrier record on every
                // partition of the topic, separating records of the old schema from those of
                // the new one.

                // the keySchema may be null
                log.info("Dealing with potential schema change: {}", record);
                if (record.keySchema() != null) {
                    this.keySchemaCache.put(topic, record.keySchema());
                }
                this.valueSchemaCache.put(topic, record.valueSchema());
                trySendBarrier(topic);
            }
            if (isTruncate(record)) {
                log.info("Dealing with truncate: {}", record);
                trySendBarrier(topic);
                sendToKafka(this.kafkaProducer, rec).get();
                trySendBarrier(topic);
            }
            else if (isLastSnapshotMessage(recordChangeEvent)) {
                sendToKafka(this.kafkaProducer, rec).get();
                sendSnapshotCompletionRecord();
            }
            else {
                CompletableFuture<Object> future = sendToKafka(this.kafkaProducer, rec).handle((metadata, exc) -> {
                    if (exc == null) {
                        if (value.hasField("op")) {
                            String op = value.get("op").toString();
                            if (op.equals("r")) {
                                this.snapshotBytesCounter.increment(metadata.serializedKeySize() +
                                        metadata.serializedValueSize());
                            }
                            else if ("cud".contains(op)) {
                                this.streamingBytesCounter.increment(metadata.serializedKeySize() +
                                        metadata.serializedValueSize());
                            }
                        }
                    }
                    else {
                        this.closing = true;
                        log.error("Sending record to kafka failed", exc);
                        throw new RuntimeException(exc);
                    }
                    return null;
                });
                // records may be emitted from several threads at once
                synchronized (futures) {
                    futures.add(future);
                }
            }
        }
        catch (Exception e) {
            log.error("Something went wrong while consuming a batch of CDC records", e);
            log.error("record that can't be consumed: {}", recordChangeEvent);
            throw new DebeziumException(e);
        }
    }

    private boolean maybeSchemaChange(SourceRecord record)
    {
        String topic = parseTopicName(record);
        return (record.keySchema() != null && !Objects.equals(record.keySchema(),
                this.keySchemaCache.get(topic))) ||
                !Objects.equals(record.valueSchema(), this.valueSchemaCache.get(topic));
    }

    private boolean isTruncate(SourceRecord record)
    {
        // A TRUNCATE has an op value of "t"
        Struct value = (Struct) record.value();
        return (value != null &&
                record.valueSchema().field("op") != null &&
                "t".equals(value.get("op").toString()));
    }

    private boolean isFirstRecordNotSet(SourceRecord record)
    {
        TopicPartition
                topicPartition =
                new TopicPartition(parseTopicName(record),
                        record.kafkaPartition() == null ? 0 : record.kafkaPartition());
        return !firstRecordsMap.containsKey(topicPartition);

    }

    private boolean isLastSnapshotMessage(RecordChangeEvent<SourceRecord> recordChangeEvent)
    {
        Object pgSnapshotFinishedMark =
                recordChangeEvent.record().sourceOffset().get("last_snapshot_record");
        if (pgSnapshotFinishedMark != null && (boolean) pgSnapshotFinishedMark) {
            return true;
        }
        Object oracleSnapshotFinishedMark =
                recordChangeEvent.record().sourceOffset().get("snapshot_completed");
        if (oracleSnapshotFinishedMark != null && (boolean) oracleSnapshotFinishedMark) {
            return true;
        }
        return false;
    }

    private int getPartitionNumber(String topic)
    {
        return this.kafkaProducer.partitionsFor(topic).size();
    }

    /**
     * If the topic name is not encoded, the source topic name will be returned as is. Otherwise
     * the topic name is built as "<topic prefix>.<b62encodedSchemaName>.<b62encodedTableName>".
     */
    private String parseTopicName(SourceRecord record)
    {
        Map<String, String> migrationConfig = connectorConfig.getMigrationConfig();

        if (!MigrationConfigHelper.isTopicNameEncoded(migrationConfig)) {
            return record.topic();
        }

        Struct value = (Struct) record.value();
        Struct valueSource = value.getStruct("source");
        String schemaName = valueSource.getString("schema");
        String tableName = valueSource.getString("table");

        return String.format("%s.%s.%s", MigrationConfigHelper.getTopicPrefix(migrationConfig),
                Base62.toBase62(schemaName), Base62.toBase62(tableName));
    }

    @Override
    public void close() throws Exception
    {
        forkJoinPool.shutdown();
        Metrics.close(kafkaSendTimer);
        Metrics.close(kafkaAckTimer);
        Metrics.close(batchSizeDistribution);
        Metrics.close(sourceLatencyTimer);
    }

    @Override
    public boolean supportsTombstoneEvents()
    {
        return false;
    }
}
