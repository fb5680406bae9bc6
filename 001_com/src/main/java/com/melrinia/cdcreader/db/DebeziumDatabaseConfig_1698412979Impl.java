/*
 * Binds configuration values to the six properties of DebeziumDatabaseConfig and hands them back
 * through plain accessors. The mapping-context constructor does all the work: for each property it
 * appends a name to the shared name builder, asks the context for a typed value or a list of
 * Database groups, stores it, and then cuts the builder back to its starting length. Problems are
 * reported to the context instead of being thrown, so one bad value does not stop the others being
 * read. The static getNames and getDefaults tables describe the property paths this mapping
 * accepts and its defaults, of which there are none.
 */
package com.melrinia.cdcreader.db;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingObject;

public class DebeziumDatabaseConfig_1698412979Impl implements ConfigMappingObject, DebeziumDatabaseConfig {
    private java.lang.Boolean kafkaEnabled;
    private java.time.Duration publicationInterval;
    private java.lang.String id;
    private java.util.List<com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database> databaseList;
    private int kafkaProducerThreads;
    private java.lang.Boolean enabled;
    /**
     * Leaves every field at its Java default: null for the object fields and 0 for
     * kafkaProducerThreads.
     */
    public DebeziumDatabaseConfig_1698412979Impl() {
        super();
    }
    /**
     * Reads each property in turn, so the builder must be back at the prefix before every append;
     * otherwise the keys would nest inside one another.
     */
    public DebeziumDatabaseConfig_1698412979Impl(final io.smallrye.config.ConfigMappingContext mappingContext) {
        super();
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        // The prefix length on entry, kept so each property name can be removed again and the
        // builder handed back to the context unchanged.
        final int length = nameBuilder.length();
        // Under kebab-case naming, names appended below such as "kafkaProducerThreads" resolve as
        // "kafka-producer-threads", so with a builder holding "dbz" the key becomes
        // "dbz.kafka-producer-threads".
        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        // The dot is added only when a prefix exists, so a root mapping gets "enabled" rather than
        // ".enabled".
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("kafkaEnabled");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.Boolean> creator = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            // A failed conversion is passed to reportProblem and is not rethrown, so the field
            // stays null and the context can gather the failures from every property.
            this.kafkaEnabled = creator.value(java.lang.Boolean.class, null).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        // Removes "kafkaEnabled" and its dot so the next name is joined to the prefix alone.
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("publicationInterval");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.time.Duration> creator2 = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            this.publicationInterval = creator2.value(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("id");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.String> creator3 = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            this.id = creator3.value(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("databases");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.util.List<com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database>> creator4 = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            // Builds a List whose elements are Database groups, read from indexed keys of the form
            // databases[*] (see getNames).
            this.databaseList = creator4.collection(java.util.List.class).group(DebeziumDatabaseConfig.Database.class).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("kafkaProducerThreads");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.Integer> creator5 = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            // The Integer result is unboxed into an int field, so a null here raises
            // NullPointerException inside the try; it is reported like any other failure and the
            // field stays 0.
            this.kafkaProducerThreads = creator5.value(java.lang.Integer.class, null).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("enabled");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.Boolean> creator6 = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappingContext, nameBuilder.toString());
        try {
            this.enabled = creator6.value(java.lang.Boolean.class, null).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
    }
    public java.lang.Boolean kafkaEnabled() {
        return kafkaEnabled;
    }
    public java.time.Duration publicationInterval() {
        return publicationInterval;
    }
    public java.lang.String id() {
        return id;
    }
    public java.util.List<com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database> databaseList() {
        return databaseList;
    }
    public int kafkaProducerThreads() {
        return kafkaProducerThreads;
    }
    public java.lang.Boolean enabled() {
        return enabled;
    }
    /**
     * Two mappings are equal only when they have the same concrete class and all six properties
     * match; the int is compared with == and the rest with Objects.equals.
     */
    public boolean equals(final java.lang.Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        DebeziumDatabaseConfig_1698412979Impl other = (DebeziumDatabaseConfig_1698412979Impl) obj;
        return java.util.Objects.equals(this.kafkaEnabled(), other.kafkaEnabled()) && java.util.Objects.equals(this.publicationInterval(), other.publicationInterval()) && java.util.Objects.equals(this.id(), other.id()) && java.util.Objects.equals(this.databaseList(), other.databaseList()) && this.kafkaProducerThreads() == other.kafkaProducerThreads() && java.util.Objects.equals(this.enabled(), other.enabled());
    }
    /**
     * Hashes the same six values that equals compares, which keeps equal objects on equal hash
     * codes.
     */
    public int hashCode() {
        return java.util.Objects.hash(kafkaEnabled, publicationInterval, id, databaseList, kafkaProducerThreads, enabled);
    }
    /**
     * Maps each mapping type's class name to its groups of property paths. The nested Database
     * type lists only its own databases[*] paths, while the root type, under the empty key, lists
     * every path, nested ones included.
     */
    public static java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> getNames() {
        final java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> names = new java.util.HashMap<>();

        {
            final java.util.Map<java.lang.String, java.util.Set<java.lang.String>> groups = new java.util.HashMap<>();

            {
                final java.util.Set<java.lang.String> group = new java.util.HashSet<>();

                group.add("databases[*].type");
                group.add("databases[*].catalog");
                group.add("databases[*].password");
                group.add("databases[*].hostname");
                group.add("databases[*].port");
                group.add("databases[*].username");

                groups.put("databases[*]", group);
            }

            names.put("com.melrinia.cdcreader.db.DebeziumDatabaseConfig$Database", groups);
        }

        {
            final java.util.Map<java.lang.String, java.util.Set<java.lang.String>> groups = new java.util.HashMap<>();

            {
                final java.util.Set<java.lang.String> group = new java.util.HashSet<>();

                group.add("databases[*].type");
                group.add("databases[*].catalog");
                group.add("kafkaEnabled");
                group.add("databases[*].password");
                group.add("publicationInterval");
                group.add("databases[*].hostname");
                group.add("databases[*].port");
                group.add("id");
                group.add("databases[*].username");
                group.add("kafkaProducerThreads");
                group.add("enabled");

                // The empty key marks the root group, whose paths start directly after the mapping
                // prefix.
                groups.put("", group);
            }

            names.put("com.melrinia.cdcreader.db.DebeziumDatabaseConfig", groups);
        }

        return names;
    }
    /**
     * The map is returned empty, so no property here has a default value.
     */
    public static java.util.Map<java.lang.String, java.lang.String> getDefaults() {
        final java.util.Map<java.lang.String, java.lang.String> defaults = new java.util.HashMap<>();

        return defaults;
    }
}
