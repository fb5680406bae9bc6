/*
 * Writes a debug log line tagged with an id for each connector and task start or stop event
 * reported by the Debezium engine.
 */
package com.melrinia.cdcreader.debezium;

import io.debezium.engine.DebeziumEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Log Debezium connector lifecycle. */
public class DebeziumConnectorLogger implements DebeziumEngine.ConnectorCallback {

  private static final Logger log = LoggerFactory.getLogger(DebeziumConnectorLogger.class);

  /**
   * Prefixed to every message to tell apart log lines from different engines.
   */
  private final String id;

  /**
   * Package-private, so only classes in this package create it.
   */
  DebeziumConnectorLogger(String id) {
    this.id = id;
  }


  @Override
  public void connectorStarted() {
    log.debug("({}) Connector started", id);
  }

  @Override
  public void connectorStopped() {
    log.debug("({}) Connector stopped", id);
  }

  @Override
  public void taskStarted() {
    log.debug("({}) Task started", id);
  }

  @Override
  public void taskStopped() {
    log.debug("({}) Task stopped", id);
  }
}
