/*
 * Status of one connector as reported to the RW service. Gson maps the fields through the
 * SERIALIZED_NAME constants and writes code as a lowercase string. The setters return this, so a
 * status is built by chaining calls such as dbName(...).code(CodeEnum.RUNNING). Only code has a
 * getter.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * ConnectorStatus
 */
public class ConnectorStatus {
  public static final String SERIALIZED_NAME_DB_NAME = "dbName";
  @SerializedName(SERIALIZED_NAME_DB_NAME)
  private String dbName;

  public static final String SERIALIZED_NAME_MIGRATION_ID = "migrationId";
  @SerializedName(SERIALIZED_NAME_MIGRATION_ID)
  private String migrationId;

  /**
   * Gets or Sets code
   */
  public enum CodeEnum {
    /**
     * The annotation sets the JSON form, so RUNNING is read and written as "running".
     */
    @SerializedName("running")
    RUNNING,

    @SerializedName("idle")
    IDLE,

    @SerializedName("error")
    ERROR
  }

  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private CodeEnum code;

  public static final String SERIALIZED_NAME_ERROR = "error";
  @SerializedName(SERIALIZED_NAME_ERROR)
  private String error;

  public ConnectorStatus dbName(String dbName) {
    this.dbName = dbName;
    return this;
  }

  public ConnectorStatus migrationId(String migrationId) {
    this.migrationId = migrationId;
    return this;
  }

  public ConnectorStatus code(CodeEnum code) {
    this.code = code;
    return this;
  }

  public CodeEnum getCode() {
    return code;
  }

  public ConnectorStatus error(String error) {
    this.error = error;
    return this;
  }
}
