/*
 * Oracle-specific Database that discovers tables through its dialect and skips a fixed set of
 * ignored table names. It checks each remaining table for unsupported values, then stores the
 * sorted result in DbInfoManager. It does not manage publications.
 */
package com.melrinia.cdcreader.db;

import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.metrics.Metrics;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableInfo;

public class OracleDatabase extends Database {

    /**
     * Table names that are ignored during discovery.
     */
    private static final Set<String> IGNORED_TABLE_NAMES = Set.of("LOG_MINING_FLUSH");

    OracleDatabase(String name, DatabaseDialect dialect, DebeziumDatabaseConfig.Database dbConfig,
            DbInfoManager dbInfoManager) {
        this.name = name;
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;

        // The counter is tagged with the dialect name, so error counts can be told apart per
        // database plugin.
        dbErrCounter = Metrics.makeCounter(Map.of("plugin", dialect.getName()), "database_error",
                "number of times querying the database caused an error");
    }

    @Override
    public void discover() {
        // discoverTables throws if the metadata queries fail; in that case no checks run and
        // nothing further is stored.
        Map<String, TableInfo> discoveredTables = discoverTables();
        // Filtering is by table name only, so a table named LOG_MINING_FLUSH is dropped in every
        // schema.
        Map<String, TableInfo> filteredDiscoveredTables = discoveredTables.entrySet().stream()
                .filter(e -> !IGNORED_TABLE_NAMES.contains(e.getValue().getName()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // Checks run before the DbInfo is stored, so any table errors are already set on the
        // tables it contains.
        filteredDiscoveredTables.values().forEach(this::checkTableError);
        this.dbInfoManager.setDbInfo(name, new DbInfo()
                .name(name).type(dbConfig.type().name())
                .tables(sortTables(filteredDiscoveredTables)));
    }

    /**
     * Publication methods do nothing for Oracle, so callers can use them on any Database without
     * checking the type.
     */
    @Override
    public void updatePublications(String replid, List<TableInfo> wantedTables) {
        // NOP
    }

    @Override
    public void gcPublications(String replid) {
        // NOP
    }

    @Override
    public void gcPublications() {
        // NOP
    }
}
