/*
 * Produces the Oracle-specific connector properties: the connector class and the database name,
 * plus a PDB name when the catalog names one.
 */
package com.melrinia.cdcreader.dbzconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
public class OracleConfigFactory implements ConfigFactory {
  private final DebeziumDatabaseConfig config;


  @Override
  public Properties configFor(ConnectorConfig connectorConfig) {
    final var dbName = connectorConfig.getDbName();
    final var props = new Properties();
    final var dbConfig = config.databases().get(dbName);

    props.setProperty("connector.class", dbConfig.type().getConnectorClass());
    // catalog is "<dbname>" or "<dbname>/<pdbname>"
    final var splitCatalog = dbConfig.catalog().split("/", 2);
    // With a split limit of 2, everything after the first slash stays in the PDB name, e.g.
    // "CDB/PDB/X" gives dbname "CDB" and PDB "PDB/X".
    props.setProperty("database.dbname", splitCatalog[0]);
    // A catalog without a slash sets only database.dbname.
    if (splitCatalog.length == 2) {
      props.setProperty("database.pdb.name", splitCatalog[1]);
    }

    return props;
  }

  public OracleConfigFactory(final DebeziumDatabaseConfig config) {
    this.config = config;
  }
}
