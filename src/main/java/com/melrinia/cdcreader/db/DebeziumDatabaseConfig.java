/*
 * Maps configuration under the "dbz" prefix to typed accessors for the general settings and for a
 * list of databases. The list is also exposed as a map keyed by catalog name.
 */
package com.melrinia.cdcreader.db;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@StaticInitSafe
@ConfigMapping(prefix = "dbz")
public interface DebeziumDatabaseConfig {
    /**
     * Rebuilds the map on every call. Two databases with the same catalog make Collectors.toMap
     * throw IllegalStateException.
     */
    default Map<String, Database> databases() {
        return databaseList().stream().collect(Collectors.toMap(Database::catalog, db -> db));
    }

    @WithName("id")
    String id();

    @WithName("enabled")
    Boolean enabled();

    @WithName("publicationInterval")
    Duration publicationInterval();

    @WithName("databases")
    List<Database> databaseList();

    @WithName("kafkaEnabled")
    Boolean kafkaEnabled();

    @WithName("kafkaProducerThreads")
    int kafkaProducerThreads();

    interface Database {
        @WithName("hostname")
        String hostname();

        @WithName("port")
        Integer port();

        @WithName("username")
        String username();

        @WithName("password")
        String password();

        @WithName("catalog")
        String catalog();

        /**
         * The type is selected by its enum constant name, for example ORACLE or POSTGRES.
         */
        Type type();

        /**
         * Each type carries the fully qualified class name of its Debezium connector. TESTDB
         * carries a placeholder class name.
         */
        enum Type {
            ORACLE("io.debezium.connector.oracle.OracleConnector"),
            POSTGRES("io.debezium.connector.postgresql.PostgresConnector"),
            TESTDB("not.a.connector");

            private final String connectorClass;

            Type(final String connectorClass) {
                this.connectorClass = connectorClass;
            }

            public String getConnectorClass() {
                return connectorClass;
            }
        }
    }
}
