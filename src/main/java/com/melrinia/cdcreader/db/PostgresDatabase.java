/*
 * Drives discovery and logical-replication publications for one database through its dialect.
 * discover collects the tables, passes each one to checkTableError, stores a DbInfo with the
 * sorted tables, then records a row count for each table outside the dialect's system schemas.
 * updatePublications creates or alters the publication for one replication id as needed and then
 * drops all the others. SQL failures are written to the DbInfoManager as a database error and
 * counted in a metric labelled with the dialect name.
 */
package com.melrinia.cdcreader.db;

import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.metrics.Metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.openapitools.client.model.DbInfo;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresDatabase extends Database {
    private static final Logger log = LoggerFactory.getLogger(PostgresDatabase.class);

    PostgresDatabase(String name, DatabaseDialect dialect, DebeziumDatabaseConfig.Database dbConfig, DbInfoManager dbInfoManager) {
        this.name = name;
        this.dialect = dialect;
        this.dbConfig = dbConfig;
        this.dbInfoManager = dbInfoManager;
        this.dbErrCounter =  Metrics.makeCounter(Map.of("plugin", dialect.getName()), "database_error", "number of times querying" +
                        " the database caused an error");
    }

    @Override
    public void discover() {
        Map<String, TableInfo> discoveredTables = discoverTables();
        discoveredTables.values().forEach(this::checkTableError);

        dbInfoManager.setDbInfo(name,new DbInfo().name(name).type(dbConfig.type().name())
                .tables(sortTables(discoveredTables)));

        log.info ("discovered tables row count for db {}: {}", name, discoveredTables);

        if (!discoveredTables.isEmpty()) {
            Set<String> systemSchemas =
                    dialect.getSystemSchemas();

            // populate the row count of every table outside the system schemas
            for (String key : discoveredTables.keySet()) {
                // One table's failing row-count query is logged and the loop moves on to the next
                // table; the count is stored under "schema.table".
                var table = discoveredTables.get(key);
                if (systemSchemas.contains(table.getSchema())) {
                    continue;
                }
                try (ResultSet rs = dialect.getRowCount(table.getSchema(), table.getName())) {
                    rs.next();
                    int numRows = rs.getInt("row_count");
                    dbInfoManager.setTableRowCount(name, table.getSchema() + "." + table.getName(), numRows);
                } catch (SQLException e) {
                    log.warn("could not get table row counts: ", e);
                }
            }
        }
    }

    @Override
    public void updatePublications(String replid, List<TableInfo> wantedTables) {
        log.info("updating publications for {}, wanted tables: {}", replid, wantedTables);
        try {
            var actualPublications = dialect.getPublications();
            log.info("actual publications: {}", actualPublications);
            // A missing key means no publication exists yet for this replid, so one is created; a
            // publication whose tables differ is altered; an equal one is left as is.
            var actualTables = actualPublications.get(replid);
            if (actualTables == null) {
                dialect.createPublication(replid, wantedTables);
            } else if (!pubsEqual(wantedTables, actualTables)) {
                dialect.alterPublication(replid, wantedTables);
            }
            // Runs after a successful create or alter, so only this replid's publication survives;
            // an SQLException from any earlier step skips it.
            gcPublications(replid);
        } catch (SQLException e) {
            log.warn("could not update publications for db {}", name, e);
            dbInfoManager.setDbError(name, String.format("could not update publications for db %s: %s", name, e));
            dbErrCounter.increment();
        }
    }

    @Override
    public void gcPublications(String replid) {
        try {
            var actualPublications = dialect.getPublications();
            // Each drop is tried separately, so one failing drop is logged without stopping the
            // rest.
            actualPublications.keySet().stream().filter(repl -> !repl.equals(replid))
                    .forEach(repl -> {
                        try {
                            log.info("dropping publication {}", repl);
                            dialect.dropPublication(repl);
                        } catch (SQLException e) {
                            log.error("could not drop publication ", e);
                        }
                    });
        } catch (SQLException e) {
            log.warn("could not gc publications for db {}", name, e);
            dbInfoManager.setDbError(name, String.format("could not gc publications for db %s: %s", name, e));
            dbErrCounter.increment();
        }
    }

    @Override
    public void gcPublications() {
        // With null, equals(null) is false for each non-null key, so all publications are dropped.
        gcPublications(null);
    }

    /**
     * Treats a single PUB_ALL_TABLES entry as matching anything; otherwise it needs the same
     * "schema.table" strings in the same order, so wanted [public.a, public.b] against actual
     * [public.b, public.a] is unequal and leads to alterPublication.
     */
    protected boolean pubsEqual(List<TableInfo> wantedTables, List<String> actualTables) {
        List<String> wantedTablesString = wantedTables.stream()
                .map(t -> t.getSchema() + "." + t.getName())
                .collect(Collectors.toList());
        return ((actualTables.size() == 1 && actualTables.get(0).equals(PostgresDialect.PUB_ALL_TABLES)) ||
                (actualTables.size() == wantedTables.size() && wantedTablesString.equals(actualTables)));
    }
}
