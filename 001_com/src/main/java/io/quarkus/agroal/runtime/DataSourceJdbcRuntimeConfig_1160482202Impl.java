/*
 * Implements DataSourceJdbcRuntimeConfig as a SmallRye config mapping object: the context
 * constructor reads each property from the configuration under the current name prefix and keeps
 * it in a field, and the accessors return those fields unchanged. Each read shares the context's
 * name builder: it appends a dot and the property segment, resolves the value, then truncates back
 * to the prefix length. The order of reads therefore has no effect, but each reset must happen.
 * Failures are passed to context.reportProblem, so the remaining properties are still read. The
 * static getNames and getDefaults describe the property names and their default strings, relative
 * to this mapping's prefix.
 */
package io.quarkus.agroal.runtime;

import io.agroal.api.configuration.AgroalConnectionFactoryConfiguration;
import io.agroal.api.configuration.AgroalConnectionPoolConfiguration;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

/**
 * Fields use raw Optional and Map types; the element type of each is fixed only by the converter
 * class passed for it in the context constructor.
 */
public class DataSourceJdbcRuntimeConfig_1160482202Impl implements DataSourceJdbcRuntimeConfig, ConfigMappingObject {
    private DataSourceJdbcTracingRuntimeConfig tracing;
    private boolean extendedLeakReport;
    private int maxSize;
    private Duration backgroundValidationInterval;
    /**
     * Holds an Optional of Duration, empty when no foreground-validation-interval is configured.
     */
    private Optional foregroundValidationInterval;
    private boolean validateOnBorrow;
    /**
     * Holds an Optional of Agroal's TransactionIsolation enum.
     */
    private Optional transactionIsolationLevel;
    /**
     * Map of String keys to String values, read from every key below additional-jdbc-properties;
     * getNames lists this property with a trailing wildcard.
     */
    private Map additionalJdbcProperties;
    private boolean poolingEnabled;
    private boolean flushOnClose;
    private Optional acquisitionTimeout;
    private boolean detectStatementLeaks;
    /**
     * OptionalInt rather than int, so an absent initial-size can be told apart from an explicit
     * zero.
     */
    private OptionalInt initialSize;
    private Duration idleRemovalInterval;
    private Optional validationQuerySql;
    /**
     * Holds an Optional of Agroal's TransactionRequirement enum.
     */
    private Optional transactionRequirement;
    private Optional leakDetectionInterval;
    /**
     * Holds an Optional of Boolean read from the fixed key telemetry.enabled, not from a group.
     */
    private Optional telemetry;
    private int minSize;
    private Optional maxLifetime;
    private Optional url;
    private Optional newConnectionSql;

