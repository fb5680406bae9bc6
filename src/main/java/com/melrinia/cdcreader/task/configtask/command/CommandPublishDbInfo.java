/*
 * Posts this reader's current database infos to the RW service under the configured reader id
 * whenever the command runs. A failed call is logged and not rethrown, so the caller carries on.
 */
package com.melrinia.cdcreader.task.configtask.command;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.task.common.DbInfoHandler;

import jakarta.enterprise.context.ApplicationScoped;

import org.melrinia.ApiException;
import org.melrinia.transporter_rw_service.DefaultApi;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Discovers the databases again and posts their infos to the RW service.
 */
@ApplicationScoped
public class CommandPublishDbInfo implements Runnable {
  private static final Logger log = LoggerFactory.getLogger(CommandPublishDbInfo.class);

  private final DefaultApi apiInstance;
  private final DbInfoHandler dbInfoHandler;
  private final DebeziumDatabaseConfig config;

  @Override
  public void run() {
    try {
      log.info("publishing dbInfo of reader {} on command", config.id());
      // getDbInfos is evaluated just before the post, so the list sent is whatever the handler
      // returns at that moment.
      apiInstance.readerIdDbInfoPost(config.id(), dbInfoHandler.getDbInfos());
    } catch (ApiException e) {
      log.error("Exception when calling readerIdDbInfoPost", e);
    }
  }

  public CommandPublishDbInfo(final DefaultApi apiInstance, final DbInfoHandler dbInfoHandler,
      final DebeziumDatabaseConfig config) {
    this.apiInstance = apiInstance;
    this.dbInfoHandler = dbInfoHandler;
    this.config = config;
  }
}
