/*
 * Application-wide, thread-safe store of the latest connector status for each database name.
 * Callers record a status with setConnectorStatus, which replaces any earlier entry for that name,
 * and read it back singly or as a list.
 */
package com.melrinia.cdcreader.data;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openapitools.client.model.ConnectorStatus;

@ApplicationScoped
public class ConnectorStatusManager {
    /**
     * A concurrent map lets several threads update and read statuses without extra locking.
     */
    private final Map<String, ConnectorStatus> connectorStatusMap;

    public ConnectorStatusManager() {
        connectorStatusMap = new ConcurrentHashMap<>();
    }

    public ConnectorStatus getConnectorStatus(final String dbName) {
        return connectorStatusMap.get(dbName);
    }

    /**
     * Copies the values into a new list, so later changes to the map do not alter a list already
     * returned.
     */
    public List<ConnectorStatus> getConnectorStatusList() {
        return new ArrayList<>(connectorStatusMap.values());
    }

    public void removeConnectorStatus(final String dbName) {
        connectorStatusMap.remove(dbName);
    }

    public void setConnectorStatus(
            String dbName,
            String migrationId,
            ConnectorStatus.CodeEnum code,
            String error) {
        // Each call builds a new status object, so the earlier object for the same database is not
        // changed.
        connectorStatusMap.put(dbName,
                new ConnectorStatus().dbName(dbName).migrationId(migrationId).code(code).error(error)
        );
    }
}