    /**
     * Builds the mapping from the context, reading one property per block and storing the
     * converted value in its field. If a read throws, the problem is recorded and the field keeps
     * its Java default (null, false or 0). For example, with a prefix of "ds" (length 2), the
     * maxSize block turns the builder into "ds.max-size", reads it, and cuts the builder back to
     * length 2.
     */
    public DataSourceJdbcRuntimeConfig_1160482202Impl(final ConfigMappingContext context) {
        StringBuilder sb;
        // baseLength is the length of the prefix the caller left in the builder; every block
        // restores the builder to this length so segments never pile up.
        int baseLength = (sb = context.getNameBuilder()).length();
        // The naming strategy turns each Java-style segment into the key form; getNames shows the
        // expected results, such as maxSize becoming max-size.
        ConfigMapping.NamingStrategy namingStrategy = context.applyNamingStrategy(null);
        // The dot is added only when there is a prefix, so a mapping at the root reads "max-size"
        // rather than ".max-size".
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("tracing"));
        // The ObjectCreator takes a copy of the full key via toString, so truncating the builder
        // afterwards does not change the key it was created with.
        ObjectCreator tracingCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // A group rather than a single value: the nested tracing mapping is built with
            // "tracing" added to the prefix, so its own properties resolve as tracing.enabled and
            // similar keys.
            tracing = (DataSourceJdbcTracingRuntimeConfig) tracingCreator.group(DataSourceJdbcTracingRuntimeConfig.class)
                    .get();
        } catch (RuntimeException e) {
            // Recording the exception instead of rethrowing lets the construction continue, so
            // every bad property in one mapping can be reported together.
            context.reportProblem(e);
        }
        // Reset before the next property; without it the next key would become something like
        // "ds.tracing.transaction-requirement".
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("transactionRequirement"));
        ObjectCreator transactionRequirementCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // optionalValue yields an empty Optional when the key is absent, instead of reporting
            // it as missing.
            transactionRequirement = (Optional) transactionRequirementCreator
                    .optionalValue(AgroalConnectionPoolConfiguration.TransactionRequirement.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("flushOnClose"));
        ObjectCreator flushOnCloseCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Required Boolean, cast and unboxed into the primitive field; getDefaults supplies
            // "false" for flush-on-close.
            flushOnClose = (Boolean) flushOnCloseCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("initialSize"));
        ObjectCreator initialSizeCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // An absent initial-size gives an empty OptionalInt; no default is listed for it.
            initialSize = (OptionalInt) initialSizeCreator.value(OptionalInt.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("detectStatementLeaks"));
        ObjectCreator detectStatementLeaksCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            detectStatementLeaks = (Boolean) detectStatementLeaksCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("maxSize"));
        ObjectCreator maxSizeCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Unboxed into the int field; getDefaults supplies "20" for max-size.
            maxSize = (Integer) maxSizeCreator.value(Integer.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("backgroundValidationInterval"));
        ObjectCreator backgroundValidationIntervalCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Required Duration; getDefaults supplies the string "2M" for this key.
            backgroundValidationInterval = (Duration) backgroundValidationIntervalCreator.value(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("foregroundValidationInterval"));
        ObjectCreator foregroundValidationIntervalCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            foregroundValidationInterval = (Optional) foregroundValidationIntervalCreator
                    .optionalValue(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("additionalJdbcProperties"));
        ObjectCreator additionalJdbcPropertiesCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Reads every key under the additional-jdbc-properties prefix as a String-to-String
            // map. For example, "ds.additional-jdbc-properties.ssl=true" gives the entry ssl
            // mapped to true.
            additionalJdbcProperties = (Map) additionalJdbcPropertiesCreator
                    .values(String.class, null, String.class, null, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("maxLifetime"));
        ObjectCreator maxLifetimeCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            maxLifetime = (Optional) maxLifetimeCreator.optionalValue(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("url"));
        ObjectCreator urlCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            url = (Optional) urlCreator.optionalValue(String.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("newConnectionSql"));
        ObjectCreator newConnectionSqlCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            newConnectionSql = (Optional) newConnectionSqlCreator.optionalValue(String.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("transactionIsolationLevel"));
        ObjectCreator transactionIsolationLevelCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Converts the configured text to the TransactionIsolation enum; an absent key gives
            // an empty Optional.
            transactionIsolationLevel = (Optional) transactionIsolationLevelCreator
                    .optionalValue(
                            AgroalConnectionFactoryConfiguration.TransactionIsolation.class,
                            null)
                    .get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("leakDetectionInterval"));
        ObjectCreator leakDetectionIntervalCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            leakDetectionInterval = (Optional) leakDetectionIntervalCreator
                    .optionalValue(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("validationQuerySql"));
        ObjectCreator validationQuerySqlCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // No default is listed, so an unset validation-query-sql stays an empty Optional.
            validationQuerySql = (Optional) validationQuerySqlCreator.optionalValue(String.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("validateOnBorrow"));
        ObjectCreator validateOnBorrowCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            validateOnBorrow = (Boolean) validateOnBorrowCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("idleRemovalInterval"));
        ObjectCreator idleRemovalIntervalCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Required Duration; getDefaults supplies the string "5M" for idle-removal-interval.
            idleRemovalInterval = (Duration) idleRemovalIntervalCreator.value(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("poolingEnabled"));
        ObjectCreator poolingEnabledCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            poolingEnabled = (Boolean) poolingEnabledCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        // The key is appended literally instead of going through namingStrategy, so it stays
        // "telemetry.enabled" whatever strategy the context applies, and it is read as one flat
        // Optional Boolean.
        sb.append("telemetry.enabled");
        ObjectCreator telemetryCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            telemetry = (Optional) telemetryCreator.optionalValue(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("extendedLeakReport"));
        ObjectCreator extendedLeakReportCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            extendedLeakReport = (Boolean) extendedLeakReportCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("minSize"));
        ObjectCreator minSizeCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // getDefaults supplies "0" for min-size; no check against maxSize is made here.
            minSize = (Integer) minSizeCreator.value(Integer.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        sb.setLength(baseLength);
        if (sb.length() != 0) {
            sb.append('.');
        }
        sb.append(namingStrategy.apply("acquisitionTimeout"));
        ObjectCreator acquisitionTimeoutCreator = new ConfigMappingContext.ObjectCreator(context, sb.toString());
        try {
            // Read as an Optional Duration, although getDefaults also lists "5S" for
            // acquisition-timeout.
            acquisitionTimeout = (Optional) acquisitionTimeoutCreator.optionalValue(Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }
        // The final reset hands the shared builder back to the caller holding only the original
        // prefix.
        sb.setLength(baseLength);
    }

    /**
     * Creates an instance without reading any configuration; every Optional and reference field is
     * left null, not empty, so accessors on such an instance return null.
     */
    public DataSourceJdbcRuntimeConfig_1160482202Impl() {
        tracing = null;
        transactionRequirement = null;
        flushOnClose = false;
        initialSize = null;
        detectStatementLeaks = false;
        maxSize = 0;
        backgroundValidationInterval = null;
        foregroundValidationInterval = null;
        additionalJdbcProperties = null;
        maxLifetime = null;
        url = null;
        newConnectionSql = null;
        transactionIsolationLevel = null;
        leakDetectionInterval = null;
        validationQuerySql = null;
        validateOnBorrow = false;
        idleRemovalInterval = null;
        poolingEnabled = false;
        telemetry = null;
        extendedLeakReport = false;
        minSize = 0;
        acquisitionTimeout = null;
    }

    public DataSourceJdbcTracingRuntimeConfig tracing() {
        return tracing;
    }

    public Optional transactionRequirement() {
        return transactionRequirement;
    }

    public boolean flushOnClose() {
        return flushOnClose;
    }

    public OptionalInt initialSize() {
        return initialSize;
    }

    public boolean detectStatementLeaks() {
        return detectStatementLeaks;
    }

    public int maxSize() {
        return maxSize;
    }

    public Duration backgroundValidationInterval() {
        return backgroundValidationInterval;
    }

    public Optional foregroundValidationInterval() {
        return foregroundValidationInterval;
    }

    public Map additionalJdbcProperties() {
        return additionalJdbcProperties;
    }

    public Optional maxLifetime() {
        return maxLifetime;
    }

    public Optional url() {
        return url;
    }

    public Optional newConnectionSql() {
        return newConnectionSql;
    }

    public Optional transactionIsolationLevel() {
        return transactionIsolationLevel;
    }

    public Optional leakDetectionInterval() {
        return leakDetectionInterval;
    }

    public Optional validationQuerySql() {
        return validationQuerySql;
    }

    public boolean validateOnBorrow() {
        return validateOnBorrow;
    }

    public Duration idleRemovalInterval() {
        return idleRemovalInterval;
    }

    public boolean poolingEnabled() {
        return poolingEnabled;
    }

    public Optional telemetry() {
        return telemetry;
    }

    public boolean extendedLeakReport() {
        return extendedLeakReport;
    }

    public int minSize() {
        return minSize;
    }

    public Optional acquisitionTimeout() {
        return acquisitionTimeout;
    }

    /**
     * Two instances are equal only if they have exactly the same runtime class and all 22 fields
     * match: primitive fields are compared with == and the others with Objects.equals, through
     * their accessors.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass comparison rather than instanceof, so an instance of a subclass is never equal
        // to an instance of this class.
        if (o == null || this.getClass() != o.getClass())
            return false;
        DataSourceJdbcRuntimeConfig_1160482202Impl other = (DataSourceJdbcRuntimeConfig_1160482202Impl) o;
        return java.util.Objects.equals(tracing(), other.tracing()) &&
                java.util.Objects.equals(transactionRequirement(), other.transactionRequirement()) &&
                flushOnClose() == other.flushOnClose() &&
                java.util.Objects.equals(initialSize(), other.initialSize()) &&
                detectStatementLeaks() == other.detectStatementLeaks() &&
                maxSize() == other.maxSize() &&
                java.util.Objects.equals(backgroundValidationInterval(), other.backgroundValidationInterval()) &&
                java.util.Objects.equals(foregroundValidationInterval(), other.foregroundValidationInterval()) &&
                java.util.Objects.equals(additionalJdbcProperties(), other.additionalJdbcProperties()) &&
                java.util.Objects.equals(maxLifetime(), other.maxLifetime()) &&
                java.util.Objects.equals(url(), other.url()) &&
                java.util.Objects.equals(newConnectionSql(), other.newConnectionSql()) &&
                java.util.Objects.equals(transactionIsolationLevel(), other.transactionIsolationLevel()) &&
                java.util.Objects.equals(leakDetectionInterval(), other.leakDetectionInterval()) &&
                java.util.Objects.equals(validationQuerySql(), other.validationQuerySql()) &&
                validateOnBorrow() == other.validateOnBorrow() &&
                java.util.Objects.equals(idleRemovalInterval(), other.idleRemovalInterval()) &&
                poolingEnabled() == other.poolingEnabled() &&
                java.util.Objects.equals(telemetry(), other.telemetry()) &&
                extendedLeakReport() == other.extendedLeakReport() &&
                minSize() == other.minSize() &&
                java.util.Objects.equals(acquisitionTimeout(), other.acquisitionTimeout());
    }

    /**
     * Hashes the same 22 fields that equals compares, boxing the primitives, so equal instances
     * always produce equal hash codes; a field added to one method must be added to the other.
     */
    public int hashCode() {
        return java.util.Objects.hash(tracing, transactionRequirement, flushOnClose, initialSize, detectStatementLeaks,
                maxSize, backgroundValidationInterval, foregroundValidationInterval, additionalJdbcProperties, maxLifetime,
                url, newConnectionSql, transactionIsolationLevel, leakDetectionInterval, validationQuerySql, validateOnBorrow,
                idleRemovalInterval, poolingEnabled, telemetry, extendedLeakReport, minSize, acquisitionTimeout);
    }

    /**
     * Returns a map from the mapping interface's name to a map of group prefix to the set of
     * property names. Names are relative to this mapping's prefix and appear in their kebab-case
     * form; a trailing ".*" marks a map property whose keys are open.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map names = new HashMap();
        Map rootGroup = new HashMap();
        Set rootNames = new HashSet();
        // The root set also lists the three tracing.* names, so the root group covers every key
        // that this mapping and its nested tracing group read.
        rootNames.add("extended-leak-report");
        rootNames.add("telemetry.enabled");
        rootNames.add("tracing.enabled");
        rootNames.add("background-validation-interval");
        rootNames.add("tracing.trace-with-active-span-only");
        rootNames.add("pooling-enabled");
        rootNames.add("tracing.ignore-for-tracing");
        rootNames.add("transaction-requirement");
        rootNames.add("validate-on-borrow");
        rootNames.add("acquisition-timeout");
        rootNames.add("url");
        rootNames.add("idle-removal-interval");
        rootNames.add("min-size");
        rootNames.add("leak-detection-interval");
        rootNames.add("max-lifetime");
        rootNames.add("foreground-validation-interval");
        rootNames.add("additional-jdbc-properties.*");
        rootNames.add("detect-statement-leaks");
        rootNames.add("max-size");
        rootNames.add("new-connection-sql");
        rootNames.add("transaction-isolation-level");
        rootNames.add("flush-on-close");
        rootNames.add("initial-size");
        rootNames.add("validation-query-sql");
        // The empty string is the group key for properties that sit directly under the mapping's
        // prefix.
        rootGroup.put("", rootNames);
        names.put("io.quarkus.agroal.runtime.DataSourceJdbcRuntimeConfig", rootGroup);
        Map tracingGroup = new HashMap();
        Set tracingNames = new HashSet();
        tracingNames.add("tracing.enabled");
        tracingNames.add("tracing.trace-with-active-span-only");
        tracingNames.add("tracing.ignore-for-tracing");
        // The tracing group is keyed by its segment "tracing", but its names still carry the
        // "tracing." part, matching how they appear in the root set.
        tracingGroup.put("tracing", tracingNames);
        names.put("io.quarkus.agroal.runtime.DataSourceJdbcTracingRuntimeConfig", tracingGroup);
        return names;
    }

    /**
     * Returns default value strings keyed by relative property name, kept in raw form and
     * converted later by the same converters the constructor uses. Each of the nine non-Optional
     * scalar properties the constructor reads has an entry here. Keys without an entry, such as
     * url, come out as empty Optionals when they are not configured.
     */
    public static Map<String, String> getDefaults() {
        Map defaults = new HashMap();
        defaults.put("extended-leak-report", "false");
        defaults.put("background-validation-interval", "2M");
        // A default for a property of the nested tracing group, written with its "tracing." prefix
        // like the names in getNames.
        defaults.put("tracing.trace-with-active-span-only", "false");
        defaults.put("pooling-enabled", "true");
        defaults.put("validate-on-borrow", "false");
        // acquisition-timeout is read as an Optional Duration, yet this entry gives it a value
        // whenever it is not configured.
        defaults.put("acquisition-timeout", "5S");
        defaults.put("idle-removal-interval", "5M");
        defaults.put("min-size", "0");
        defaults.put("detect-statement-leaks", "true");
        defaults.put("max-size", "20");
        defaults.put("flush-on-close", "false");
        return defaults;
    }
}
