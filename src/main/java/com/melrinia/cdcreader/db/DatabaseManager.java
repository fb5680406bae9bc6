/*
 * Creates and caches one Database per configured entry, keyed by catalog name. Each is built on
 * the first getDb call from the Debezium configuration, with a dialect chosen by database type.
 * All of them are closed when the application shuts down.
 */
package com.melrinia.cdcreader.db;

import com.melrinia.cdcreader.AppProperties;
import com.melrinia.cdcreader.data.DbInfoManager;

import io.quarkus.runtime.ShutdownEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages database connections.
 */
@ApplicationScoped
public class DatabaseManager {
    private static final Logger log = LoggerFactory.getLogger(DatabaseManager.class);

    /**
     * This stays null until the first getDb call and is never rebuilt after it has been set.
     */
    private Map<String, Database> databases;

    @ConfigProperty(name = AppProperties.DISCOVERY_SCAN_DATA)
    boolean discoveryScanData;

    private final DebeziumDatabaseConfig config;
    private final PgPubName pgPubName;
    private final DbInfoManager dbInfoManager;

    /**
     * Any failure, including an unsupported type, is wrapped in a RuntimeException. Because the
     * map is built in one stream, a single failing database aborts setup for all of them.
     */
    private Database connect(String dbName, final DebeziumDatabaseConfig.Database dbConfig) {
        try {
            log.info("Setup {} DB connection: {}:{}", dbConfig.type(), dbConfig.hostname(),
                    dbConfig.port());
            Database db = switch (dbConfig.type()) {
                case ORACLE -> new OracleDatabase(dbName, new OracleDialect(dbConfig), dbConfig,
                        dbInfoManager);
                case POSTGRES -> new PostgresDatabase(dbName, new PostgresDialect(dbName, config,
                        pgPubName), dbConfig, dbInfoManager);
                // TESTDB, and any other type without a case above, ends here.
                default ->
                        throw new IllegalStateException("No DB implementation for " + dbConfig.type());
            };
            // The scan-data flag is copied in by hand, since objects created with new receive no
            // injected config values.
            db.discoveryScanData = discoveryScanData;
            return db;
        } catch (Exception e) {
            throw new RuntimeException("could not establish database connection", e);
        }
    }

    /**
     * A close failure is logged and skipped, so the remaining databases are still closed.
     */
    void onStop(@Observes final ShutdownEvent ev) {
        log.info("Closing databases");
        if (databases != null) {
            databases.forEach((k, v) -> {
                try {
                    v.close();
                } catch (Exception e) {
                    log.info("DB close error", e);
                }
            });
        }
    }

    /**
     * synchronized ensures the map is built only once, even when several threads call
     * concurrently. If connect throws, the field stays null and the next call tries again.
     */
    public synchronized Database getDb(String id) {
        if (databases == null) {
            this.databases = config.databases().entrySet().stream()
                    .collect(Collectors.toMap(Map.Entry::getKey,
                            entry -> connect(entry.getKey(), entry.getValue())));
        }
        // Returns null for an id that matches no configured catalog.
        return databases.get(id);
    }

    public DatabaseManager(final DebeziumDatabaseConfig config, final PgPubName pgPubName,
            final DbInfoManager dbInfoManager) {
        this.config = config;
        this.pgPubName = pgPubName;
        this.dbInfoManager = dbInfoManager;
    }
}
