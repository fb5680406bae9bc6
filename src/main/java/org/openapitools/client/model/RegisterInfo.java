package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * RegisterInfo: the version of a reader and its region (hostType, cspType and region of RegionConfig).
 */
public class RegisterInfo extends RegionConfig {
  public static final String SERIALIZED_NAME_VERSION = "version";
  /**
   * Gson also writes the hostType, cspType and region fields inherited from RegionConfig.
   */
  @SerializedName(SERIALIZED_NAME_VERSION)
  private String version;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
