package com.melrinia.cdcreader.dbzconfig;

import com.melrinia.cdcreader.db.DebeziumDatabaseConfig;
import com.melrinia.cdcreader.db.PgPubName;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Properties;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.openapitools.client.model.ConnectorConfig;

@ApplicationScoped
@AllArgsConstructor
@NoArgsConstructor
public class PgConfigFactory implements ConfigFactory{

    private DebeziumDatabaseConfig config;

    private PgPubName pgPubName;

    @Override
    public Properties configFor(ConnectorConfig connectorConfig){
        Properties props = new Properties();
        String migrationId = connectorConfig.getMigrationId();
        String dbName = connectorConfig.getDbName();
        var dbConfig = config.databases().get(dbName);
        props.setProperty("connector.class", dbConfig.type().getConnectorClass());
        props.setProperty("database.dbname", dbConfig.catalog());
        String publicationName = pgPubName.pgPublicationName(migrationId);
        props.setProperty("publication.name", publicationName);
        props.setProperty("slot.name", pgPubName.pgSlotName(migrationId));
        return props;
    }
}
