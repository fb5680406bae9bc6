/*
 * Reads table metadata from an Oracle database for discovery, opening its JDBC connection lazily
 * on the first getColumns or getPks call and reopening it when a validity check fails. connect
 * builds the thin-driver URL from the config and prepares the column and primary-key queries once
 * per connection, so both prepared statements always belong to the current connection.
 * checkUnsupportedValues then counts special float values in BINARY_FLOAT and BINARY_DOUBLE
 * columns, reusing that connection. The publication methods have empty bodies, and getPublications
 * always returns an empty map.
 */
package com.melrinia.cdcreader.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OracleDialect implements DatabaseDialect {
    private static final Logger log = LoggerFactory.getLogger(OracleDialect.class);
    /**
     * Parenthesised list spliced as text into both queries, so it must stay a valid SQL IN list.
     */
    private static final String EXCLUDE_SCHEMAS = "('SYS')";
    /**
     * Lists every column of the tables owned by the user (non-secondary) plus tables granted to
     * the user outside the excluded schemas, joining those table names back to all_tab_columns on
     * owner and name.
     */
    private static final String TABLE_COLS_QUERY =
            String.join("\n", "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name, col.data_type AS datatype",
                    "FROM", "sys.all_tab_columns col, ","(",
                    "SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 and secondary = 'N'",
                    "UNION ALL",
                    "SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in " + EXCLUDE_SCHEMAS,
                    ") tab", "WHERE",
                    "tab.table_name = col.table_name AND", "tab.schema = col.owner");

    /**
     * Same table set as the column query, narrowed to columns of constraints of type 'P', giving
     * one row per primary-key column.
     */
    private static final String PK_COLS_QUERY = String.join("\n",
            "SELECT col.owner AS schema, col.table_name AS table_name, col.column_name AS column_name",
                "FROM sys.all_cons_columns col,",
                 "sys.all_constraints cons,",
                 "(",
                 "SELECT owner AS schema, table_name AS table_name FROM sys.all_tables WHERE owner = :1 AND secondary = 'N'",
                 "UNION ALL",
                 "SELECT table_schema AS schema, table_name AS table_name FROM sys.all_tab_privs WHERE grantee = :1 and table_schema not in " + EXCLUDE_SCHEMAS,
                 ") tab",
            "WHERE",
            "tab.schema = cons.owner AND tab.table_name = cons.table_name AND",
            "tab.schema = col.owner  AND tab.table_name = col.table_name AND",
            "col.constraint_name = cons.constraint_name AND",
            "cons.constraint_type = 'P'");
    /**
     * Null until the first connect; replaced, together with both statements, on every reconnect.
     */
    private Connection con;
    private final DebeziumDatabaseConfig.Database dbConfig;
    private PreparedStatement tableColsStmt;
    private PreparedStatement pkColsStmt;

    public OracleDialect(final DebeziumDatabaseConfig.Database config) throws SQLException {
        dbConfig = config;
    }

    /**
     * Returns the part after the first slash of the catalog, or the whole catalog without one:
     * "cdb/pdb1" gives "pdb1", "orcl" gives "orcl", "a/b/c" gives "b/c" because the split is
     * limited to two parts.
     */
    private String pdbName() {
        String[] split = dbConfig.catalog().split("/", 2);
        if (split.length == 2) {
            return split[1];
        }
        return split[0];
    }

    private void connect() throws SQLException {
        log.debug("trying to establish Oracle connection");
        Properties props = new Properties();
        props.setProperty("OracleConnection.CONNECTION_PROPERTY_THIN_NET_CONNECT_TIMEOUT", "5");
        String url = String.format("jdbc:oracle:thin:%s/%s@%s:%d/%s",
                dbConfig.username(),
                dbConfig.password(),
                dbConfig.hostname(),
                dbConfig.port(),
                pdbName());

        con = DriverManager.getConnection(url, props);
        tableColsStmt = con.prepareStatement(TABLE_COLS_QUERY);
        // Oracle keeps unquoted user names in upper case in its dictionary views, so the bind
        // values are upper-cased to match owner and grantee; each query has two placeholders, both
        // bound here to the same name.
        var username = dbConfig.username().toUpperCase();
        tableColsStmt.setString(1, username);
        tableColsStmt.setString(2, username);
        pkColsStmt = con.prepareStatement(PK_COLS_QUERY);
        pkColsStmt.setString(1, username);
        pkColsStmt.setString(2, username);
        log.debug("successfully established Oracle connection");
    }

    /**
     * Connects on first use; otherwise checks validity with a 5-second timeout and reconnects only
     * if that check fails.
     */
    private void checkConnection() throws SQLException {
        if (con == null) {
            connect();
        } else if (!con.isValid(5)) {
            try {
                con.close();
            } catch (SQLException e) {
                log.warn("Failed to close Oracle connection", e);
            } finally {
                // Reconnecting in finally means a failure to close the stale connection is logged
                // but never stops the new connection.
                connect();
            }
        }
    }

    @Override
    public ResultSet getColumns() throws SQLException {
        checkConnection();
        // The statement is shared, so under JDBC rules a later call on it closes this ResultSet;
        // callers should finish reading it first.
        return tableColsStmt.executeQuery();
    }

    @Override
    public ResultSet getPks() throws SQLException {
        checkConnection();
        return pkColsStmt.executeQuery();
    }

    @Override
    public ResultSet getRowCount(String schema, String table) throws SQLException {
        return null;
    }

    @Override
    public Set<String> getSystemSchemas() {
        return null;
    }

    @Override
    public void close() throws Exception {
        if (con != null) {
            con.close();
        }
    }

    @Override
    public String getName() {
        return "oracle";
    }

    @Override
    public Map<String, List<String>> getPublications() throws SQLException {
        return new HashMap<>();
    }

    @Override
    public void createPublication(final String replid, final List<TableInfo> tables) throws SQLException {
    }

    @Override
    public void dropPublication(final String replid) throws SQLException {

    }

    @Override
    public void alterPublication(final String replid, final List<TableInfo> tables) throws SQLException {

    }

    /**
     * Does anything only when scanData is true: e.g. a BINARY_FLOAT column "x" whose count is 3 is
     * logged and collected, and after the loop one exception lists every such column, such as
     * "[x]".
     */
    @Override
public void checkUnsupportedValues(TableInfo table, boolean scanData) throws DiscoveryException, SQLException {
        Set<String> unsupportedTypes = new HashSet<>();
        unsupportedTypes.add("BINARY_FLOAT");
        unsupportedTypes.add("BINARY_DOUBLE");

        List<String> errCols = new ArrayList<>();
        for (TableColumn tableColumn: table.getColumns()) {
            String col = tableColumn.getName();
            String dataType = tableColumn.getType();
            if (unsupportedTypes.contains(dataType) && scanData) {
                int cnt = getInfNan(table, col);
                if (cnt > 0) {
                    log.warn("Unsupported column type ({}) with Inf/-Inf/Nan data detected in table {}.{}",
                            dataType, table.getSchema(), table.getName());
                    errCols.add(col);
                }
            }
        }
        if (errCols.size() > 0 && scanData) {
            throw new DiscoveryException(String.format("Inf/-Inf/Nan data detected in columns %s", errCols));
        }
    }

    /**
     * Uses con directly without checkConnection, so it relies on a connection already opened by
     * getColumns or getPks.
     */
    private int getInfNan(TableInfo table, String col) throws SQLException {
        var query = String.format("SELECT count(*) FROM %s.%s WHERE %s IN ('Inf', '-Inf', 'Nan')",
                quoteIdentifier(table.getSchema()), quoteIdentifier(table.getName()), quoteIdentifier(col));
        try(PreparedStatement stmt = con.prepareStatement(query)) {
            try(ResultSet rs = stmt.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Wraps a name in double quotes and doubles any embedded quote, so ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
