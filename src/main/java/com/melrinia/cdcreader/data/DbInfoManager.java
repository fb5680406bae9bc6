/*
 * Thread-safe, application-wide cache of discovered database metadata and of per-table row counts,
 * both keyed by database name. Discovery code stores a DbInfo per database, and can later attach
 * an error to that entry or add a row count for one table.
 */
package com.melrinia.cdcreader.data;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openapitools.client.model.DbInfo;

@ApplicationScoped
public class DbInfoManager {
    private final Map<String, DbInfo> dbInfoMap;
    /**
     * Maps a database name to an inner map from table name to row count; inner maps are created on
     * first write.
     */
    private final Map<String, Map<String, Integer>> tableRowCount;

    public DbInfoManager() {
        dbInfoMap = new ConcurrentHashMap<>();
        tableRowCount = new ConcurrentHashMap<>();
    }

    public DbInfo getDbInfo(String dbName) {
        return dbInfoMap.get(dbName);
    }

    public void setDbInfo(String dbName, DbInfo dbInfo) {
        dbInfoMap.put(dbName, dbInfo);
    }

    public Map<String, Integer> getTableRowCount(String dbName) {
        return tableRowCount.get(dbName);
    }

    /**
     * putIfAbsent followed by a fresh get ensures that two threads racing on a new database both
     * end up writing into the same inner map.
     */
    public void setTableRowCount(String dbName, String tableName, Integer rowCount) {
        Map<String, Integer> tableRowCountMap = tableRowCount.get(dbName);
        if (tableRowCountMap == null) {
            tableRowCount.putIfAbsent(dbName, new ConcurrentHashMap<>());
            tableRowCountMap = tableRowCount.get(dbName);
        }
        tableRowCountMap.put(tableName, rowCount);
    }

    /**
     * Mutates the stored DbInfo in place; if no entry exists for the name, the error is silently
     * dropped.
     */
    public void setDbError(String dbName, String error) {
        DbInfo dbInfo = dbInfoMap.get(dbName);
        if (dbInfo != null) {
            dbInfo.error(error);
        }
    }

    public List<DbInfo> getDbInfoList() {
        return new ArrayList<>(dbInfoMap.values());
    }
}
