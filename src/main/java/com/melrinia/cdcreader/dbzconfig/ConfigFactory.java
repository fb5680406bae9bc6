/*
 * Declares the contract for turning a connector config into Debezium properties.
 */
package com.melrinia.cdcreader.dbzconfig;

import java.util.Properties;

import org.openapitools.client.model.ConnectorConfig;

public interface ConfigFactory {
  Properties configFor(ConnectorConfig connectorConfig);
}
