/*
 * Reads PostgreSQL catalog metadata and manages publications and logical replication slots for the
 * configured database. A single JDBC connection is opened lazily and shared by the methods here.
 * checkConnection opens it on first use, or reopens it when isValid fails. Each reopen prepares
 * the cached statements again and binds their fixed parameters from the catalog and the PgPubName
 * suffixes. Column and primary-key lookups return raw ResultSets, while getPublications groups
 * publication tables and then drops inactive slots that no found publication needs. Publication
 * DDL is built as strings with double-quoted identifiers.
 */
package com.melrinia.cdcreader.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.openapitools.client.model.TableColumn;
import org.openapitools.client.model.TableInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresDialect implements DatabaseDialect {
    private static final Logger log = LoggerFactory.getLogger(PostgresDialect.class);

    /**
     * Returns one row per live user column of ordinary, foreign and partitioned tables (relkind r,
     * f, p) outside the listed system schemas; attnum > 0 skips system columns. datatype is 'enum'
     * when the column's type has pg_enum labels. It is the formatted type when the type, or a
     * domain's base type, lives in pg_catalog. Otherwise it is 'user_defined', which
     * checkUnsupportedValues rejects.
     */
    private static final String PG_TABLE_COLS_QUERY = String.join("\n",
            "WITH enums AS (",
            "    select",
            "        e.enumtypid as enum_type_oid,",
            "        STRING_AGG(e.enumlabel, ', ') as enum_values",
            "    FROM",
            "        pg_enum e",
            "    GROUP BY",
            "        e.enumtypid",
            ")",
			"SELECT",
			"    pn.nspname AS schema,",
			"    pc.relname AS table_name,",
			"    pa.attname AS column_name,",
			"    CASE",
	        "        WHEN e.enum_values is not null THEN 'enum'",
	        "        ELSE CASE",
	        "                 WHEN pt.typtype = 'd'",
	        "                     AND pnbt.nspname = 'pg_catalog' THEN format_type(pt.typbasetype, pt.typtypmod)",
	        "                 WHEN pt.typtype != 'd'",
	        "            AND pnt.nspname = 'pg_catalog' THEN format_type(pa.atttypid, pa.atttypmod)",
	        "      ELSE 'user_defined'",
	        "    END",
	        "    END AS datatype",
			"FROM",
			"  pg_class pc",
			"  JOIN pg_namespace pn ON pc.relnamespace = pn.oid",
			"  JOIN pg_attribute pa ON pa.attrelid = pc.oid",
			"  JOIN (",
			"    pg_type pt",
			"    JOIN pg_namespace pnt ON (pt.typnamespace = pnt.oid)",
			"  ) ON pa.atttypid = pt.oid",
			"  LEFT JOIN (",
			"    pg_type pbt",
			"    JOIN pg_namespace pnbt ON (pbt.typnamespace = pnbt.oid)",
			"  ) ON (",
			"    pt.typtype = 'd'",
			"    AND pt.typbasetype = pbt.oid",
			"  )",
			"  LEFT JOIN pg_attrdef pad ON pa.attrelid = pad.adrelid",
			"  AND pa.attnum = pad.adnum",
            "  LEFT JOIN enums e ON e.enum_type_oid = pa.atttypid",
			"WHERE",
			"  pn.nspname NOT IN (",
			"    'pg_catalog',",
			"    'information_schema',",
			"    'pg_toast',",
			"    'pg_internal',",
			"    'sys'",
			"  )",
			"  AND pc.relkind IN ('r', 'f', 'p')",
			"  AND pa.attnum > 0",
			"  AND NOT pa.attisdropped");

    /**
     * Primary-key columns of every non-system schema in one catalog; the catalog parameter is
     * bound once in prepareStatements.
     */
    private static final String PG_PK_COLUMNS_QUERY = String.join("\n",
            "SELECT col.table_schema AS schema, col.table_name AS table_name, col.column_name AS column_name",
            "FROM information_schema.constraint_column_usage col, information_schema.table_constraints tab",
            "WHERE",
            "tab.table_catalog=col.table_catalog AND",
            "tab.table_schema=col.table_schema AND",
            "tab.table_name=col.table_name AND",
            "tab.constraint_name=col.constraint_name AND",
            "tab.constraint_catalog=col.constraint_catalog AND",
            "tab.constraint_schema=col.constraint_schema AND",
            "tab.constraint_type='PRIMARY KEY' AND",
            "tab.table_catalog=? AND",
            "tab.table_schema NOT IN ('information_schema', 'pg_catalog')");

    /**
     * The LEFT JOIN keeps publications without listed tables as a single row with null schema and
     * table; the LIKE pattern is '%' plus this reader's suffix, so only names ending in that
     * suffix match.
     */
    private static final String PG_PUBLICATIONS_QUERY = String.join("\n",
            "SELECT pub.pubname AS name, pub.puballtables as alltables, tab.schemaname AS schema, tab.tablename AS table",
            "FROM pg_catalog.pg_publication AS pub LEFT JOIN pg_catalog.pg_publication_tables tab",
            "ON pub.pubname = tab.pubname",
            "WHERE pub.pubname LIKE ?"
            );

    /**
     * Limits the scan to logical slots of this database whose names end with the slot suffix.
     */
    private static final String PG_REPLICATION_SLOTS_QUERY = String.join("\n",
            "SELECT slot_name, active FROM pg_catalog.pg_replication_slots",
            "WHERE database = ? AND slot_type = 'logical' AND slot_name LIKE ?");

    /**
     * pg_drop_replication_slot runs only for a matching row, so a slot name that does not exist
     * yields zero rows instead of an error.
     */
    private static final String PG_DROP_SLOT_QUERY = String.join("\n",
            "WITH slot AS (SELECT slot_name FROM pg_catalog.pg_replication_slots WHERE slot_name=?)",
            "SELECT pg_drop_replication_slot(slot_name) FROM slot");

    /**
     * Single-element marker used in getPublications' result for a publication that covers all
     * tables.
     */
    public static final String PUB_ALL_TABLES = "!!___all_tables___!!";

    /**
     * These statements belong to con and are replaced by prepareStatements whenever connect opens
     * a new connection.
     */
    private PreparedStatement tableColsStmt;
    private PreparedStatement pkColsStmt;
    private PreparedStatement pubStmt;
    private PreparedStatement replSlotsStmt;
    private PreparedStatement dropSlotStmt;

    private Connection con;
    private final String dbName;
    private final DebeziumDatabaseConfig config;
    private final PgPubName pgPubName;

    /**
     * Overwrites con without closing the previous one, so checkConnection closes it first; SSL is
     * required and login, connect and socket timeouts are five seconds each.
     */
    private void connect() throws SQLException {
        Properties props = new Properties();
        DebeziumDatabaseConfig.Database dbConfig = config.databases().get(dbName);
        props.setProperty("user", dbConfig.username());
        props.setProperty("password", dbConfig.password());
        props.setProperty("loginTimeout", "5");
        props.setProperty("connectTimeout", "5");
        props.setProperty("socketTimeout", "5");
        props.setProperty("ssl", "true");
        props.setProperty("sslmode", "require");

        String url = String.format("jdbc:postgresql://%s:%d/%s", dbConfig.hostname(), dbConfig.port(), dbConfig.catalog());
        log.debug("trying to establish Postgres connection at {}", url);
        con = DriverManager.getConnection(url, props);

        prepareStatements();

        log.debug("successfully established postgresql connection");
    }

    /**
     * Parameters bound here stay bound across later executions, so the catalog and suffix filters
     * apply to every reuse; dropSlotStmt is left unbound because dropPublication sets its slot
     * name per call.
     */
    private void prepareStatements() throws SQLException {
        DebeziumDatabaseConfig.Database dbConfig = config.databases().get(dbName);
        tableColsStmt = con.prepareStatement(PG_TABLE_COLS_QUERY);
        log.debug("prepared statement: {}", tableColsStmt.toString());
        pkColsStmt = con.prepareStatement(PG_PK_COLUMNS_QUERY);
        pkColsStmt.setString(1, dbConfig.catalog());
        pubStmt = con.prepareStatement(PG_PUBLICATIONS_QUERY);
        pubStmt.setString(1, "%" + pgPubName.pgPublicationNameSuffix());
        replSlotsStmt = con.prepareStatement(PG_REPLICATION_SLOTS_QUERY);
        replSlotsStmt.setString(1, dbConfig.catalog());
        replSlotsStmt.setString(2, "%" + pgPubName.pgSlotNameSuffix());
        dropSlotStmt = con.prepareStatement(PG_DROP_SLOT_QUERY);
    }

    /**
     * isValid waits up to five seconds; the reconnect sits in finally so a failing close still
     * ends with a fresh connection.
     */
    private void checkConnection() throws SQLException {
        if(con == null) {
            connect();
        } else if(!con.isValid(5)) {
            try {
                con.close();
            } catch(SQLException e) {
                log.warn("Failed to close postgres connection", e);
            } finally {
                connect();
            }
        }
    }

    @Override
    public ResultSet getColumns() throws SQLException {
        checkConnection();
        return tableColsStmt.executeQuery();
    }

    @Override
    public ResultSet getPks() throws SQLException {
        checkConnection();
        return pkColsStmt.executeQuery();
    }

    @Override
    public void close() throws Exception {
        if(con != null) {
            con.close();
        }
    }

    /**
     * The LIMIT 1 subquery caps row_count at 1, so the result only tells empty from non-empty: a
     * table with 1000 rows yields 1. Embedded double quotes are doubled, as in quoteTableName.
     */
    @Override
    public ResultSet getRowCount(String schema, String table) throws SQLException {
        checkConnection();
        PreparedStatement rowCountStmt = con.prepareStatement(
            String.format("SELECT count(sub.*) AS row_count FROM (SELECT * FROM \"%s\".\"%s\" LIMIT 1) sub",
                schema.replace("\"", "\"\""), table.replace("\"", "\"\"")));
        return rowCountStmt.executeQuery();

    }

    @Override
    public Set<String> getSystemSchemas() {
        return Set.of("sys", "livecompare");
    }

    /**
     * Example: schema public and table a"b give "public"."a""b".
     */
    private String quoteTableName(String schema, String table) {
        // embedded double quotes are doubled so identifiers stay intact
        return String.format("\"%s\".\"%s\"", schema.replace("\"", "\"\""), table.replace("\"", "\"\""));
    }


    /**
     * Keys are pgPublicationPrefix of each matching publication name. An all-tables row replaces
     * the entry with the PUB_ALL_TABLES marker. A publication with no tables gets an empty list.
     * Other rows add unquoted "schema.table" strings. Calling this also runs
     * cleanReplicationSlots, so reading publications can drop slots.
     */
    @Override
    public Map<String, List<String>> getPublications() throws SQLException {
        log.info("querying existing publications in database");
        checkConnection();
        Map<String, List<String>> pubs = new HashMap<>();
        ResultSet rs = pubStmt.executeQuery();
        while(rs.next()) {
            String pubname = rs.getString("name");
            boolean allTables = rs.getBoolean("alltables");
            String schema = rs.getString("schema");
            String table = rs.getString("table");
            String abstractPubName = pgPubName.pgPublicationPrefix(pubname);
            List<String> tables = pubs.get(abstractPubName);
            if(allTables) {
                pubs.put(abstractPubName, Arrays.asList(PUB_ALL_TABLES));
                continue;
            }
            if(tables == null) {
                tables = new ArrayList<>();
                pubs.put(abstractPubName, tables);
            }
            // A null schema comes from the LEFT JOIN row of a table-less publication, which must
            // leave the list empty.
            if(schema != null && !schema.equals("")) {
                String fqtable = schema + "." + table;
                tables.add(fqtable);
            }
        }
        rs.close();
        log.info("found publications: {}", pubs);
        cleanReplicationSlots(pubs);
        return pubs;
    }

    /**
     * Derives the wanted slot names from the publication keys. Example: with config id r1, key
     * r1-orders is stripped to orders and passed to pgSlotName. Every listed slot outside that set
     * is dropped when inactive and only logged when active, so a slot still in use is left in
     * place.
     */
    private void cleanReplicationSlots(Map<String, List<String>> pubs) throws SQLException {
        log.info("cleaning up extraneous replication slots");
        ResultSet rs = replSlotsStmt.executeQuery();
        Map<String, Boolean> slots = new HashMap<>();
        while(rs.next()) {
            String slotname = rs.getString("slot_name");
            Boolean active = rs.getBoolean("active");
            slots.put(slotname, active);
        }
        rs.close();
        Set<String> wantedSlots = pubs.keySet().stream().map(pubPrefix -> {
            String replname = pubPrefix.replaceFirst("^" + this.config.id() + "-", "");
            return pgPubName.pgSlotName(replname);
        }).collect(Collectors.toSet());

        for (Map.Entry<String,Boolean> entry : slots.entrySet()) {
            String slotname = entry.getKey();
            Boolean active = entry.getValue();
            if(!wantedSlots.contains(slotname)) {
                if(active) {
                    log.warn("found unwanted but active replication slot '{}' -- not cleaning up", slotname);
                    continue;

                }
                log.info("found unwanted and inactive replication slot '{}' -- cleaning up", slotname);
                String query = String.format("SELECT 1 FROM pg_drop_replication_slot('%s')", slotname);
                PreparedStatement stmt = con.prepareStatement(query);
                stmt.execute();
                stmt.close();
            }
        }
    }


    @Override
    public void dropPublication(String replid) throws SQLException {
        checkConnection();
        log.info("removing CDC publication server for replication {}", replid);
        String pubname = pgPubName.pgPublicationName(replid);
        String query = String.format("DROP PUBLICATION \"%s\"", pubname);
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.execute();
        stmt.close();
        log.info("dropping replication slot for replication {}", replid);
        dropSlotStmt.clearParameters();
        dropSlotStmt.setString(1, pgPubName.pgSlotName(replid));
        dropSlotStmt.execute();
    }

    @Override
    public void alterPublication(String replid, List<TableInfo> tables) throws SQLException {
        if(tables == null || tables.size() == 0) {
            alterPublicationDropAllTables(replid);
            return;
        }
        checkConnection();
        String pubname = pgPubName.pgPublicationName(replid);
        log.info("altering publication {}, tables: {}", pubname, tables);
        List<String> tblsQuoted = tables.stream().map(tbl -> quoteTableName(tbl.getSchema(), tbl.getName())).collect(Collectors.toList());
        String query = String.format("ALTER PUBLICATION \"%s\" SET TABLE %s", pubname, String.join(",", tblsQuoted));
        log.info("query: {}", query);
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.execute();
        stmt.close();
    }

    /**
     * Reads the publication's current tables and drops them all in one statement; when it has
     * none, no ALTER is sent.
     */
    private void alterPublicationDropAllTables(String replid) throws SQLException {
        checkConnection();
        String pubname = pgPubName.pgPublicationName(replid);
        String query = "SELECT schemaname, tablename FROM pg_catalog.pg_publication_tables WHERE pubname = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, pubname);
        ResultSet rs = stmt.executeQuery();
        List<String> foundTables = new ArrayList<>();
        while(rs.next()) {
            String name = rs.getString("tablename");
            String schema = rs.getString("schemaname");
            foundTables.add(quoteTableName(schema, name));
        }
        rs.close();
        stmt.close();
        if(foundTables.size() > 0) {
            String alterPubQuery = String.format("ALTER PUBLICATION \"%s\" DROP TABLE %s", pubname, String.join(",", foundTables));
            PreparedStatement dropStmt = con.prepareStatement(alterPubQuery);
            dropStmt.execute();
            dropStmt.close();
        }
    }


    @Override
    public void createPublication(String replid, List<TableInfo> tables) throws SQLException {
        checkConnection();
        String pubname = pgPubName.pgPublicationName(replid);
        log.info("creating publication {} with tables {}", pubname, tables);
        String query = String.format("CREATE PUBLICATION \"%s\"", pubname);
        // without tables the publication is created empty
        if(tables.size() > 0) {
            List<String> tblsQuoted = tables.stream().map(tbl -> quoteTableName(tbl.getSchema(), tbl.getName())).collect(Collectors.toList());
            query += String.format(" FOR TABLE %s", String.join(",", tblsQuoted));
            log.info("query: {}", query);
        }
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.execute();
        stmt.close();
    }

    @Override
    public void checkUnsupportedValues(TableInfo table, boolean scanData) throws DiscoveryException {
        Set<String> unsupportedTypes = new HashSet<>();
        unsupportedTypes.add("user_defined"); // non-catalog types other than enums

        // lookup column types
        ArrayList<Object> errCols = new ArrayList<>();
        for(TableColumn tableColumn : table.getColumns()) {
            String col = tableColumn.getName();
            String dataType = tableColumn.getType();
            log.info("checking column {} of type {}", col, dataType);
            if(unsupportedTypes.contains(dataType)) {
                log.warn("Unsupported column type ({}) in table {}.{}", dataType, table.getSchema(), table.getName());
                errCols.add(col);
            }
        }

        if(errCols.size() > 0) {
            throw new DiscoveryException(String.format("Unsupported column type detected for columns %s", errCols));
        }
    }


    @Override
    public String getName() {
        return "postgres";
    }

    /**
     * No connection is opened here; the first method that calls checkConnection opens it.
     */
    public PostgresDialect(final String dbName, final DebeziumDatabaseConfig config, final PgPubName pgPubName) {
        this.dbName = dbName;
        this.config = config;
        this.pgPubName = pgPubName;
    }

}
