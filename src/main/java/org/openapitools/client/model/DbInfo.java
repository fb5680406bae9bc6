/*
 * Gson-mapped description of one database: its name, its type, the TableInfo entries of its tables
 * and an error text, each bound to the JSON key in its SERIALIZED_NAME constant. Each setter
 * returns this, so calls chain, e.g. new DbInfo().name(n).type(t).tables(list).
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * DbInfo
 */
public class DbInfo {
  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  /**
   * Starts as an empty list, so getTables returns a list that can be added to at once; tables(...)
   * replaces the list itself, and tables(null) leaves null.
   */
  public static final String SERIALIZED_NAME_TABLES = "tables";
  @SerializedName(SERIALIZED_NAME_TABLES)
  private List<TableInfo> tables = new ArrayList<>();

  public static final String SERIALIZED_NAME_ERROR = "error";
  @SerializedName(SERIALIZED_NAME_ERROR)
  private String error;

  public DbInfo name(String name) {
    this.name = name;
    return this;
  }

  public DbInfo type(String type) {
    this.type = type;
    return this;
  }

  public DbInfo tables(List<TableInfo> tables) {
    this.tables = tables;
    return this;
  }

  public List<TableInfo> getTables() {
    return tables;
  }

  public DbInfo error(String error) {
    this.error = error;
    return this;
  }
}
