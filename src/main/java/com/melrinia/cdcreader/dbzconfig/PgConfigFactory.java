/*
 * Produces the PostgreSQL-specific connector properties: connector class, database name, the
 * pgoutput decoding plugin, and publication and slot names.
 */
package com.melrinia.cdcreader.dbzconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.db.PgPubName;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
public class PgConfigFactory implements ConfigFactory {
  private final DebeziumDatabaseConfig config;
  private final PgPubName pgPubName;

  @Override
  public Properties configFor(ConnectorConfig connectorConfig) {
    final var props = new Properties();
    final var migrationId = connectorConfig.getMigrationId();
    final var dbName = connectorConfig.getDbName();
    final var dbConfig = config.databases().get(dbName);
    props.setProperty("connector.class", dbConfig.type().getConnectorClass());
    // The whole catalog is used as the database name; unlike the Oracle factory, no slash
    // splitting is done.
    props.setProperty("database.dbname", dbConfig.catalog());
    // pgoutput is PostgreSQL's built-in logical decoding plugin.
    props.setProperty("plugin.name", "pgoutput");
    // Publication and slot names are derived from the migration id, not from the database name.
    props.setProperty("publication.name", pgPubName.pgPublicationName(migrationId));
    props.setProperty("slot.name", pgPubName.pgSlotName(migrationId));
    return props;
  }

  public PgConfigFactory(
      final DebeziumDatabaseConfig config, final PgPubName pgPubName) {
    this.config = config;
    this.pgPubName = pgPubName;
  }
}
