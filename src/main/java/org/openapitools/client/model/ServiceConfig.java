/*
 * Gson-mapped configuration holding a list of commands from CommandEnum and a list of
 * ConnectorConfig entries. Both lists start empty, and the getters return the lists themselves, so
 * callers see and change the same objects.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ServiceConfig
 */
public class ServiceConfig {
  /**
   * Gets or Sets command
   */
  public enum CommandEnum {
    /**
     * The JSON string "publishDbInfo" binds to PUBLISH_DB_INFO through this annotation, not
     * through the constant's name.
     */
    @SerializedName("publishDbInfo")
    PUBLISH_DB_INFO,

    @SerializedName("restart")
    RESTART
  }

  public static final String SERIALIZED_NAME_COMMAND = "command";
  @SerializedName(SERIALIZED_NAME_COMMAND)
  private List<CommandEnum> command = new ArrayList<>();

  public static final String SERIALIZED_NAME_CONNECTOR_CONFIGS = "connectorConfigs";
  @SerializedName(SERIALIZED_NAME_CONNECTOR_CONFIGS)
  private List<ConnectorConfig> connectorConfigs = new ArrayList<>();

  public List<CommandEnum> getCommand() {
    return command;
  }

  public List<ConnectorConfig> getConnectorConfigs() {
    return connectorConfigs;
  }
}
