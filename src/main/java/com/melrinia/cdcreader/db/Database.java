/*
 * Base class for a discoverable source database. It reads column and primary-key metadata through
 * a dialect and builds one TableInfo per table. Each table can then be checked for unsupported
 * values, with any failure recorded as an error on the table. Subclasses implement discover and
 * the publication operations, and record their results in the shared DbInfoManager. Errors raised
 * while querying increment a per-instance counter, and close releases the dialect and that
 * counter.
 */
package com.melrinia.cdcreader.db;

import com.melrinia.cdcreader.AppProperties;
import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.metrics.Metrics;

import io.micrometer.core.instrument.Counter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Database implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(Database.class);

    /**
     * Subclasses must set these fields in their constructors; the base methods read all of them
     * and would fail with a null dialect, config or counter.
     */
    protected String name;
    protected DatabaseDialect dialect;
    protected DebeziumDatabaseConfig.Database dbConfig;
    protected DbInfoManager dbInfoManager;
    protected Counter dbErrCounter;
    /**
     * Subclass instances are created with new in DatabaseManager, which copies this flag in by
     * hand, because objects built that way receive no injection.
     */
    @ConfigProperty(name = AppProperties.DISCOVERY_SCAN_DATA)
    boolean discoveryScanData;

    public abstract void discover();

    public abstract void updatePublications(String replid, List<TableInfo> wantedTables);

    public abstract void gcPublications(String replid);

    public abstract void gcPublications();

    /**
     * Sort tables by schema and name.
     */
    protected List<TableInfo> sortTables(Map<String, TableInfo> discoveredTables) {
        // The sort key is the schema and table name joined directly, with no separator, so schema
        // "HR" with table "EMP" sorts under "HREMP".
        return discoveredTables.values().stream()
                .sorted(Comparator.comparing(t -> t.getSchema() + t.getName()))
                .collect(Collectors.toList());
    }

    /**
     * Check the table for unsupported datatypes or values.
     */
    protected void checkTableError(TableInfo table) {
        // A failed check is recorded on the table and counted rather than rethrown, so one bad
        // table does not stop checks on the others.
        try {
            dialect.checkUnsupportedValues(table, discoveryScanData);
        } catch (DiscoveryException e) {
            log.warn("exception when scanning table {} for db {}", table.getName(), name, e);
            table.setError(String.format("exception when scanning table %s for db %s: %s",
                    table.getName(), name, e));
            dbErrCounter.increment();
        } catch (SQLException e) {
            log.warn("could not check unsupported values for table {} of db {}",
                    table.getName(), name, e);
            table.setError(String.format("could not check unsupported values for table %s of db %s: %s",
                    table.getName(), name, e));
            dbErrCounter.increment();
        }
    }

    /**
     * Discover tables.
     */
    protected Map<String, TableInfo> discoverTables() {
        // Tables are keyed by "schema.table"; for example, schema "HR" and table "EMP" become
        // "HR.EMP".
        Map<String, TableInfo> discoveredTables = new HashMap<>();
        try {
            try (ResultSet columnRs = dialect.getColumns()) {
                while (columnRs.next()) {
                    String schema = columnRs.getString("schema");
                    String tableName = columnRs.getString("table_name");
                    String col = columnRs.getString("column_name");
                    String datatype = columnRs.getString("datatype");
                    String key = schema + "." + tableName;
                    // The first row of a table creates its TableInfo, and later rows reuse it, so
                    // columns are appended in result-set order.
                    TableInfo table = discoveredTables.getOrDefault(key,
                            new TableInfo().schema(schema).name(tableName));
                    table.addColumnsItem(new TableColumn().name(col).type(datatype));
                    discoveredTables.put(key, table);
                }
            }

            // Primary keys are read only after all columns have been read, so every table seen in
            // the column query already exists; key rows for any other table are ignored.
            try (ResultSet pkRs = dialect.getPks()) {
                while (pkRs.next()) {
                    String schema = pkRs.getString("schema");
                    String tableName = pkRs.getString("table_name");
                    String column = pkRs.getString("column_name");
                    String key = schema + "." + tableName;
                    TableInfo table = discoveredTables.get(key);
                    if (table != null) {
                        table.addPrimaryKeyItem(column);
                    }
                }
            }

            return discoveredTables;
        } catch (SQLException e) {
            log.warn("exception when discovering tables for db {}", name, e);
            this.dbInfoManager.setDbInfo(name, new DbInfo().name(name).type(dbConfig.type().name())
                    .error(String.format("exception when discovering tables for db %s: %s",
                            name, e)));
            dbErrCounter.increment();

            throw new RuntimeException(e);
        }
    }

    /**
     * Closes the dialect first; if that throws, the error counter is not released.
     */
    @Override
    public void close() throws Exception {
        dialect.close();
        Metrics.close(dbErrCounter);
    }
}
