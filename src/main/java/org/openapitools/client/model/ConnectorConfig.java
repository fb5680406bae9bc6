/*
 * Holds one connector's settings as a plain object that Gson maps to and from JSON under the keys
 * named by the SERIALIZED_NAME constants. Each property has a fluent method that returns this for
 * chaining, plus a getter and a setter; the two string maps start out empty, and every other
 * property starts out null. On reading, the nested factory first parses the raw JSON into a tree,
 * then validateJsonElement checks that tree against the static openapiFields and
 * openapiRequiredFields sets, and only then is it bound to the fields. The two nested enums
 * translate between Java constants and their exact JSON strings.
 */
package org.openapitools.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.melrinia.JSON;

/**
 * ConnectorConfig
 */
public class ConnectorConfig {
  public static final String SERIALIZED_NAME_MIGRATION_ID = "migrationId";
  @SerializedName(SERIALIZED_NAME_MIGRATION_ID)
  private String migrationId;

  /**
   * Gets or Sets migrationType
   */
  @JsonAdapter(MigrationTypeEnum.Adapter.class)
  public enum MigrationTypeEnum {
    /**
     * Each constant carries the exact JSON text it is written as and read from; matching in
     * fromValue is case-sensitive, so "oltp" is rejected.
     */
    OLTP("OLTP"),
    
    BAS("BAS");

    private String value;

    MigrationTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose text equals the input.
     * Anything else, including null, throws IllegalArgumentException, because b.value.equals(null)
     * is false for every constant.
     */
    public static MigrationTypeEnum fromValue(String value) {
      for (MigrationTypeEnum b : MigrationTypeEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    /**
     * Registered through the JsonAdapter annotation on the enum, so Gson writes the string from
     * getValue instead of the constant's name, and reads back through fromValue.
     */
    public static class Adapter extends TypeAdapter<MigrationTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final MigrationTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public MigrationTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return MigrationTypeEnum.fromValue(value);
      }
    }

