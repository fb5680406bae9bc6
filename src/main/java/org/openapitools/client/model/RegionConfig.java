/*
 * Gson-mapped region of a host: hostType and cspType as enums and region as free text. Each enum
 * keeps its JSON string in value, and fromValue maps a string back to a constant by an exact,
 * case-sensitive match. validateJsonElement checks a raw JSON object by running fromValue on
 * hostType and cspType when they are present and not JSON null, so an unknown string makes it
 * throw.
 */
package org.openapitools.client.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Arrays;

/**
 * RegionConfig
 */
public class RegionConfig {
  /**
   * Gets or Sets hostType
   */
  public enum HostTypeEnum {
    @SerializedName("saas")
    SAAS("saas"),

    @SerializedName("onprem")
    ONPREM("onprem");

    private final String value;

    HostTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public static HostTypeEnum fromValue(String value) {
      // Linear search over the constants; no match, including a null value, throws
      // IllegalArgumentException that names the value, e.g. fromValue("SAAS") fails because only
      // "saas" matches.
      return Arrays.stream(values()).filter(b -> b.value.equals(value)).findFirst()
          .orElseThrow(() -> new IllegalArgumentException("Unexpected value '" + value + "'"));
    }
  }

  public static final String SERIALIZED_NAME_HOST_TYPE = "hostType";
  @SerializedName(SERIALIZED_NAME_HOST_TYPE)
  private HostTypeEnum hostType;

  /**
   * Gets or Sets cspType: the cloud.provider values
   */
  public enum CspTypeEnum {
    @SerializedName("aws")
    AWS("aws"),

    @SerializedName("appliance")
    APPLIANCE("appliance"),

    @SerializedName("local")
    LOCAL("local");

    private final String value;

    CspTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public static CspTypeEnum fromValue(String value) {
      // Same lookup as HostTypeEnum.fromValue: "aws" gives AWS, while "AWS" throws.
      return Arrays.stream(values()).filter(b -> b.value.equals(value)).findFirst()
          .orElseThrow(() -> new IllegalArgumentException("Unexpected value '" + value + "'"));
    }
  }

  public static final String SERIALIZED_NAME_CSP_TYPE = "cspType";
  @SerializedName(SERIALIZED_NAME_CSP_TYPE)
  private CspTypeEnum cspType;

  public static final String SERIALIZED_NAME_REGION = "region";
  @SerializedName(SERIALIZED_NAME_REGION)
  private String region;

  public HostTypeEnum getHostType() {
    return hostType;
  }

  public void setHostType(HostTypeEnum hostType) {
    this.hostType = hostType;
  }

  public CspTypeEnum getCspType() {
    return cspType;
  }

  public void setCspType(CspTypeEnum cspType) {
    this.cspType = cspType;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Object is invalid with respect to RegionConfig
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
    // getAsJsonObject throws IllegalStateException, not IOException, when the element is not a
    // JSON object.
    var jsonObj = jsonElement.getAsJsonObject();
    if (jsonObj.get("hostType") != null && !jsonObj.get("hostType").isJsonNull()) {
      // The result is dropped; the call is there only to throw IllegalArgumentException on an
      // unknown string. region is not checked.
      HostTypeEnum.fromValue(jsonObj.get("hostType").getAsString());
    }
    if (jsonObj.get("cspType") != null && !jsonObj.get("cspType").isJsonNull()) {
      CspTypeEnum.fromValue(jsonObj.get("cspType").getAsString());
    }
  }
}
