/*
 * Gson-mapped status of one migration, made of a status and a failedMessage, each limited to the
 * constants of its enum; the enum's @SerializedName gives the JSON string. Both setters return
 * this so they chain.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * MigrationStatus
 */
public class MigrationStatus {
  /**
   * Gets or Sets status
   */
  public enum StatusEnum {
    /**
     * FAILED is the only constant, so status is either FAILED or null.
     */
    @SerializedName("FAILED")
    FAILED
  }

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private StatusEnum status;

  /**
   * Gets or Sets failedMessage
   */
  public enum FailedMessageEnum {
    @SerializedName("READER_RESTART")
    READER_RESTART,

    @SerializedName("EMPTY_TABLE")
    EMPTY_TABLE
  }

  public static final String SERIALIZED_NAME_FAILED_MESSAGE = "failedMessage";
  @SerializedName(SERIALIZED_NAME_FAILED_MESSAGE)
  private FailedMessageEnum failedMessage;

  public MigrationStatus status(StatusEnum status) {
    this.status = status;
    return this;
  }

  public MigrationStatus failedMessage(FailedMessageEnum failedMessage) {
    this.failedMessage = failedMessage;
    return this;
  }
}
