/*
 * A Gson-mapped data model holding six string properties, all of which are required JSON keys.
 * Callers build instances through the chaining or plain setters, and equals, hashCode and toString
 * all cover the same six fields. On reading, CustomTypeAdapterFactory first parses the input into
 * a JsonElement. It then has validateJsonElement check that element against the static
 * openapiFields and openapiRequiredFields sets, and only afterwards lets Gson's delegate adapter
 * bind the values. Writing skips validation and simply turns the object into a tree before output.
 */
package org.openapitools.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.melrinia.JSON;

/**
 * DiscoveryInfo
 */
public class DiscoveryInfo {
  public static final String SERIALIZED_NAME_KAFKA_BROKERS = "kafkaBrokers";
  @SerializedName(SERIALIZED_NAME_KAFKA_BROKERS)
  private String kafkaBrokers;

  public static final String SERIALIZED_NAME_KAFKA_TOPIC_PREFIX = "kafkaTopicPrefix";
  @SerializedName(SERIALIZED_NAME_KAFKA_TOPIC_PREFIX)
  private String kafkaTopicPrefix;

  public static final String SERIALIZED_NAME_OBJECT_STORAGE_U_R_L = "objectStorageURL";
  @SerializedName(SERIALIZED_NAME_OBJECT_STORAGE_U_R_L)
  private String objectStorageURL;

  public static final String SERIALIZED_NAME_TRUST_ANCHOR_ARN = "trustAnchorArn";
  @SerializedName(SERIALIZED_NAME_TRUST_ANCHOR_ARN)
  private String trustAnchorArn;

  public static final String SERIALIZED_NAME_PROFILE_ARN = "profileArn";
  @SerializedName(SERIALIZED_NAME_PROFILE_ARN)
  private String profileArn;

  public static final String SERIALIZED_NAME_ROLE_ARN = "roleArn";
  @SerializedName(SERIALIZED_NAME_ROLE_ARN)
  private String roleArn;

  public DiscoveryInfo kafkaBrokers(String kafkaBrokers) {
    this.kafkaBrokers = kafkaBrokers;
    return this;
  }

   /**
   * Get kafkaBrokers
   * @return kafkaBrokers
  **/
  @javax.annotation.Nonnull
  public String getKafkaBrokers() {
    return kafkaBrokers;
  }

  /**
   * Same effect as the chaining form but returns nothing, for bean-style callers.
   */
  public void setKafkaBrokers(String kafkaBrokers) {
    this.kafkaBrokers = kafkaBrokers;
  }


  /**
   * Chaining setter; like the others it performs no check on the value.
   */
  public DiscoveryInfo kafkaTopicPrefix(String kafkaTopicPrefix) {
    this.kafkaTopicPrefix = kafkaTopicPrefix;
    return this;
  }

   /**
   * Get kafkaTopicPrefix
   * @return kafkaTopicPrefix
  **/
  @javax.annotation.Nonnull
  public String getKafkaTopicPrefix() {
    return kafkaTopicPrefix;
  }

  public void setKafkaTopicPrefix(String kafkaTopicPrefix) {
    this.kafkaTopicPrefix = kafkaTopicPrefix;
  }


  /**
   * Chaining setter; the value is stored unchanged, with no URL parsing.
   */
  public DiscoveryInfo objectStorageURL(String objectStorageURL) {
    this.objectStorageURL = objectStorageURL;
    return this;
  }

   /**
   * Get objectStorageURL
   * @return objectStorageURL
  **/
  @javax.annotation.Nonnull
  public String getObjectStorageURL() {
    return objectStorageURL;
  }

  public void setObjectStorageURL(String objectStorageURL) {
    this.objectStorageURL = objectStorageURL;
  }


  /**
   * Chaining setter storing the value as passed.
   */
  public DiscoveryInfo trustAnchorArn(String trustAnchorArn) {
    this.trustAnchorArn = trustAnchorArn;
    return this;
  }

