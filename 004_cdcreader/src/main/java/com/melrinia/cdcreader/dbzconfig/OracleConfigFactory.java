package com.melrinia.cdcreader.dbzconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
@AllArgsConstructor
@NoArgsConstructor
public class OracleConfigFactory implements ConfigFactory {


    private DebeziumDatabaseConfig config;



    @Override
    public Properties configFor(ConnectorConfig connectorConfig) {
        String dbName = connectorConfig.getDbName();
        Properties props = new Properties();
        var dbConfig = config.databases().get(dbName);
        props.setProperty("connector.class", dbConfig.type().getConnectorClass());
        var splitCatalog = dbConfig.catalog().split("/", 2);
        props.setProperty("database.dbname", splitCatalog[0]);

        if (splitCatalog.length == 2) {
            props.setProperty("database.pdb.name", splitCatalog[1]);

        }

        return props;
    }
}
