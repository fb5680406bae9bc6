/*
 * Binds one datasource's runtime settings from configuration into fields and exposes them through
 * the interface accessors: password, username, credentialsProvider, credentialsProviderName and
 * the active flag. The context constructor builds each key by appending a dot and the ns-converted
 * property name to the context's shared name builder. It resolves the key through an
 * ObjectCreator, then cuts the builder back to its starting length. A RuntimeException from any
 * one property is passed to mc.reportProblem and reading moves on to the next property. getNames
 * and getDefaults describe the same properties statically, in dashed key form, and give the one
 * default.
 */
package io.quarkus.datasource.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

/**
 * Configuration for a datasource
 */
public class DataSourceRuntimeConfig_1163772904Impl implements ConfigMappingObject, DataSourceRuntimeConfig {
    private java.util.Optional password; // Optional
    private java.util.Optional credentialsProviderName; // Optional
    /**
     * Primitive, so if resolving fails and the problem is only reported, the field keeps Java's
     * default false, not the "true" listed in getDefaults.
     */
    private boolean active; // WithDefault
    private java.util.Optional credentialsProvider; // Optional
    private java.util.Optional username; // Optional

    /**
     * Leaves every Optional field null and active false; only the context constructor fills them.
     */
    public DataSourceRuntimeConfig_1163772904Impl() {
    }

    public DataSourceRuntimeConfig_1163772904Impl(final ConfigMappingContext mc) {
        StringBuilder sb;

        // len is the length of the prefix shared with the context. Each property restores the
        // builder to it, so the context's name is unchanged afterwards. For a prefix such as
        // "quarkus.datasource" (18 characters), the builder becomes "quarkus.datasource.password"
        // and is then cut back to 18.
        int len = (sb = mc.getNameBuilder()).length();
        // Every key segment below goes through ns rather than using the raw property name.
        ConfigMapping.NamingStrategy ns = mc.applyNamingStrategy(null);

        // password

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("password"));
        ConfigMappingContext.ObjectCreator passwordCreator = new ConfigMappingContext.ObjectCreator(mc, sb.toString());
        try {
            // Read as a plain String with no converter. On failure the field stays null rather
            // than an empty Optional.
            this.password = passwordCreator.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);

        // credentialsProviderName

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("credentialsProviderName"));
        ConfigMappingContext.ObjectCreator credentialsProviderNameCreator = new ConfigMappingContext.ObjectCreator(mc,
                sb.toString());
        try {
            // Unlike password and username, this value goes through TrimmedStringConverter.
            this.credentialsProviderName = credentialsProviderNameCreator
                    .optionalValue(java.util.Optional.class, io.quarkus.runtime.configuration.TrimmedStringConverter.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);

        // active

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("active"));
        ConfigMappingContext.ObjectCreator activeCreator = new ConfigMappingContext.ObjectCreator(mc, sb.toString());
        try {
            // Uses value instead of optionalValue, so a missing or unconvertible setting ends up
            // in the reported problem rather than an empty result.
            this.active = activeCreator.value(java.lang.Boolean.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);

        // credentialsProvider

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("credentialsProvider"));
        ConfigMappingContext.ObjectCreator credentialsProviderCreator = new ConfigMappingContext.ObjectCreator(mc,
                sb.toString());
        try {
            this.credentialsProvider = credentialsProviderCreator
                    .optionalValue(java.util.Optional.class, io.quarkus.runtime.configuration.TrimmedStringConverter.class).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        sb.setLength(len);

        // username

        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(ns.apply("username"));
        ConfigMappingContext.ObjectCreator usernameCreator = new ConfigMappingContext.ObjectCreator(mc, sb.toString());
        try {
            this.username = usernameCreator.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // This final reset matters as much as the earlier ones, because the builder belongs to the
        // context and later readers build on it.
        sb.setLength(len);
    }

    @Override
    public java.util.Optional password() {
        return this.password;
    }

    @Override
    public java.util.Optional credentialsProviderName() {
        return this.credentialsProviderName;
    }

    @Override
    public boolean active() {
        return this.active;
    }

    @Override
    public java.util.Optional credentialsProvider() {
        return this.credentialsProvider;
    }

    @Override
    public java.util.Optional username() {
        return this.username;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal. It compares all five
     * values through the accessors, with Objects.equals tolerating null fields.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || this.getClass() != o.getClass())
            return false;

        final io.quarkus.datasource.runtime.DataSourceRuntimeConfig_1163772904Impl orig = (io.quarkus.datasource.runtime.DataSourceRuntimeConfig_1163772904Impl) o;
        return java.util.Objects.equals(this.password(), orig.password()) &&
                java.util.Objects.equals(this.credentialsProviderName(), orig.credentialsProviderName()) &&
                this.active() == orig.active() &&
                java.util.Objects.equals(this.credentialsProvider(), orig.credentialsProvider()) &&
                java.util.Objects.equals(this.username(), orig.username());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects give equal hashes.
        return java.util.Objects.hash(this.password, this.credentialsProviderName, this.active, this.credentialsProvider,
                this.username);
    }

    /**
     * Nests property names as interface name, then "" for the root path, then the set of dashed
     * keys. Five keys are listed, one per field.
     */
    public static java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> getNames() {
        java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> namesMap = new java.util.HashMap<>();
        java.util.Map<java.lang.String, java.util.Set<java.lang.String>> names = new java.util.HashMap<>();
        java.util.Set<java.lang.String> values = new java.util.HashSet<>();
        values.add("password");
        values.add("credentials-provider-name");
        values.add("credentials-provider");
        values.add("active");
        values.add("username");
        names.put("", values);

        namesMap.put("io.quarkus.datasource.runtime.DataSourceRuntimeConfig", names);
        return namesMap;
    }

    /**
     * Only active has a default, the string "true"; the four Optional properties have none.
     */
    public static java.util.Map<java.lang.String, java.lang.String> getDefaults() {
        java.util.Map<java.lang.String, java.lang.String> defaults = new java.util.HashMap<>();
        defaults.put("active", "true");

        return defaults;
    }
}