   /**
   * Get trustAnchorArn
   * @return trustAnchorArn
  **/
  @javax.annotation.Nonnull
  public String getTrustAnchorArn() {
    return trustAnchorArn;
  }

  public void setTrustAnchorArn(String trustAnchorArn) {
    this.trustAnchorArn = trustAnchorArn;
  }


  /**
   * Chaining setter storing the value as passed.
   */
  public DiscoveryInfo profileArn(String profileArn) {
    this.profileArn = profileArn;
    return this;
  }

   /**
   * Get profileArn
   * @return profileArn
  **/
  @javax.annotation.Nonnull
  public String getProfileArn() {
    return profileArn;
  }

  public void setProfileArn(String profileArn) {
    this.profileArn = profileArn;
  }


  /**
   * Chaining setter storing the value as passed.
   */
  public DiscoveryInfo roleArn(String roleArn) {
    this.roleArn = roleArn;
    return this;
  }

   /**
   * Get roleArn
   * @return roleArn
  **/
  @javax.annotation.Nonnull
  public String getRoleArn() {
    return roleArn;
  }

  public void setRoleArn(String roleArn) {
    this.roleArn = roleArn;
  }


  @Override
  public boolean equals(Object o) {
    // Identity shortcut that avoids comparing fields when both references are the same object.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain DiscoveryInfo, even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DiscoveryInfo discoveryInfo = (DiscoveryInfo) o;
    // Objects.equals treats two nulls as equal, so two fresh instances with nothing set compare
    // equal.
    return Objects.equals(this.kafkaBrokers, discoveryInfo.kafkaBrokers) &&
        Objects.equals(this.kafkaTopicPrefix, discoveryInfo.kafkaTopicPrefix) &&
        Objects.equals(this.objectStorageURL, discoveryInfo.objectStorageURL) &&
        Objects.equals(this.trustAnchorArn, discoveryInfo.trustAnchorArn) &&
        Objects.equals(this.profileArn, discoveryInfo.profileArn) &&
        Objects.equals(this.roleArn, discoveryInfo.roleArn);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects hash alike; a new field must be
    // added to both methods.
    return Objects.hash(kafkaBrokers, kafkaTopicPrefix, objectStorageURL, trustAnchorArn, profileArn, roleArn);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces one indented line per field, e.g. "class DiscoveryInfo {\n    kafkaBrokers: b1\n
    // ... }".
    sb.append("class DiscoveryInfo {\n");
    sb.append("    kafkaBrokers: ").append(toIndentedString(kafkaBrokers)).append("\n");
    sb.append("    kafkaTopicPrefix: ").append(toIndentedString(kafkaTopicPrefix)).append("\n");
    sb.append("    objectStorageURL: ").append(toIndentedString(objectStorageURL)).append("\n");
    sb.append("    trustAnchorArn: ").append(toIndentedString(trustAnchorArn)).append("\n");
    sb.append("    profileArn: ").append(toIndentedString(profileArn)).append("\n");
    sb.append("    roleArn: ").append(toIndentedString(roleArn)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines of multi-line values so they stay under their label, e.g. "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Public, non-final and mutable sets that validateJsonElement reads on every call, so any change
   * to them alters validation for all callers.
   */
  public static HashSet<String> openapiFields;
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    // Keys accepted in input; any other key makes validation fail.
    openapiFields.add("kafkaBrokers");
    openapiFields.add("kafkaTopicPrefix");
    openapiFields.add("objectStorageURL");
    openapiFields.add("trustAnchorArn");
    openapiFields.add("profileArn");
    openapiFields.add("roleArn");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    // All six keys are required, so the set is never empty after class initialisation.
    openapiRequiredFields.add("kafkaBrokers");
    openapiRequiredFields.add("kafkaTopicPrefix");
    openapiRequiredFields.add("objectStorageURL");
    openapiRequiredFields.add("trustAnchorArn");
    openapiRequiredFields.add("profileArn");
    openapiRequiredFields.add("roleArn");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IllegalArgumentException if the JSON Element is invalid with respect to DiscoveryInfo
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // Because the static block fills the required set, a null element always throws here.
      if (jsonElement == null) {
        if (!DiscoveryInfo.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in DiscoveryInfo is not found in the empty JSON string", DiscoveryInfo.openapiRequiredFields.toString()));
        }
      }

      // getAsJsonObject throws IllegalStateException when the element is an array or a primitive
      // rather than an object.
      Set<Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, JsonElement> entry : entries) {
        // Strict key check: input such as {"extra":1, ...} is rejected even when every required
        // key is present.
        if (!DiscoveryInfo.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `DiscoveryInfo` properties. JSON: %s", entry.getKey(), jsonElement.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : DiscoveryInfo.openapiRequiredFields) {
        // get returns Java null only for an absent key. An explicit JSON null is a JsonNull, which
        // passes this check and is caught by the primitive checks below.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // The get calls here cannot return null because every required key was confirmed above.
      // isJsonPrimitive accepts strings, numbers and booleans, so "kafkaBrokers": 9092 passes,
      // while arrays, objects and JSON null throw.
      if (!jsonObj.get("kafkaBrokers").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `kafkaBrokers` to be a primitive type in the JSON string but got `%s`", jsonObj.get("kafkaBrokers").toString()));
      }
      if (!jsonObj.get("kafkaTopicPrefix").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `kafkaTopicPrefix` to be a primitive type in the JSON string but got `%s`", jsonObj.get("kafkaTopicPrefix").toString()));
      }
      if (!jsonObj.get("objectStorageURL").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `objectStorageURL` to be a primitive type in the JSON string but got `%s`", jsonObj.get("objectStorageURL").toString()));
      }
      if (!jsonObj.get("trustAnchorArn").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `trustAnchorArn` to be a primitive type in the JSON string but got `%s`", jsonObj.get("trustAnchorArn").toString()));
      }
      if (!jsonObj.get("profileArn").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `profileArn` to be a primitive type in the JSON string but got `%s`", jsonObj.get("profileArn").toString()));
      }
      if (!jsonObj.get("roleArn").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `roleArn` to be a primitive type in the JSON string but got `%s`", jsonObj.get("roleArn").toString()));
      }
  }

  /**
   * Registered with a Gson instance, it adds validation in front of Gson's normal binding for this
   * type.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       // Returning null tells Gson this factory does not handle the type, so Gson asks the next
       // factory.
       if (!DiscoveryInfo.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'DiscoveryInfo' and its subtypes
       }
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use,
       // which avoids endless recursion back into create.
       final TypeAdapter<DiscoveryInfo> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(DiscoveryInfo.class));

       // nullSafe makes a JSON null read as a null object and a null value write as JSON null,
       // without ever calling validateJsonElement.
       return (TypeAdapter<T>) new TypeAdapter<DiscoveryInfo>() {
           @Override
           public void write(JsonWriter out, DiscoveryInfo value) throws IOException {
             // Writing goes through a tree and applies no validation, so an instance with unset
             // fields still serialises.
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             elementAdapter.write(out, obj);
           }

           @Override
           public DiscoveryInfo read(JsonReader in) throws IOException {
             // The whole element is read first so validation can see every key before any field is
             // bound.
             JsonElement jsonElement = elementAdapter.read(in);
             validateJsonElement(jsonElement);
             return thisAdapter.fromJsonTree(jsonElement);
           }

       }.nullSafe();
    }
  }

 /**
  * Create an instance of DiscoveryInfo given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of DiscoveryInfo
  */
  public static DiscoveryInfo fromJson(String jsonString) throws IOException {
    // Unknown or missing keys are rejected here only when the Gson returned by JSON.getGson() uses
    // CustomTypeAdapterFactory.
    return JSON.getGson().fromJson(jsonString, DiscoveryInfo.class);
  }

 /**
  * Convert an instance of DiscoveryInfo to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Serialises through the same shared Gson instance that fromJson uses.
    return JSON.getGson().toJson(this);
  }
}
