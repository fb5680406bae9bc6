package com.melrinia.cdcreader.db;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class PgPubName {

    private final DebeziumDatabaseConfig config;

    /**
     * Gives the String hash code in lower-case hex, always 8 characters long. Negative codes
     * already give 8 digits, and shorter ones are padded with 'p', so 0x1f gives "1fpppppp".
     */
    public String hash(String s) {
        int hash = s.hashCode();
        String hex = Integer.toHexString(hash);
        // pad to at least 8 characters
        while (hex.length() < 8) {
            hex += 'p';
        }
        return hex;
    }

    public String pgPublicationNameSuffix() {
        return "_" + hash(config.id());
    }

    public String pgPublicationName(String replid) {
        return replid + pgPublicationNameSuffix();
    }

    /**
     * The suffix holds only '_', hex digits and 'p', so the regex split matches it literally. A
     * name without the suffix comes back whole.
     */
    public String pgPublicationPrefix(String pubname) {
        return pubname.split(pgPublicationNameSuffix(), -1)[0];
    }

    public String pgSlotName(String replid) {
        // '-' is replaced by '_' and the readable part is truncated to keep the name short;
        // the hash of the config id gives the same replid a different slot name on different DBs

        var prefixHash = hash(config.id());
        var replHash = hash(replid);

        var replaced = replid.replaceAll("-", "_");
        // The readable part keeps at most 45 characters, so the slot name is at most 45+1+8+1+8 =
        // 63 characters, the PostgreSQL identifier limit.
        String humanReadable = replaced.length() > 45 ? replaced.substring(0, 44) : replaced;
        return String.format("%s_%s_%s", humanReadable, replHash, prefixHash);
    }

    public String pgSlotNameSuffix() {
        return String.format("_%s", hash(config.id()));
    }

    public String quoteTableName(String schema, String table) {
        return String.format("\"%s\".\"%s\"", schema.replace("\"", "\"\""), table.replace("\"", "\"\""));
    }

    public PgPubName(final DebeziumDatabaseConfig config) {
        this.config = config;
    }
}