    /**
     * getAsString also accepts a JSON number or boolean and turns it into text, so 5 becomes "5"
     * and then fails in fromValue with an IllegalArgumentException, not an IOException.
     */
    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      String value = jsonElement.getAsString();
      MigrationTypeEnum.fromValue(value);
    }
  }

  public static final String SERIALIZED_NAME_MIGRATION_TYPE = "migrationType";
  @SerializedName(SERIALIZED_NAME_MIGRATION_TYPE)
  private MigrationTypeEnum migrationType;

  public static final String SERIALIZED_NAME_DB_NAME = "dbName";
  @SerializedName(SERIALIZED_NAME_DB_NAME)
  private String dbName;

  /**
   * Gets or Sets requiredStatus
   */
  @JsonAdapter(RequiredStatusEnum.Adapter.class)
  public enum RequiredStatusEnum {
    /**
     * The JSON texts here are lower case, unlike the constant names, so "RUNNING" in JSON is
     * rejected while "running" maps to RUNNING.
     */
    RUNNING("running"),
    
    PAUSED("paused");

    private String value;

    RequiredStatusEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Same lookup as MigrationTypeEnum.fromValue: an exact match only, otherwise an
     * IllegalArgumentException that names the bad value.
     */
    public static RequiredStatusEnum fromValue(String value) {
      for (RequiredStatusEnum b : RequiredStatusEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }

    public static class Adapter extends TypeAdapter<RequiredStatusEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final RequiredStatusEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public RequiredStatusEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return RequiredStatusEnum.fromValue(value);
      }
    }

    public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      String value = jsonElement.getAsString();
      RequiredStatusEnum.fromValue(value);
    }
  }

  public static final String SERIALIZED_NAME_REQUIRED_STATUS = "requiredStatus";
  @SerializedName(SERIALIZED_NAME_REQUIRED_STATUS)
  private RequiredStatusEnum requiredStatus;

  public static final String SERIALIZED_NAME_MIGRATION_CONFIG = "migrationConfig";
  /**
   * Starts as an empty HashMap rather than null, so a new instance serializes this key as {}
   * unless it is replaced by null.
   */
  @SerializedName(SERIALIZED_NAME_MIGRATION_CONFIG)
  private Map<String, String> migrationConfig = new HashMap<>();

  public static final String SERIALIZED_NAME_KAFKA_CONFIG = "kafkaConfig";
  @SerializedName(SERIALIZED_NAME_KAFKA_CONFIG)
  private Map<String, String> kafkaConfig = new HashMap<>();

  public static final String SERIALIZED_NAME_SOURCE_REGION_CONFIG = "sourceRegionConfig";
  @SerializedName(SERIALIZED_NAME_SOURCE_REGION_CONFIG)
  private RegionConfig sourceRegionConfig;

  public static final String SERIALIZED_NAME_TARGET_REGION_CONFIG = "targetRegionConfig";
  @SerializedName(SERIALIZED_NAME_TARGET_REGION_CONFIG)
  private RegionConfig targetRegionConfig;

  public ConnectorConfig() {
  }

  /**
   * Stores the given reference as is, with no null check; each fluent method below works the same
   * way and returns this, so calls can be chained.
   */
  public ConnectorConfig migrationId(String migrationId) {
    
    this.migrationId = migrationId;
    return this;
  }

   /**
   * Get migrationId
   * @return migrationId
  **/
  @javax.annotation.Nonnull

  public String getMigrationId() {
    return migrationId;
  }


  public void setMigrationId(String migrationId) {
    this.migrationId = migrationId;
  }


  public ConnectorConfig migrationType(MigrationTypeEnum migrationType) {
    
    this.migrationType = migrationType;
    return this;
  }

   /**
   * Get migrationType
   * @return migrationType
  **/
  @javax.annotation.Nonnull

  public MigrationTypeEnum getMigrationType() {
    return migrationType;
  }


  public void setMigrationType(MigrationTypeEnum migrationType) {
    this.migrationType = migrationType;
  }


  public ConnectorConfig dbName(String dbName) {
    
    this.dbName = dbName;
    return this;
  }

   /**
   * Get dbName
   * @return dbName
  **/
  @javax.annotation.Nonnull

  public String getDbName() {
    return dbName;
  }


  public void setDbName(String dbName) {
    this.dbName = dbName;
  }


  public ConnectorConfig requiredStatus(RequiredStatusEnum requiredStatus) {
    
    this.requiredStatus = requiredStatus;
    return this;
  }

   /**
   * Get requiredStatus
   * @return requiredStatus
  **/
  @javax.annotation.Nonnull

  public RequiredStatusEnum getRequiredStatus() {
    return requiredStatus;
  }


  public void setRequiredStatus(RequiredStatusEnum requiredStatus) {
    this.requiredStatus = requiredStatus;
  }


  public ConnectorConfig migrationConfig(Map<String, String> migrationConfig) {
    
    // The caller's map is kept by reference, so later changes the caller makes to it show up in
    // this object, and putMigrationConfigItem writes into that same map.
    this.migrationConfig = migrationConfig;
    return this;
  }

  /**
   * Recreates an empty HashMap if the field was set to null, then adds or overwrites the entry for
   * key; a repeated key keeps only the last value.
   */
  public ConnectorConfig putMigrationConfigItem(String key, String migrationConfigItem) {
    if (this.migrationConfig == null) {
      this.migrationConfig = new HashMap<>();
    }
    this.migrationConfig.put(key, migrationConfigItem);
    return this;
  }

   /**
   * Get migrationConfig
   * @return migrationConfig
  **/
  @javax.annotation.Nonnull

  public Map<String, String> getMigrationConfig() {
    return migrationConfig;
  }


  public void setMigrationConfig(Map<String, String> migrationConfig) {
    this.migrationConfig = migrationConfig;
  }


  public ConnectorConfig kafkaConfig(Map<String, String> kafkaConfig) {
    
    this.kafkaConfig = kafkaConfig;
    return this;
  }

  /**
   * Same lazy creation and overwrite behaviour as putMigrationConfigItem, applied to the
   * kafkaConfig map.
   */
  public ConnectorConfig putKafkaConfigItem(String key, String kafkaConfigItem) {
    if (this.kafkaConfig == null) {
      this.kafkaConfig = new HashMap<>();
    }
    this.kafkaConfig.put(key, kafkaConfigItem);
    return this;
  }

   /**
   * Get kafkaConfig
   * @return kafkaConfig
  **/
  @javax.annotation.Nonnull

  public Map<String, String> getKafkaConfig() {
    return kafkaConfig;
  }


  public void setKafkaConfig(Map<String, String> kafkaConfig) {
    this.kafkaConfig = kafkaConfig;
  }


  /**
   * This property and targetRegionConfig are the two not in openapiRequiredFields, so leaving them
   * null still passes validation.
   */
  public ConnectorConfig sourceRegionConfig(RegionConfig sourceRegionConfig) {
    
    this.sourceRegionConfig = sourceRegionConfig;
    return this;
  }

   /**
   * Get sourceRegionConfig
   * @return sourceRegionConfig
  **/
  @javax.annotation.Nullable

  public RegionConfig getSourceRegionConfig() {
    return sourceRegionConfig;
  }


  public void setSourceRegionConfig(RegionConfig sourceRegionConfig) {
    this.sourceRegionConfig = sourceRegionConfig;
  }


  public ConnectorConfig targetRegionConfig(RegionConfig targetRegionConfig) {
    
    this.targetRegionConfig = targetRegionConfig;
    return this;
  }

   /**
   * Get targetRegionConfig
   * @return targetRegionConfig
  **/
  @javax.annotation.Nullable

  public RegionConfig getTargetRegionConfig() {
    return targetRegionConfig;
  }


  public void setTargetRegionConfig(RegionConfig targetRegionConfig) {
    this.targetRegionConfig = targetRegionConfig;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain ConnectorConfig, even when all eight fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConnectorConfig connectorConfig = (ConnectorConfig) o;
    // Compares all eight fields through Objects.equals, so two null fields count as equal; the
    // maps are compared entry by entry, not by identity.
    return Objects.equals(this.migrationId, connectorConfig.migrationId) &&
        Objects.equals(this.migrationType, connectorConfig.migrationType) &&
        Objects.equals(this.dbName, connectorConfig.dbName) &&
        Objects.equals(this.requiredStatus, connectorConfig.requiredStatus) &&
        Objects.equals(this.migrationConfig, connectorConfig.migrationConfig) &&
        Objects.equals(this.kafkaConfig, connectorConfig.kafkaConfig) &&
        Objects.equals(this.sourceRegionConfig, connectorConfig.sourceRegionConfig) &&
        Objects.equals(this.targetRegionConfig, connectorConfig.targetRegionConfig);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, which keeps equal objects on equal hash
    // codes.
    return Objects.hash(migrationId, migrationType, dbName, requiredStatus, migrationConfig, kafkaConfig, sourceRegionConfig, targetRegionConfig);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump, one property per line, passing each value through toIndentedString
    // so that nested objects stay visually inside this block.
    StringBuilder sb = new StringBuilder();
    sb.append("class ConnectorConfig {\n");
    sb.append("    migrationId: ").append(toIndentedString(migrationId)).append("\n");
    sb.append("    migrationType: ").append(toIndentedString(migrationType)).append("\n");
    sb.append("    dbName: ").append(toIndentedString(dbName)).append("\n");
    sb.append("    requiredStatus: ").append(toIndentedString(requiredStatus)).append("\n");
    sb.append("    migrationConfig: ").append(toIndentedString(migrationConfig)).append("\n");
    sb.append("    kafkaConfig: ").append(toIndentedString(kafkaConfig)).append("\n");
    sb.append("    sourceRegionConfig: ").append(toIndentedString(sourceRegionConfig)).append("\n");
    sb.append("    targetRegionConfig: ").append(toIndentedString(targetRegionConfig)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Example: a nested value whose toString is "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", so every line after the first gains four spaces.
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * Every JSON key this class defines; validateJsonElement rejects any incoming key that is not in
   * this set.
   */
  public static HashSet<String> openapiFields;
  /**
   * The subset that must be present in incoming JSON; the two region configs are left out and so
   * are optional.
   */
  public static HashSet<String> openapiRequiredFields;

  static {
    // a set of all properties/fields (JSON key names)
    openapiFields = new HashSet<String>();
    openapiFields.add("migrationId");
    openapiFields.add("migrationType");
    openapiFields.add("dbName");
    openapiFields.add("requiredStatus");
    openapiFields.add("migrationConfig");
    openapiFields.add("kafkaConfig");
    openapiFields.add("sourceRegionConfig");
    openapiFields.add("targetRegionConfig");

    // a set of required properties/fields (JSON key names)
    openapiRequiredFields = new HashSet<String>();
    openapiRequiredFields.add("migrationId");
    openapiRequiredFields.add("migrationType");
    openapiRequiredFields.add("dbName");
    openapiRequiredFields.add("requiredStatus");
    openapiRequiredFields.add("migrationConfig");
    openapiRequiredFields.add("kafkaConfig");
  }

 /**
  * Validates the JSON Element and throws an exception if issues found
  *
  * @param jsonElement JSON Element
  * @throws IOException if the JSON Object is invalid with respect to ConnectorConfig
  */
  public static void validateJsonElement(JsonElement jsonElement) throws IOException {
      // The required set is never empty, so a null element always ends in an
      // IllegalArgumentException here, before getAsJsonObject is reached.
      if (jsonElement == null) {
        if (!ConnectorConfig.openapiRequiredFields.isEmpty()) { // has required fields but JSON element is null
          throw new IllegalArgumentException(String.format("The required field(s) %s in ConnectorConfig is not found in the empty JSON string", ConnectorConfig.openapiRequiredFields.toString()));
        }
      }

      // getAsJsonObject throws if the element is an array or a primitive, so only a JSON object
      // gets past this point.
      Set<Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
      // check to see if the JSON string contains additional fields
      for (Map.Entry<String, JsonElement> entry : entries) {
        // Any unknown key fails the whole read, even when all the known fields are valid; the
        // message includes the full JSON text.
        if (!ConnectorConfig.openapiFields.contains(entry.getKey())) {
          throw new IllegalArgumentException(String.format("The field `%s` in the JSON string is not defined in the `ConnectorConfig` properties. JSON: %s", entry.getKey(), jsonElement.toString()));
        }
      }

      // check to make sure all required properties/fields are present in the JSON string
      for (String requiredField : ConnectorConfig.openapiRequiredFields) {
        // A key that is absent returns Java null and fails here. A key that is present with JSON
        // null returns JsonNull, passes this check, and is caught by the primitive checks further
        // down instead.
        if (jsonElement.getAsJsonObject().get(requiredField) == null) {
          throw new IllegalArgumentException(String.format("The required field `%s` is not found in the JSON string: %s", requiredField, jsonElement.toString()));
        }
      }
        // The checks below can call get(...) without null guards, because the loop above has
        // already proved that every required key exists.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
      // isJsonPrimitive only rules out objects, arrays and JSON null; a number or boolean still
      // passes for the string fields.
      if (!jsonObj.get("migrationId").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `migrationId` to be a primitive type in the JSON string but got `%s`", jsonObj.get("migrationId").toString()));
      }
      if (!jsonObj.get("migrationType").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `migrationType` to be a primitive type in the JSON string but got `%s`", jsonObj.get("migrationType").toString()));
      }
      // Checks that the value also matches one of the enum texts; an unknown value surfaces as
      // IllegalArgumentException from fromValue.
      MigrationTypeEnum.validateJsonElement(jsonObj.get("migrationType"));
      if (!jsonObj.get("dbName").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `dbName` to be a primitive type in the JSON string but got `%s`", jsonObj.get("dbName").toString()));
      }
      if (!jsonObj.get("requiredStatus").isJsonPrimitive()) {
        throw new IllegalArgumentException(String.format("Expected the field `requiredStatus` to be a primitive type in the JSON string but got `%s`", jsonObj.get("requiredStatus").toString()));
      }
      // migrationConfig and kafkaConfig get only the presence check above; their shape is checked
      // later, when thisAdapter binds the tree to the Map fields.
      RequiredStatusEnum.validateJsonElement(jsonObj.get("requiredStatus"));
      // validate the optional field `sourceRegionConfig`
      if (jsonObj.get("sourceRegionConfig") != null && !jsonObj.get("sourceRegionConfig").isJsonNull()) {
        // A JSON null for an optional region config is skipped, while any other value is validated
        // recursively by RegionConfig's own rules.
        RegionConfig.validateJsonElement(jsonObj.get("sourceRegionConfig"));
      }
      // validate the optional field `targetRegionConfig`
      if (jsonObj.get("targetRegionConfig") != null && !jsonObj.get("targetRegionConfig").isJsonNull()) {
        RegionConfig.validateJsonElement(jsonObj.get("targetRegionConfig"));
      }
  }

  /**
   * Applies to ConnectorConfig and its subtypes, and for those types wraps Gson's normal
   * reflective binding with a step that validates the JSON tree first.
   */
  public static class CustomTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
       if (!ConnectorConfig.class.isAssignableFrom(type.getRawType())) {
         return null; // this class only serializes 'ConnectorConfig' and its subtypes
       }
       // elementAdapter moves whole JSON trees, and thisAdapter does the field-by-field binding.
       final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
       // getDelegateAdapter skips this factory and returns the next matching adapter, which stops
       // read and write from calling back into themselves without end.
       final TypeAdapter<ConnectorConfig> thisAdapter
                        = gson.getDelegateAdapter(this, TypeToken.get(ConnectorConfig.class));

       return (TypeAdapter<T>) new TypeAdapter<ConnectorConfig>() {
           @Override
           public void write(JsonWriter out, ConnectorConfig value) throws IOException {
             // Writing goes through a tree, but nothing is validated on the way out, so a null
             // required field is written or left out according to the Gson settings.
             JsonObject obj = thisAdapter.toJsonTree(value).getAsJsonObject();
             elementAdapter.write(out, obj);
           }

           @Override
           public ConnectorConfig read(JsonReader in) throws IOException {
             JsonElement jsonElement = elementAdapter.read(in);
             // Validation has to run before fromJsonTree, so that unknown keys, missing required
             // keys and bad enum texts are rejected with a message before any binding happens.
             validateJsonElement(jsonElement);
             // nullSafe wraps this adapter, so a literal JSON null becomes a null ConnectorConfig
             // without validateJsonElement being called.
             return thisAdapter.fromJsonTree(jsonElement);
           }

       }.nullSafe();
    }
  }

 /**
  * Create an instance of ConnectorConfig given an JSON string
  *
  * @param jsonString JSON string
  * @return An instance of ConnectorConfig
  * @throws IOException if the JSON string is invalid with respect to ConnectorConfig
  */
  public static ConnectorConfig fromJson(String jsonString) throws IOException {
    // Goes through the shared Gson instance from JSON, so the checks above apply only if that
    // instance uses CustomTypeAdapterFactory for this type.
    return JSON.getGson().fromJson(jsonString, ConnectorConfig.class);
  }

 /**
  * Convert an instance of ConnectorConfig to an JSON string
  *
  * @return JSON string
  */
  public String toJson() {
    // Serializes through the same shared Gson instance, so the JSON output follows that instance's
    // settings for things such as null fields.
    return JSON.getGson().toJson(this);
  }
}
