package com.melrinia.cdcreader.db;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@ApplicationScoped
@AllArgsConstructor
@NoArgsConstructor
public class PgPubName {

    private DebeziumDatabaseConfig config;

    public String hash(String input) {
        String hex = Integer.toHexString(input.hashCode());
        while (hex.length() < 8) {
            hex += "p";
        }
        return hex;
    }

    public String pgPublicationNameSuffix() {
        return "_" + hash(config.id());
    }

    public String pgPublicationName(String replid) {
        return replid + pgPublicationNameSuffix();
    }

    public String pgPublicationPrefix(String pubname) {
        return pubname.split(pgPublicationNameSuffix(), -1)[0];
    }

    public String pgSlotName(String replid) {
        String prefixHash = hash(config.id());
        String replHash = hash(replid);
        String replaced = replid.replaceAll("-", "_");
        String humanReadable= replaced.length() > 45 ? replaced.substring(0,44) : replaced;
        return String.format("%s_%s_%s", humanReadable, replHash, prefixHash);
    }

    public String pgSlotNameSuffix() {
        return String.format("_%s", hash(config.id()));
    }

    public String quoteTableName(String schema, String table) {
        // Someday we need to handle funky cases here
        return String.format("\"%s\".\"%s\"", schema, table);
    }
}
