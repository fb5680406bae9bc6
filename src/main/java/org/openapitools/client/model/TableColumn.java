/*
 * Gson-mapped table column made of a name and a type text, with setters that chain and plain
 * getters.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * TableColumn
 */
public class TableColumn {
  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private String type;

  public TableColumn name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public TableColumn type(String type) {
    this.type = type;
    return this;
  }

  public String getType() {
    return type;
  }

  @Override
  public String toString() {
    // Prints the name and the type with one space between them, e.g. "id int"; a field that is not
    // set prints as "null".
    return name + " " + type;
  }
}
