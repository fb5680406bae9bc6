/*
 * Builds the Avro control records that mark points in a change-data stream: a barrier carrying an
 * ID, the end of a full snapshot, the end of a single table's snapshot, and a reference to a file.
 * Each kind has its own record schema, built once in static fields, whose "op" string field holds
 * a short fixed code that tells it apart from the others. Each factory method fills every field of
 * its schema through a GenericRecordBuilder and returns a new record on each call, so callers
 * share the schemas but never a record.
 */
package com.melrinia.cdcreader.debezium;

import static org.apache.avro.Schema.createRecord;

import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.Schema.Field;
import org.apache.avro.Schema.Type;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.GenericRecordBuilder;

public class ControlSchema {
    /**
     * Each schema declares its own "op" Field instead of sharing one, because an Avro Field
     * instance can belong to only one record schema.
     */
    private static final Schema.Field BARRIER_SCHEMA_OP_FIELD =
        new Schema.Field("op", Schema.create(Type.STRING));
    private static final Field BARRIER_SCHEMA_ID_FIELD =
        new Field("barrierID", Schema.create(Type.STRING));
    /**
     * The record is not an error type, and its field order fixes the order in which Avro writes
     * the fields, "op" first and then "barrierID".
     */
    private static final Schema
        BARRIER_RECORD_SCHEMA = createRecord("BarrierRecord", "Barrier record type",
        "com.melrinia.cdcreader.debezium", false,
        List.of(BARRIER_SCHEMA_OP_FIELD, BARRIER_SCHEMA_ID_FIELD));
    private static final String BARRIER_OP_VALUE = "b";

    /**
     * Sets both fields, so the build needs no defaults; a null barrierID is rejected, because the
     * field is a non-nullable string with no default.
     */
    public static GenericRecord createBarrierRecord(final String barrierID) {
        return new GenericRecordBuilder(BARRIER_RECORD_SCHEMA)
            .set(BARRIER_SCHEMA_OP_FIELD, BARRIER_OP_VALUE)
            .set(BARRIER_SCHEMA_ID_FIELD, barrierID)
            .build();
    }

    private static final Schema.Field SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD =
        new Schema.Field("op", Schema.create(Type.STRING));
    private static final Schema SNAPSHOT_COMPLETION_RECORD_SCHEMA =
        Schema.createRecord("SnapshotCompletionRecord",
                            "a transactional record to indicate the end of a snapshot",
                            "com.melrinia.cdcreader.debezium", false,
                            List.of(SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD));
    private static final String SNAPSHOT_COMPLETION_OP_VALUE = "f";

    /**
     * Takes no input, since the record holds only the constant op code "f".
     */
    public static GenericRecord createSnapshotCompletionRecord() {
        return new GenericRecordBuilder(SNAPSHOT_COMPLETION_RECORD_SCHEMA)
            .set(SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD, SNAPSHOT_COMPLETION_OP_VALUE)
            .build();
    }

    private static final Schema.Field TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD =
        new Schema.Field("op", Schema.create(Type.STRING));
    private static final Schema TABLE_SNAPSHOT_COMPLETION_RECORD_SCHEMA =
        Schema.createRecord("TableSnapshotCompletionRecord",
                            "a transactional record to indicate the end of a snapshot of a single table",
                            "com.melrinia.cdcreader.debezium", false,
                            List.of(TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD));
    private static final String TABLE_SNAPSHOT_COMPLETION_OP_VALUE = "tf";

    /**
     * Same shape as the full-snapshot record, but the op code "tf" marks the end of one table's
     * snapshot.
     */
    public static GenericRecord createTableSnapshotCompletionRecord() {
        return new GenericRecordBuilder(TABLE_SNAPSHOT_COMPLETION_RECORD_SCHEMA)
            .set(TABLE_SNAPSHOT_COMPLETION_SCHEMA_OP_FIELD, TABLE_SNAPSHOT_COMPLETION_OP_VALUE)
            .build();
    }

    private static final Schema.Field REFERENCE_SCHEMA_OP_FIELD =
        new Schema.Field("op", Schema.create(Type.STRING));
    private static final Schema.Field REFERENCE_SCHEMA_FILENAME_FIELD =
        new Schema.Field("fileName", Schema.create(Type.STRING));
    private static final Schema REFERENCE_RECORD_SCHEMA =
        Schema.createRecord("ReferenceRecord", "File reference record type",
                            "com.melrinia.cdcreader.debezium", false,
                            List.of(REFERENCE_SCHEMA_OP_FIELD, REFERENCE_SCHEMA_FILENAME_FIELD));
    private static final String REFERENCE_OP_VALUE = "ref";

    /**
     * Sets the op code "ref" and the given file name; a null fileName is rejected, as with the
     * barrier ID.
     */
    public static GenericRecord createReferenceRecord(final String fileName) {
        return new GenericRecordBuilder(REFERENCE_RECORD_SCHEMA)
            .set(REFERENCE_SCHEMA_OP_FIELD, REFERENCE_OP_VALUE)
            .set(REFERENCE_SCHEMA_FILENAME_FIELD, fileName)
            .build();
    }
}
