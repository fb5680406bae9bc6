package com.melrinia.cdcreader.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openapitools.client.model.TableInfo;

/**
 * Engine-specific SQL for Database. discoverTables reads the result columns listed below by name,
 * so they must match exactly.
 */
public interface DatabaseDialect extends AutoCloseable {

    /**
     * Run a query that selects table information and columns.
     * The result set should have the following columns:
     * {@code schema}, {@code table_name}, {@code column_name}, {@code datatype}.
     */
    ResultSet getColumns() throws SQLException;

    /**
     * Run a query that selects primary keys information.
     * The result set should have the following columns:
     * {@code schema}, {@code table_name}, {@code column_name}.
     */
    ResultSet getPks() throws SQLException;

    /**
     * Runs a query that selects the number of rows in a table.
     */
    ResultSet getRowCount(String schema, String tableName) throws SQLException;

    /**
     * Returns a set of schema names that should not be used to discover tables.
     */
    Set<String> getSystemSchemas();

    /**
     * Returns the list of CDC publications.
     * Key is a pubname. Value is a list of tables included into the publication.
     */
    Map<String, List<String>> getPublications() throws SQLException;

    /**
     * Creates a logical replication publication named {@code pubname} and adds the specified list
     * of tables to it.
     */
    void createPublication(String pubname, List<TableInfo> tables) throws SQLException;

    /**
     * Drops the specified publication.
     */
    void dropPublication(String pubname) throws SQLException;

    /**
     * Adds the specified list of tables into the specified publication.
     */
    void alterPublication(String pubname, List<TableInfo> tables) throws SQLException;

    /**
     * Used as the "plugin" tag on the database error counter.
     */
    String getName();

    /**
     * scanData comes from discovery.scan.data. Database.checkTableError records either exception
     * on the table rather than failing the whole discovery.
     */
    void checkUnsupportedValues(TableInfo table, boolean scanData)
            throws DiscoveryException, SQLException;
}
