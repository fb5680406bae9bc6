/*
 * Holds the six values of one DebeziumDatabaseConfig.Database mapping, filled from configuration
 * by SmallRye Config. The context constructor reads each property under the prefix held in the
 * context's shared name builder. Read failures are reported to the context instead of being
 * thrown, and the builder is restored after each property. getNames and getDefaults describe the
 * accepted property names and the empty set of defaults. equals and hashCode compare all six
 * values.
 */
package com.melrinia.cdcreader.db;

public class DebeziumDatabaseConfig$Database417632786Impl implements io.smallrye.config.ConfigMappingObject, com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database {
    private java.lang.String password;
    private java.lang.String hostname;
    private java.lang.Integer port;
    private java.lang.String catalog;
    private com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database.Type type;
    private java.lang.String username;

    /**
     * Leaves every field null. Only the context constructor reads configuration.
     */
    public DebeziumDatabaseConfig$Database417632786Impl() {
    }

    public DebeziumDatabaseConfig$Database417632786Impl(final io.smallrye.config.ConfigMappingContext ctx) {
        java.lang.StringBuilder sb;
        // length marks the prefix the caller left in the builder. Each property appends to it, and
        // setLength(length) cuts back to it, so the next key starts from the same prefix.
        int length = (sb = ctx.getNameBuilder()).length();
        io.smallrye.config.ConfigMapping.NamingStrategy namingStrategy = ctx.applyNamingStrategy(null);

        // A dot is added only when a prefix exists. For example, the prefix db.source gives
        // db.source.password, and an empty prefix gives just password.
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append("password");
        io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.String> objectCreator1 = ctx.new ObjectCreator<>(sb.toString());
        try {
            this.password = objectCreator1.value(java.lang.String.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        // Restores the caller's prefix before the next property name is appended.
        sb.setLength(length);

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append("hostname");
        io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.String> objectCreator2 = ctx.new ObjectCreator<>(sb.toString());
        try {
            this.hostname = objectCreator2.value(java.lang.String.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        sb.setLength(length);

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append("port");
        io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.Integer> objectCreator3 = ctx.new ObjectCreator<>(sb.toString());
        try {
            // The value is read as an Integer. A conversion failure is caught and reported like
            // any other read failure.
            this.port = objectCreator3.value(java.lang.Integer.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        sb.setLength(length);

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append("catalog");
        io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.String> objectCreator4 = ctx.new ObjectCreator<>(sb.toString());
        try {
            this.catalog = objectCreator4.value(java.lang.String.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        sb.setLength(length);

        if (sb.length() != 0) {
            sb.append('.');
        }
        // Only this name goes through the naming strategy. The others are appended literally, so
        // the key for type may differ from the literal word while hostname stays as written.
        sb.append(namingStrategy.apply("type"));
        io.smallrye.config.ConfigMappingContext.ObjectCreator<com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database.Type> objectCreator5 = ctx.new ObjectCreator<>(sb.toString());
        try {
            // The value is converted to the Database.Type enum. A value that cannot be converted
            // is reported and leaves type null.
            this.type = objectCreator5.value(com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database.Type.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        sb.setLength(length);

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append("username");
        io.smallrye.config.ConfigMappingContext.ObjectCreator<java.lang.String> objectCreator6 = ctx.new ObjectCreator<>(sb.toString());
        try {
            this.username = objectCreator6.value(java.lang.String.class, null).get();
        } catch (java.lang.RuntimeException e) {
            ctx.reportProblem(e);
        }
        // The final reset hands the builder back to the caller holding exactly the prefix it had
        // on entry.
        sb.setLength(length);

    }

    @Override
    public java.lang.String password() {
        return password;
    }

    @Override
    public java.lang.String hostname() {
        return hostname;
    }

    @Override
    public java.lang.Integer port() {
        return port;
    }

    @Override
    public java.lang.String catalog() {
        return catalog;
    }

    @Override
    public com.melrinia.cdcreader.db.DebeziumDatabaseConfig.Database.Type type() {
        return type;
    }

    @Override
    public java.lang.String username() {
        return username;
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DebeziumDatabaseConfig$Database417632786Impl that = (DebeziumDatabaseConfig$Database417632786Impl) o;
        // The exact-class check above means an object of any other class is never equal.
        // Objects.equals treats two null values as a match.
        return java.util.Objects.equals(password(), that.password())
            && java.util.Objects.equals(hostname(), that.hostname())
            && java.util.Objects.equals(port(), that.port())
            && java.util.Objects.equals(catalog(), that.catalog())
            && java.util.Objects.equals(type(), that.type())
            && java.util.Objects.equals(username(), that.username());
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, password included.
        return java.util.Objects.hash(password, hostname, port, catalog, type, username);
    }

    /**
     * The outer key is the mapping interface's binary name. The inner key "" holds the properties
     * declared directly on it, and the set lists the six names in their unconverted form.
     */
    public static java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> getNames() {
        java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> names = new java.util.HashMap<>();

        java.util.Map<java.lang.String, java.util.Set<java.lang.String>> namesMap = new java.util.HashMap<>();
        java.util.Set<java.lang.String> namesSet = new java.util.HashSet<>();
        namesSet.add("password");
        namesSet.add("hostname");
        namesSet.add("port");
        namesSet.add("catalog");
        namesSet.add("type");
        namesSet.add("username");
        namesMap.put("", namesSet);
        names.put("com.melrinia.cdcreader.db.DebeziumDatabaseConfig$Database", namesMap);

        return names;
    }

    /**
     * Returns an empty map because no property of this mapping has a default value.
     */
    public static java.util.Map<java.lang.String, java.lang.String> getDefaults() {
        java.util.Map<java.lang.String, java.lang.String> defaults = new java.util.HashMap<>();

        return defaults;
    }
}
