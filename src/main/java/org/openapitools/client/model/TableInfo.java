/*
 * Gson-mapped description of one table: its schema, its name, its TableColumn list, the names of
 * its primary key columns and an error text. The two lists start empty and grow through
 * addColumnsItem and addPrimaryKeyItem, which return this like the fluent setters, so a whole
 * table can be built in one chain.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * TableInfo
 */
public class TableInfo {
  public static final String SERIALIZED_NAME_SCHEMA = "schema";
  @SerializedName(SERIALIZED_NAME_SCHEMA)
  private String schema;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_COLUMNS = "columns";
  @SerializedName(SERIALIZED_NAME_COLUMNS)
  private List<TableColumn> columns = new ArrayList<>();

  public static final String SERIALIZED_NAME_PRIMARY_KEY = "primaryKey";
  @SerializedName(SERIALIZED_NAME_PRIMARY_KEY)
  private List<String> primaryKey = new ArrayList<>();

  public static final String SERIALIZED_NAME_ERROR = "error";
  @SerializedName(SERIALIZED_NAME_ERROR)
  private String error;

  public TableInfo schema(String schema) {
    this.schema = schema;
    return this;
  }

  public String getSchema() {
    return schema;
  }

  public TableInfo name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public TableInfo addColumnsItem(TableColumn columnsItem) {
    this.columns.add(columnsItem);
    return this;
  }

  public List<TableColumn> getColumns() {
    return columns;
  }

  public TableInfo addPrimaryKeyItem(String primaryKeyItem) {
    this.primaryKey.add(primaryKeyItem);
    return this;
  }

  public void setError(String error) {
    this.error = error;
  }

  @Override
  public String toString() {
    // Joins schema and name with a dot and prints the lists through their own toString, e.g. class
    // TableInfo {inventory.items columns: [id int, label text] primaryKey: [id] error: null}.
    return "class TableInfo {" + schema + "." + name + " columns: " + columns + " primaryKey: " + primaryKey
        + " error: " + error + "}";
  }
}
