/*
 * Takes batches of change events from the Debezium engine, converts them to Avro and publishes
 * them to Kafka. It tells the engine's committer a batch is done only after every send of that
 * batch has been acknowledged. handleBatch groups events by target topic and handles the topics in
 * parallel on a fixed thread pool. The exception is a batch that holds the last snapshot record
 * and spans several topics: its events are then handled one by one, in arrival order. Within a
 * topic, handleBulkRecords buffers plain records and flushes them before any schema change,
 * truncate or snapshot-end record, so the barrier and completion control records follow the data
 * they close. The per-topic schema caches, the first-record map and the closing flag are shared by
 * the pool threads and the producer callbacks.
 */
package com.melrinia.cdcreader.debezium;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.kafka.fileuploader.FileUploader;
import com.melrinia.cdcreader.metrics.Metrics;
import com.melrinia.cdcreader.util.Base62;
import com.melrinia.cdcreader.util.MigrationConfigHelper;

import io.apicurio.registry.utils.converter.avro.AvroData;
import io.debezium.DebeziumException;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.RecordChangeEvent;
import io.debezium.transforms.SchemaChangeEventFilter;
import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.avro.file.CodecFactory;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.GenericRecordBuilder;
import org.apache.avro.io.DatumWriter;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.data.Struct;
import org.apache.kafka.connect.source.SourceRecord;
import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebeziumConsumer implements DebeziumEngine.ChangeConsumer<RecordChangeEvent<SourceRecord>>, AutoCloseable {

	private static final Logger log = LoggerFactory.getLogger(DebeziumConsumer.class);

	/**
	 * Minimum buffer size at which a flush may switch to file upload; any smaller buffer is always
	 * sent record by record.
	 */
	private static final int BULK_SIZE_THRESHOLD = 2000;

	/**
	 * Static, so every instance shares it, and each constructor configures it again. A null result
	 * from apply means the event is a schema change of an excluded kind, and callers skip it.
	 */
	private static final SchemaChangeEventFilter<SourceRecord> eventFilter = new SchemaChangeEventFilter<>();

	// bas only
	private static final Map<TopicPartition, ProducerRecord> firstRecordsMap = new ConcurrentHashMap<>();

	/**
	 * Guards only the check-then-put in setFirstRecordsMap. The lock belongs to each instance,
	 * while the map it guards is static.
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * Offset of the last acknowledged send, across all topics and producers, written from producer
	 * callbacks; it is read only to print the next offset in the failure log.
	 */
	private long mostRecentOffset;

	/**
	 * Carries data records, file reference records and per-topic completion records.
	 */
	private final Producer<GenericRecord, GenericRecord> kafkaProducer;
	/**
	 * Used only inside sendTransactionalRecord, for barriers and snapshot completion records sent
	 * to every partition.
	 */
	private final Producer<GenericRecord, GenericRecord> kafkaTransactionalProducer;

	private final ConnectorConfig connectorConfig;

	private final FileUploader fileUploader;

	private final AvroData avroData;

	/**
	 * Set after a failed send or a failed commit, so that the next handleBatch throws
	 * InterruptedException. It is volatile because callback and pool threads write it.
	 */
	private volatile boolean closing = false;

	/**
	 * Both timers start at batch start. kafka_ack is recorded inside the commit callback and
	 * kafka_send right after the whole batch returns, so kafka_send also covers the commit step.
	 */
	private final Timer kafkaSendTimer;
	private final Timer kafkaAckTimer;
	private final DistributionSummary batchSizeDistribution;
	private final Timer sourceLatencyTimer;
	private final Counter snapshotBytesCounter;
	private final Counter streamingBytesCounter;

	/**
	 * Sized by kafkaProducerThreads; in the unordered path of handleBatch it runs one task per
	 * topic, and each task stays busy until its topic's sends are acknowledged.
	 */
	private final ExecutorService workPool;

	// Last seen key and value schemas per topic
	private final Map<String, Schema> keySchemaCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * A missing entry differs from any non-null schema, so the first record with a value schema on
	 * a topic goes through schema-change handling.
	 */
	private final Map<String, Schema> valueSchemaCache = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Every meter is tagged with the source database type and the migration id. The type lookup
	 * expects connectorConfig's database name to be a key of debeziumDatabaseConfig.databases().
	 */
	public DebeziumConsumer(final Producer<GenericRecord, GenericRecord> kafkaProducer,
							final Producer<GenericRecord, GenericRecord> kafkaTransactionalProducer,
							final DebeziumDatabaseConfig debeziumDatabaseConfig, final ConnectorConfig connectorConfig,
							final FileUploader fileUploader) {
		this.kafkaProducer = kafkaProducer;
		this.kafkaTransactionalProducer = kafkaTransactionalProducer;
		this.connectorConfig = connectorConfig;
		this.fileUploader = fileUploader;

		this.workPool = Executors.newFixedThreadPool(debeziumDatabaseConfig.kafkaProducerThreads());
		this.avroData = new AvroData(8096);

		String replName = connectorConfig.getMigrationId();
		String dbType = debeziumDatabaseConfig.databases().get(connectorConfig.getDbName()).type().name();

		Map<String, String> tags = Map.of("plugin", dbType, "connector", replName);

		// Micrometer metrics
		this.batchSizeDistribution = Metrics.makeDistributionSummary(tags, "batch_size", 0d, 100_000d);

		this.kafkaSendTimer = Metrics.makeTimer(tags, "kafka_send",
				"time it takes to send the full batch to the kafka producer", Duration.ofNanos(1000),
				Duration.ofMinutes(1));
		this.kafkaAckTimer = Metrics.makeTimer(tags, "kafka_ack",
				"time it takes for the full batch to be acked by kafka", Duration.ofNanos(1000), Duration.ofMinutes(1));

		List<Duration> buckets = Metrics.getTimerHistogramBuckets();
		this.sourceLatencyTimer = Metrics.makeTimer(tags, "source_latency", "latency from source to cdcreader",
				buckets);

		// Counters
		this.snapshotBytesCounter = Metrics.makeCounter(tags, "snapshot_bytes_total", "total snapshot bytes sent");
		this.streamingBytesCounter = Metrics.makeCounter(tags, "streaming_bytes_total", "total streaming bytes sent");

		// Configuration
		eventFilter.configure(Map.of("schema.change.event.exclude.list", "CREATE,ALTER,DROP,TRUNCATE,DATABASE"));
	}

	/**
	 * Blocks until every send of the batch has been acknowledged and the committer has been told.
	 * If an earlier failure set closing, it throws at once without sending anything.
	 */
	@Override
	public void handleBatch(final List<RecordChangeEvent<SourceRecord>> records,
			final DebeziumEngine.RecordCommitter<RecordChangeEvent<SourceRecord>> committer) throws InterruptedException {

		log.trace("Handling batch with {} records", records.size());
		batchSizeDistribution.record(records.size());
		Instant batchStart = Instant.now();

		if (closing) {
			log.info("closing DebeziumConsumer");
			throw new InterruptedException();
		}

		// Order across topics matters only when the batch holds the last snapshot record and its
		// non-filtered events go to more than one topic. Example: events for tables A and B,
		// ending in B's last snapshot record, are then issued strictly in batch order on this
		// thread, so the completion records come after A's data instead of racing a separate task
		// for A.
		boolean shouldRespectOrdering = records.stream().anyMatch(recordChangeEvent -> {
			SourceRecord record = recordChangeEvent.record();
			return isLastSnapshotMessage(record);
		}) && records.stream()
				.filter(recordChangeEvent -> eventFilter.apply(recordChangeEvent.record()) != null) // filter schema
				// change events
				.map(recordChangeEvent -> parseTopicName(recordChangeEvent.record())).distinct().count() > 1;

		List<CompletableFuture<Void>> futures = new ArrayList<>();

		if (shouldRespectOrdering) {
			// Each event is a separate call on the calling thread, so its records reach the
			// producer before the next event's records do; the returned futures are awaited
			// together below.
			for (RecordChangeEvent<SourceRecord> recordChangeEvent : records) {
				// Schema changes and truncates can still be in the same batch, with the last
				// snapshot message
				futures.add(
						handleBulkRecords(parseTopicName(recordChangeEvent.record()), List.of(recordChangeEvent)));
			}
		}
		else {
			// groupingBy keeps each topic's events in batch order, and each task joins its own
			// topic's future before it completes.
			Map<String, List<RecordChangeEvent<SourceRecord>>> topicRecordsMap = records.stream()
					.collect(Collectors.groupingBy(recordChangeEvent -> parseTopicName(recordChangeEvent.record())));

			topicRecordsMap.keySet().forEach(
					topic -> futures.add(CompletableFuture.runAsync(() -> {
						List<RecordChangeEvent<SourceRecord>> topicRecords = topicRecordsMap
								.get(topic);
						handleBulkRecords(topic, topicRecords).join();
					}, workPool))
			);
		}

		// mark batch as processed
		CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenRun(() -> {
			// This runs only if every future completed normally. If a send failed, allOf fails,
			// this step is skipped and the join below throws, so nothing is marked processed.
			try {
				log.debug("Batch fully finished");
				try {
					// Only the batch's last record is marked. An empty batch makes get(-1) throw
					// here, and the outer catch turns that into closing = true.
					committer.markProcessed(records.get(records.size() - 1));
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new RuntimeException(e);
				}
				committer.markBatchFinished();

				kafkaAckTimer.record(Duration.between(batchStart, Instant.now()));
			}
			catch (Exception e) {
				// The error is not rethrown: this batch returns normally, and the next call fails
				// fast through closing.
				log.warn("marking batch as processed was interrupted, closing consumer:", e);
				closing = true;
			}
		}).join();

		kafkaSendTimer.record(Duration.between(batchStart, Instant.now()));
	}

	/**
	 * Buffers the plain records of one topic and flushes the buffer, joining the sends, before
	 * each schema change, truncate or snapshot-end record. flushBufferedRecords clears the list
	 * each time, so the same buffer is reused. The final flush is returned without being joined,
	 * so the caller must wait on it.
	 */
	private CompletableFuture<Void> handleBulkRecords(String topic, List<RecordChangeEvent<SourceRecord>> records) {
		List<SourceRecord> bufferedRecords = new ArrayList<>(records.size());
		for (RecordChangeEvent<SourceRecord> recordChangeEvent : records) {
			SourceRecord record = eventFilter.apply(recordChangeEvent.record());

			if (record == null) {
				continue;
			}

			// Records written under the old schema are flushed first. The cache is updated next,
			// and a topic with more than one partition then gets a barrier in every partition.
			if (maybeSchemaChange(record)) {
				log.info("Dealing with potential schema change: {}", record);
				// Deal with schema changes before the records show up.
				flushBufferedRecords(topic, bufferedRecords).join();

				// A record without a key schema leaves the cached key schema in place; the value
				// schema is always overwritten, even with null.
				if (record.keySchema() != null) {
					keySchemaCache.put(topic, record.keySchema());
				}
				valueSchemaCache.put(topic, record.valueSchema());

				trySendBarrier(topic);
			}

			// A truncate is sent on its own and then skipped by continue, so it is never buffered.
			// On a topic with more than one partition it sits between two barriers.
			if (isTruncate(record)) {
				log.info("Dealing with truncate: {}", record);
				// Deal with truncates before other records show up.
				flushBufferedRecords(topic, bufferedRecords).join();

				trySendBarrier(topic);

				GenericRecord key = (GenericRecord) avroData.fromConnectData(record.keySchema(), record.key());
				GenericRecord value = (GenericRecord) avroData.fromConnectData(record.valueSchema(),
						record.value());
				ProducerRecord<GenericRecord, GenericRecord> kafkaRecord = new ProducerRecord<>(topic, key,
						value);
				sendToKafka(kafkaProducer, kafkaRecord).join();

				trySendBarrier(topic);
				continue;
			}

			// The record is flushed with the buffer, and then a barrier is sent through
			// sendBarrier, so even a single-partition topic gets one. Then comes the table
			// completion record. For OLTP the snapshot completion goes only to this topic through
			// the plain producer; otherwise it goes transactionally to every topic of the
			// migration config.
			if (isLastSnapshotMessage(record)) {
				// handle this last snapshot message in batch
				bufferedRecords.add(record);

				flushBufferedRecords(topic, bufferedRecords).join();

				// send barrier before the table completion record
				sendBarrier(topic);

				// send table completion record
				sendToKafka(kafkaProducer,
						new ProducerRecord<>(topic, null, ControlSchema.createTableSnapshotCompletionRecord()))
						.join();

				if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP) {
					// send snapshot completion record
					sendToKafka(kafkaProducer,
							new ProducerRecord<>(topic, null, ControlSchema.createSnapshotCompletionRecord()))
							.join();
				}
				else {
					sendSnapshotCompletionRecord();
				}
			}
			else if (isLastSnapshotMessageOfTable(record)) {
				// handle this last snapshot message of table in batch
				bufferedRecords.add(record);

				// send all buffered records synchronously to enforce snapshot order
				flushBufferedRecords(topic, bufferedRecords).join();

				// send barrier before the table completion record
				sendBarrier(topic);

				// send table completion record
				sendToKafka(kafkaProducer,
						new ProducerRecord<>(topic, null, ControlSchema.createTableSnapshotCompletionRecord()))
						.join();
			}
			else {
				// Plain records wait here until a control record or the end of the events forces a
				// flush.
				bufferedRecords.add(record);
			}
		}

		// Unlike the flushes above, this one is not joined, so its sends may still be in flight
		// when the method returns.
		if (!bufferedRecords.isEmpty()) {
			return flushBufferedRecords(topic, bufferedRecords);
		}

		return CompletableFuture.completedFuture(null);
	}

	/**
	 * All four conditions must hold. For example, 1999 records, or a topic with three partitions,
	 * go record by record. The partition count is fetched from the producer on every call.
	 */
	private boolean shouldUseFileUpload(String topic, List<SourceRecord> records) {
		return this.fileUploader.enableFileUpload()
				&& connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.OLTP
				&& getPartitionNumber(topic) == 1 // only use fileUpload when partition == 1
				&& records.size() >= BULK_SIZE_THRESHOLD;
	}

	/**
	 * Converts and sends the records, then clears the caller's list. The file path blocks until
	 * the reference record is acknowledged and then returns a completed future. The per-record
	 * path returns a future that fails if any of its sends fails.
	 */
	private CompletableFuture<Void> flushBufferedRecords(String topic, List<SourceRecord> records) {

		if (records.isEmpty()) {
			return CompletableFuture.completedFuture(null);
		}

		if (shouldUseFileUpload(topic, records)) {
			// The whole buffer becomes one Avro file under a random UUID name. It is uploaded
			// before the reference record that names it is sent.
			byte[] fileContent = getAvroFileContent(records);

			String fileName = String.format("%s.avro", UUID.randomUUID());
			String fullFileName = this.fileUploader.getFullFileName(fileName, connectorConfig);

			this.fileUploader.uploadFile(fullFileName, fileContent);

			GenericRecord fileReferenceRecord = ControlSchema.createReferenceRecord(fullFileName);

			CompletableFuture<RecordMetadata> refFuture = sendToKafka(kafkaProducer,
					new ProducerRecord<>(topic, null, fileReferenceRecord));

			// Let the producer flush the buffered result after having sent everything
			kafkaProducer.flush();

			refFuture.join();

			records.clear();

			return CompletableFuture.completedFuture(null);
		}

		List<CompletableFuture<Object>> completableFutures = records.stream().map(record -> {

			GenericRecord key = (GenericRecord) avroData.fromConnectData(record.keySchema(), record.key());
			GenericRecord value = (GenericRecord) avroData.fromConnectData(record.valueSchema(),
					record.value());

			// Expects the value to carry a "source" struct with ts_ms. The time is taken before
			// the send, so a ts_ms 1500 ms in the past records 1.5 s of latency to hand-off, not
			// to acknowledgement.
			long sourceTsMs = (long) ((GenericRecord) value.get("source")).get("ts_ms");
			sourceLatencyTimer.record(Duration.ofMillis(System.currentTimeMillis() - sourceTsMs));

			ProducerRecord<GenericRecord, GenericRecord> kafkaRecord = new ProducerRecord<>(topic, key, value);

			// On success, the serialized key and value sizes are added to a counter: snapshot for
			// op "r", streaming for c, u or d, and none for other ops. A failure sets closing and
			// throws, which fails the allOf below.
			return sendToKafka(kafkaProducer, kafkaRecord).handle((metadata, exc) -> {
				if (exc == null) {
					if (value.hasField("op")) {
						String op = value.get("op").toString();

						if (op.equals("r")) { // snapshot read
							snapshotBytesCounter
									.increment(metadata.serializedKeySize() + metadata.serializedValueSize());
						}
						else if ("cud".contains(op)) {
							streamingBytesCounter
									.increment(metadata.serializedKeySize() + metadata.serializedValueSize());
						}
					}

					return null;
				}
				else {
					closing = true;
					log.error("Sending record to kafka failed", exc);
					throw new RuntimeException(exc);
				}
			});
		}).toList();

		// Clearing is done only after every send has been issued. The lambdas above have already
		// converted their own keys and values.
		records.clear();

		return CompletableFuture.allOf(completableFutures.toArray(CompletableFuture[]::new));
	}

	/**
	 * Both key and value schemas come from the first record, so every record in the list must
	 * share them; the flushes on schema change in handleBulkRecords keep that true. With no key
	 * schema, the key field has Avro type null. The output is a complete zstd-compressed Avro
	 * container, held in memory.
	 */
	private byte[] getAvroFileContent(List<SourceRecord> records) {
		try {
			SourceRecord exampleRecord = records.get(0);
			org.apache.avro.Schema.Field keyField;

			if (exampleRecord.keySchema() != null) {
				keyField = new org.apache.avro.Schema.Field("key",
						this.avroData.fromConnectSchema(exampleRecord.keySchema()));
			}
			else {
				keyField = new org.apache.avro.Schema.Field("key",
						org.apache.avro.Schema.create(org.apache.avro.Schema.Type.NULL));
			}

			org.apache.avro.Schema.Field valueField = new org.apache.avro.Schema.Field("value",
					this.avroData.fromConnectSchema(exampleRecord.valueSchema()));

			org.apache.avro.Schema schema = org.apache.avro.Schema.createRecord("fileRecord",
					"kafka record representation in avro file",
					"com.melrinia.cdcreader.debezium", false, List.of(keyField, valueField));

			DatumWriter<GenericRecord> datumWriter = new GenericDatumWriter<>(schema);
			DataFileWriter<GenericRecord> dataFileWriter = new DataFileWriter<>(datumWriter);
			dataFileWriter.setCodec(CodecFactory.zstandardCodec(3));
			ByteArrayOutputStream os = new ByteArrayOutputStream();

			dataFileWriter.create(schema, os);

			for (SourceRecord record : records) {
				GenericRecord key = (GenericRecord) this.avroData.fromConnectData(record.keySchema(),
						record.key());
				GenericRecord value = (GenericRecord) this.avroData.fromConnectData(record.valueSchema(),
						record.value());

				GenericRecord fileRecord = new GenericRecordBuilder(schema).set("key", key).set("value", value)
						.build();

				dataFileWriter.append(fileRecord);
			}

			// close writes the last block into os; without it, toByteArray would miss the buffered
			// records.
			dataFileWriter.close();
			return os.toByteArray();
		}
		catch (IOException e) {
			log.error("Failed to generate avro file data with records number {}", records.size(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * A topic with one partition, or none, gets no barrier.
	 */
	private synchronized void trySendBarrier(String topic) {
		if (getPartitionNumber(topic) <= 1) {
			return;
		}
		sendBarrier(topic);
	}

	/**
	 * Synchronized with sendSnapshotCompletionRecord, so one instance runs one transaction at a
	 * time. The flush makes earlier data sends through the plain producer complete first. Each
	 * barrier carries a fresh random UUID.
	 */
	private synchronized void sendBarrier(String topic) {
		// Let the producer flush the buffered result before having sent the barrier
		kafkaProducer.flush();

		String barrierID = UUID.randomUUID().toString();
		GenericRecord value = ControlSchema.createBarrierRecord(barrierID);

		sendTransactionalRecord(value, List.of(topic));
	}

	/**
	 * Flushes first, like sendBarrier, and then writes the completion record to every topic listed
	 * in the migration config.
	 */
	private synchronized void sendSnapshotCompletionRecord() {
		// Let the producer flush the buffered result after having sent everything
		kafkaProducer.flush();
		GenericRecord value = ControlSchema.createSnapshotCompletionRecord();

		List<String> topicList = MigrationConfigHelper.getTopicList(connectorConfig.getMigrationConfig());

		sendTransactionalRecord(value, topicList);
	}

	/**
	 * Sends the same value to every partition of each topic inside one transaction, waits for all
	 * sends, then commits. For example, topics with 3 and 1 partitions get 4 records. Any failure
	 * aborts the transaction and is rethrown as a RuntimeException.
	 */
	private void sendTransactionalRecord(GenericRecord value, List<String> topicList) {
		kafkaTransactionalProducer.beginTransaction();
		try {
			List<CompletableFuture<RecordMetadata>> allTopicsSendFutures = new ArrayList<>();

			for (String topic : topicList) {
				List<PartitionInfo> topicPartitions = kafkaTransactionalProducer.partitionsFor(topic);

				// Send transactional message to all partitions.
				List<CompletableFuture<RecordMetadata>> partitionSendFutures = topicPartitions.stream()
						.map(partition ->
								sendToKafka(kafkaTransactionalProducer,
										new ProducerRecord<>(topic, partition.partition(), null, value)))
						.toList();

				allTopicsSendFutures.addAll(partitionSendFutures);
			}

			// Wait for the sending of all messages to complete
			CompletableFuture.allOf(allTopicsSendFutures.toArray(CompletableFuture<?>[]::new)).get();

			kafkaTransactionalProducer.commitTransaction();
		}
		catch (Throwable t) {
			kafkaTransactionalProducer.abortTransaction();
			throw new RuntimeException(t);
		}
	}

	/**
	 * Turns the producer callback into a future. The record is noted in firstRecordsMap before the
	 * send, so the callback can compare against it.
	 */
	private CompletableFuture<RecordMetadata> sendToKafka(Producer<GenericRecord, GenericRecord> producer,
			ProducerRecord<GenericRecord, GenericRecord> kafkaRecord) {
		CompletableFuture<RecordMetadata> f = new CompletableFuture<>();

		setFirstRecordsMap(kafkaRecord);

		producer.send(kafkaRecord, (metadata, exception) -> {
			// For BAS migrations, the first record kept for a topic-partition must land at offset
			// 0; any other offset turns the send into a failure.
			if (detectReaderRestart(kafkaRecord, metadata)) {
				exception = new DebeziumException(
						"Detect Reader restarted during BAS snapshot-only Migration. Migration failed.");
			}

			if (exception == null) {
				mostRecentOffset = metadata.offset();
				f.complete(metadata);
			}
			else {
				f.completeExceptionally(exception);
				log.error("Kafka producer failed to send on partition {}, offset {}",
						metadata.partition(), mostRecentOffset + 1);
			}
		});

		return f;
	}

	/**
	 * Records sent without an explicit partition are keyed as partition 0, whatever partition
	 * Kafka assigns them. The match is by ProducerRecord.equals.
	 */
	private boolean detectReaderRestart(ProducerRecord<GenericRecord, GenericRecord> kafkaRecord,
			RecordMetadata metadata) {
		if (connectorConfig.getMigrationType() == ConnectorConfig.MigrationTypeEnum.BAS) {
			TopicPartition key = new TopicPartition(kafkaRecord.topic(),
					kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());

			if (firstRecordsMap.get(key).equals(kafkaRecord)) {
				return metadata.offset() != 0;
			}
		}

		return false;
	}

	/**
	 * Keeps the first record ever passed for each topic-partition key. The map is static, so this
	 * lasts for the whole process. The unlocked check is a fast path, and the locked check stops
	 * two threads from both storing a record.
	 */
	private void setFirstRecordsMap(ProducerRecord<GenericRecord, GenericRecord> kafkaRecord) {
		TopicPartition key = new TopicPartition(kafkaRecord.topic(),
				kafkaRecord.partition() == null ? 0 : kafkaRecord.partition());

		if (firstRecordsMap.containsKey(key)) {
			return;
		}

		// double-check locking
		lock.lock();
		try {
			if (!firstRecordsMap.containsKey(key)) {
				firstRecordsMap.put(key, kafkaRecord);
			}
		}
		finally {
			lock.unlock();
		}
	}

	// Detect if the schema has been edited.
	private boolean maybeSchemaChange(SourceRecord record) {
		// The topic is derived the same way as in the caller. A null key schema never counts as a
		// change; the value schema is compared even when null.
		String topic = parseTopicName(record);
		return (record.keySchema() != null
				&& !Objects.equals(record.keySchema(), keySchemaCache.get(topic)))
				|| !Objects.equals(record.valueSchema(), valueSchemaCache.get(topic));
	}

	private boolean isTruncate(SourceRecord record) {
		Struct value = (Struct) record.value();

		// True only for a non-null value whose schema has an op field equal to "t".
		return value != null && record.valueSchema().field("op") != null
				&& "t".equals(value.get("op").toString());
	}

	private boolean isLastSnapshotMessage(SourceRecord record) {
		// When Postgres is the source, the last snapshot record carries
		// "last_snapshot_record": true in its offset.
		Object pgSnapshotFinishedMark = record.sourceOffset().get("last_snapshot_record");
		// The offset entry is cast to boolean, so it must be a Boolean when present.
		if (pgSnapshotFinishedMark != null && (boolean) pgSnapshotFinishedMark) {
			return true;
		}

		// When Oracle is the source, the last snapshot record carries
		// "snapshot_completed": true in its offset.
		Object oracleSnapshotFinishedMark = record.sourceOffset().get("snapshot_completed");
		if (oracleSnapshotFinishedMark != null && (boolean) oracleSnapshotFinishedMark) {
			return true;
		}

		return false;
	}

	private boolean isLastSnapshotMessageOfTable(SourceRecord record) {
		// The "snapshot" field of the source struct marks the last snapshot record of a table.
		Struct value = (Struct) record.value();

		// Expects a non-null value with a "source" struct. A null snapshot field, as on streamed
		// records, yields false.
		String snapshotDescription = value.getStruct("source").getString("snapshot");

		return snapshotDescription != null
				&& (snapshotDescription.equals("last_in_data_collection") || snapshotDescription.equals("last"));
	}

	private int getPartitionNumber(String topic) {
		// partitionsFor may block while the producer fetches topic metadata.
		return kafkaProducer.partitionsFor(topic).size();
	}

	// When topic name encoding is enabled in the migration config, the topic is built
	// from the topic prefix and the base62-encoded schema and table names.
	private String parseTopicName(SourceRecord record) {
		// Without encoding, the Debezium topic is used as it is. With encoding, prefix P, schema S
		// and table T give "P." + base62(S) + "." + base62(T).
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

	/**
	 * Stops the pool from taking new tasks without waiting for running ones, and unregisters the
	 * timers and the batch size summary. The producers passed in are not closed here.
	 */
	@Override
	public void close() throws Exception {
		workPool.shutdown();
		Metrics.close(kafkaSendTimer);
		Metrics.close(kafkaAckTimer);
		Metrics.close(batchSizeDistribution);
		Metrics.close(sourceLatencyTimer);
	}

	/**
	 * Returning false tells the engine not to pass tombstone events to handleBatch.
	 */
	@Override
	public boolean supportsTombstoneEvents() {
		return false;
	}
}
