/*
 * Runs discovery on every configured database and then returns the DbInfo list kept by
 * DbInfoManager.
 */
package com.melrinia.cdcreader.task.common;

import com.melrinia.cdcreader.data.DbInfoManager;
import com.melrinia.cdcreader.db.DatabaseManager;
import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
public class DbInfoHandler {
  private final DebeziumDatabaseConfig config;
  private final DatabaseManager databaseManager;
  private final DbInfoManager dbInfoManager;

  public List<DbInfo> getDbInfos() {
    config.databases().forEach((dbName, dbConfig) -> {
      try {
        // Only the map key is used. A RuntimeException from one database is swallowed so the
        // others are still discovered.
        databaseManager.getDb(dbName).discover();
      } catch (RuntimeException e) {
        // the db's DbInfo keeps the error, and is posted with the others
      }
    });

    // The list comes from the shared manager rather than being built in this loop.
    return dbInfoManager.getDbInfoList();
  }

  public DbInfoHandler(final DebeziumDatabaseConfig config, final DatabaseManager databaseManager,
      final DbInfoManager dbInfoManager) {
    this.config = config;
    this.databaseManager = databaseManager;
    this.dbInfoManager = dbInfoManager;
  }
}
