/*
 * Reads the table list, topic prefix and encoding flag from a connector's migration config map and
 * derives the Kafka topic of each included table. getTopicList combines the other readers and
 * encodes schema and table separately with Base62 when the flag is set.
 */
package com.melrinia.cdcreader.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reads the Debezium settings of a connector's migration config.
 */
public class MigrationConfigHelper {
    public static final String TABLE_INCLUDE_LIST = "table.include.list";
    public static final String TOPIC_PREFIX = "topic.prefix";
    public static final String TOPIC_NAME_ENCODED = "topic.name.encoded";

    private MigrationConfigHelper() {}

    /**
     * The "schema.table" names of the included tables.
     */
    public static List<String> getTableIncludeList(Map<String, String> migrationConfig) {
        // A missing key yields a list holding one empty string, not an empty list, and
        // getTopicList filters blanks out; "s.a, s.b" gives ["s.a", "s.b"].
        return Arrays.stream(migrationConfig.getOrDefault(TABLE_INCLUDE_LIST, "").split(","))
                .map(String::trim)
                .collect(Collectors.toList());
    }

    public static String getTopicPrefix(Map<String, String> migrationConfig) {
        return migrationConfig.get(TOPIC_PREFIX);
    }

    public static boolean isTopicNameEncoded(Map<String, String> migrationConfig) {
        // An absent value, or anything other than "true" in any letter case, gives false.
        return Boolean.parseBoolean(migrationConfig.get(TOPIC_NAME_ENCODED));
    }

    /**
     * The topic of each included table: prefix.schema.table, or with topic name encoding
     * prefix.base62(schema).base62(table).
     */
    public static List<String> getTopicList(Map<String, String> migrationConfig) {
        String prefix = getTopicPrefix(migrationConfig);
        boolean encoded = isTopicNameEncoded(migrationConfig);
        return getTableIncludeList(migrationConfig).stream()
                .filter(fullTableName -> !fullTableName.isBlank())
                .map(fullTableName -> {
                    // Splits at the first dot only, so "s.t.x" gives schema s and table t.x; a
                    // name with no dot has no table part, and encoding it throws.
                    String[] schemaTable = fullTableName.split("\\.", 2);
                    // Unencoded names are used as trimmed, so prefix p and "s.t" give p.s.t.
                    return encoded
                            ? String.format("%s.%s.%s", prefix, Base62.toBase62(schemaTable[0]),
                                    Base62.toBase62(schemaTable[1]))
                            : String.format("%s.%s", prefix, fullTableName);
                })
                .collect(Collectors.toList());
    }
}
