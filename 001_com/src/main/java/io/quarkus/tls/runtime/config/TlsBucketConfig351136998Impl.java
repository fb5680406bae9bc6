/*
 * Builds a TLS bucket configuration from a SmallRye ConfigMappingContext. The context constructor
 * reads ten properties in a fixed sequence. Each one is resolved under a name made of the
 * context's shared name-builder prefix plus the naming-strategy form of the member name. A
 * RuntimeException while reading one property is passed to the context's problem report instead of
 * being thrown, so the remaining properties are still read. Accessors return the stored fields,
 * and equals and hashCode cover all ten. Two static tables describe the property space: getNames
 * maps each config group type to the relative names it accepts, and getDefaults gives default
 * strings for some of those names.
 */
package io.quarkus.tls.runtime.config;

import io.smallrye.config.ConfigMapping$NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext$ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Implements both the library's ConfigMappingObject marker and the TlsBucketConfig accessor
 * interface, with one private field per accessor.
 */
public class TlsBucketConfig351136998Impl implements ConfigMappingObject, TlsBucketConfig {

    /**
     * Holds an Optional of String, read with optionalValue. Like every Optional field here, it
     * stays null rather than empty if reading it failed and the problem was reported.
     */
    private Optional hostnameVerificationAlgorithm;
    /**
     * A primitive, so a failed read leaves it false; getDefaults supplies "true" under the key
     * alpn.
     */
    private boolean alpn;
    /**
     * Optional of a List of String, read with optionalValues and List as the collection type.
     */
    private Optional cipherSuites;
    /**
     * Optional nested KeyStoreConfig group, read through optionalGroup under the key-store prefix.
     */
    private Optional keyStore;
    /**
     * Optional List of Path values, each list element converted to a Path.
     */
    private Optional certificateRevocationList;
    private Optional trustStore;
    /**
     * Required Duration; getDefaults gives "10S" for handshake-timeout, which is ten seconds.
     */
    private java.time.Duration handshakeTimeout;
    private boolean trustAll;
    /**
     * Required Set of String; getDefaults lists "TLSv1.3,TLSv1.2" for both protocols and
     * protocols[*].
     */
    private Set protocols;
    /**
     * Optional Duration, read with optionalValue, so an absent value gives an empty Optional.
     */
    private Optional reloadPeriod;

    /**
     * Leaves every field at its Java default: Optional and object fields null, booleans false.
     */
    public TlsBucketConfig351136998Impl() {
    }

    /**
     * Fills the fields in declaration order, one block per property. Every block follows the same
     * pattern: trim the shared builder back to the caller's prefix, add a dot if a prefix exists,
     * append the strategy-mapped member name, then read through a new ObjectCreator bound to that
     * full name.
     */
    public TlsBucketConfig351136998Impl(final ConfigMappingContext context) {
        final StringBuilder nameBuilder;
        int nameBuilderStart;
        ConfigMappingContext$ObjectCreator objectCreator;
        // The name builder belongs to the context and is shared with the caller, so its starting
        // length is saved. Each property name can then be cut back to the prefix, and the builder
        // is handed back unchanged at the end.
        nameBuilderStart = (nameBuilder = context.getNameBuilder()).length();
        // The strategy is fetched once and reused for all ten member names, so all of them follow
        // the same naming rule.
        final ConfigMapping$NamingStrategy namingStrategy = context.applyNamingStrategy(null);
        // A dot is added only when a prefix exists. With prefix quarkus.tls and strategy result x
        // the name is quarkus.tls.x; with an empty builder it is just x, so no leading dot
        // appears.
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("hostnameVerificationAlgorithm"));
        // The creator captures the full property name as a String at this point, so later changes
        // to the builder do not affect this read.
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // optionalValue with a null converter argument yields an Optional; get() produces the
            // value that is cast to the raw Optional field type.
            hostnameVerificationAlgorithm = (Optional) objectCreator.optionalValue(String.class, null).get();
        } catch (RuntimeException e) {
            // Problems are collected on the context rather than thrown, so one bad property does
            // not stop the others from being read; the field keeps its prior value.
            context.reportProblem(e);
        }

        // Resets to the saved prefix before the next name. Without this, names would pile up, for
        // example prefix.hostnameVerificationAlgorithm.alpn instead of prefix.alpn.
        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("alpn"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // The Boolean result is unboxed into the primitive field, so a null result raises
            // NullPointerException, which the catch below reports like any other read failure.
            alpn = (Boolean) objectCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("cipherSuites"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // List.class selects the collection type for the parsed elements, while String.class
            // gives the element type.
            cipherSuites = (Optional) objectCreator.optionalValues(String.class, null, List.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("keyStore"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // The group is built under the name now in the builder, so its members resolve beneath
            // that key, as the key-store.* entries in getNames show.
            keyStore = (Optional) objectCreator.optionalGroup(KeyStoreConfig.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("certificateRevocationList"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Same list pattern as cipherSuites, but each element is converted to a Path.
            certificateRevocationList = (Optional) objectCreator.optionalValues(Path.class, null, List.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("trustStore"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Mirrors the key-store block for the TrustStoreConfig group under its own name.
            trustStore = (Optional) objectCreator.optionalGroup(TrustStoreConfig.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("handshakeTimeout"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Read with value rather than optionalValue, so a missing value with no default is
            // reported as a problem instead of yielding empty.
            handshakeTimeout = (java.time.Duration) objectCreator.value(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("trustAll"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Same unboxing path as alpn; getDefaults gives "false" under trust-all.
            trustAll = (Boolean) objectCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("protocols"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Read with values and Set as the collection type, so duplicate protocol entries
            // collapse into one element.
            protocols = (Set) objectCreator.values(String.class, null, Set.class).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        nameBuilder.setLength(nameBuilderStart);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("reloadPeriod"));
        objectCreator = new ConfigMappingContext$ObjectCreator(context, nameBuilder.toString());

        try {
            // Optional Duration; unlike handshakeTimeout, it has no entry in getDefaults.
            reloadPeriod = (Optional) objectCreator.optionalValue(java.time.Duration.class, null).get();
        } catch (RuntimeException e) {
            context.reportProblem(e);
        }

        // Restores the builder to the caller's prefix length so the shared builder is left as it
        // was found.
        nameBuilder.setLength(nameBuilderStart);
    }

    /**
     * Each accessor returns its field as stored, so a property whose read failed yields null or
     * the primitive default here.
     */
    @Override()
    public Optional hostnameVerificationAlgorithm() {
        return this.hostnameVerificationAlgorithm;
    }

    @Override()
    public boolean alpn() {
        return this.alpn;
    }

    @Override()
    public Optional cipherSuites() {
        return this.cipherSuites;
    }

    @Override()
    public Optional keyStore() {
        return this.keyStore;
    }

    @Override()
    public Optional certificateRevocationList() {
        return this.certificateRevocationList;
    }

    @Override()
    public Optional trustStore() {
        return this.trustStore;
    }

    @Override()
    public java.time.Duration handshakeTimeout() {
        return this.handshakeTimeout;
    }

    @Override()
    public boolean trustAll() {
        return this.trustAll;
    }

    @Override()
    public Set protocols() {
        return this.protocols;
    }

    @Override()
    public Optional reloadPeriod() {
        return this.reloadPeriod;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never compares equal to this
     * type or the reverse.
     */
    @Override()
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        TlsBucketConfig351136998Impl that = (TlsBucketConfig351136998Impl) o;
        // Values are compared through the accessors; the two booleans use ==, and every other
        // value uses Objects.equals, so two null fields count as equal.
        return (Objects.equals(this.hostnameVerificationAlgorithm(), that.hostnameVerificationAlgorithm()) && this.alpn() == that.alpn()
                && Objects.equals(this.cipherSuites(), that.cipherSuites())
                && Objects.equals(this.keyStore(), that.keyStore())
                && Objects.equals(this.certificateRevocationList(), that.certificateRevocationList())
                && Objects.equals(this.trustStore(), that.trustStore())
                && Objects.equals(this.handshakeTimeout(), that.handshakeTimeout())
                && this.trustAll() == that.trustAll() && Objects.equals(this.protocols(), that.protocols())
                && Objects.equals(this.reloadPeriod(), that.reloadPeriod()));
    }

    @Override()
    public int hashCode() {
        // Hashes the fields directly in the same order. Because the accessors return those same
        // fields, objects that are equal produce equal hashes.
        return Objects.hash(this.hostnameVerificationAlgorithm, this.alpn, this.cipherSuites, this.keyStore, this.certificateRevocationList, this.trustStore, this.handshakeTimeout, this.trustAll, this.protocols, this.reloadPeriod);
    }

    /**
     * Returns a fresh nested map keyed by group type name. Each value maps that group's prefix,
     * relative to the bucket, to the set of relative property names under it. Nested groups
     * reappear inside their parents' sets, so a name such as key-store.p12.path is listed under
     * P12KeyStoreConfig, KeyStoreConfig and TlsBucketConfig.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map<String, Map<String, Set<String>>> names = new HashMap<>();
        Map<String, Set<String>> groupNames = new HashMap<>();
        Set<String> propertyNames = new HashSet<>();
        // Sets are HashSets, so the order in which names are added here has no meaning; a
        // duplicate add is ignored.
        propertyNames.add("key-store.credentials-provider.bean-name");
        propertyNames.add("key-store.credentials-provider.password-key");
        propertyNames.add("key-store.credentials-provider.name");
        propertyNames.add("key-store.credentials-provider.alias-password-key");
        groupNames.put("key-store.credentials-provider", propertyNames);
        names.put("io.quarkus.tls.runtime.config.KeyStoreCredentialProviderConfig", groupNames);
        // A new map and a new set are created before each group, so no group's entries leak into
        // another.
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        // A bare * segment stands for a map key that users choose, as in key-store.pem.*.key. A
        // list property is listed both plain and with [*], as with order and order[*].
        propertyNames.add("key-store.pem.*.key");
        propertyNames.add("key-store.pem.order");
        propertyNames.add("key-store.pem.order[*]");
        propertyNames.add("key-store.pem.*.cert");
        groupNames.put("key-store.pem", propertyNames);
        names.put("io.quarkus.tls.runtime.config.PemKeyCertConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.pem.certs[*]");
        propertyNames.add("trust-store.pem.certs");
        groupNames.put("trust-store.pem", propertyNames);
        names.put("io.quarkus.tls.runtime.config.PemCertsConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.p12.path");
        propertyNames.add("trust-store.p12.alias");
        propertyNames.add("trust-store.p12.password");
        propertyNames.add("trust-store.p12.provider");
        groupNames.put("trust-store.p12", propertyNames);
        names.put("io.quarkus.tls.runtime.config.P12TrustStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("key-store.pem.*.key");
        propertyNames.add("key-store.pem.*.cert");
        // The inner map-entry group is keyed by a prefix that contains the * segment itself,
        // key-store.pem.*.
        groupNames.put("key-store.pem.*", propertyNames);
        names.put("io.quarkus.tls.runtime.config.PemKeyCertConfig$KeyCertConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("key-store.p12.alias-password");
        propertyNames.add("key-store.jks.alias-password");
        propertyNames.add("key-store.pem.*.key");
        propertyNames.add("key-store.pem.order");
        propertyNames.add("key-store.pem.*.cert");
        propertyNames.add("key-store.jks.path");
        propertyNames.add("key-store.jks.provider");
        propertyNames.add("key-store.p12.password");
        propertyNames.add("key-store.credentials-provider.alias-password-key");
        propertyNames.add("key-store.sni");
        propertyNames.add("key-store.p12.path");
        propertyNames.add("key-store.pem.order[*]");
        propertyNames.add("key-store.credentials-provider.bean-name");
        propertyNames.add("key-store.credentials-provider.password-key");
        propertyNames.add("key-store.credentials-provider.name");
        propertyNames.add("key-store.jks.password");
        propertyNames.add("key-store.p12.alias");
        propertyNames.add("key-store.jks.alias");
        propertyNames.add("key-store.p12.provider");
        // KeyStoreConfig gathers the names of its credentials-provider, pem, jks and p12
        // subgroups, plus its own key-store.sni.
        groupNames.put("key-store", propertyNames);
        names.put("io.quarkus.tls.runtime.config.KeyStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.jks.provider");
        propertyNames.add("trust-store.jks.alias");
        propertyNames.add("trust-store.jks.password");
        propertyNames.add("trust-store.jks.path");
        groupNames.put("trust-store.jks", propertyNames);
        names.put("io.quarkus.tls.runtime.config.JKSTrustStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.pem.certs[*]");
        propertyNames.add("trust-store.credentials-provider.name");
        propertyNames.add("trust-store.p12.path");
        propertyNames.add("trust-store.p12.alias");
        propertyNames.add("trust-store.jks.alias");
        propertyNames.add("trust-store.credentials-provider.bean-name");
        propertyNames.add("trust-store.pem.certs");
        propertyNames.add("trust-store.credentials-provider.password-key");
        propertyNames.add("trust-store.jks.path");
        propertyNames.add("trust-store.p12.password");
        propertyNames.add("trust-store.jks.provider");
        propertyNames.add("trust-store.jks.password");
        propertyNames.add("trust-store.p12.provider");
        groupNames.put("trust-store", propertyNames);
        names.put("io.quarkus.tls.runtime.config.TrustStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.pem.certs[*]");
        propertyNames.add("alpn");
        propertyNames.add("key-store.pem.*.key");
        propertyNames.add("trust-store.p12.path");
        propertyNames.add("key-store.pem.order");
        propertyNames.add("trust-store.jks.alias");
        propertyNames.add("trust-store.credentials-provider.bean-name");
        propertyNames.add("key-store.pem.*.cert");
        propertyNames.add("trust-store.pem.certs");
        propertyNames.add("key-store.jks.path");
        propertyNames.add("key-store.credentials-provider.alias-password-key");
        propertyNames.add("trust-store.p12.password");
        propertyNames.add("key-store.sni");
        propertyNames.add("trust-store.jks.password");
        propertyNames.add("key-store.credentials-provider.name");
        propertyNames.add("trust-all");
        propertyNames.add("protocols");
        propertyNames.add("key-store.p12.alias");
        propertyNames.add("handshake-timeout");
        propertyNames.add("hostname-verification-algorithm");
        propertyNames.add("trust-store.p12.provider");
        propertyNames.add("key-store.p12.alias-password");
        propertyNames.add("certificate-revocation-list[*]");
        propertyNames.add("trust-store.credentials-provider.name");
        propertyNames.add("key-store.jks.alias-password");
        propertyNames.add("trust-store.p12.alias");
        propertyNames.add("key-store.jks.provider");
        propertyNames.add("trust-store.credentials-provider.password-key");
        propertyNames.add("trust-store.jks.path");
        propertyNames.add("key-store.p12.password");
        propertyNames.add("trust-store.jks.provider");
        propertyNames.add("key-store.p12.path");
        propertyNames.add("protocols[*]");
        propertyNames.add("cipher-suites");
        propertyNames.add("key-store.pem.order[*]");
        propertyNames.add("reload-period");
        propertyNames.add("key-store.credentials-provider.bean-name");
        propertyNames.add("key-store.credentials-provider.password-key");
        propertyNames.add("certificate-revocation-list");
        propertyNames.add("key-store.jks.password");
        propertyNames.add("cipher-suites[*]");
        propertyNames.add("key-store.jks.alias");
        propertyNames.add("key-store.p12.provider");
        // The root group uses the empty string as its prefix. Its set mixes the bucket's own keys,
        // such as alpn, cipher-suites and cipher-suites[*], with the key-store and trust-store
        // names, all relative to the bucket root.
        groupNames.put("", propertyNames);
        names.put("io.quarkus.tls.runtime.config.TlsBucketConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("key-store.jks.alias-password");
        propertyNames.add("key-store.jks.path");
        propertyNames.add("key-store.jks.password");
        propertyNames.add("key-store.jks.provider");
        propertyNames.add("key-store.jks.alias");
        groupNames.put("key-store.jks", propertyNames);
        names.put("io.quarkus.tls.runtime.config.JKSKeyStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("key-store.p12.alias-password");
        propertyNames.add("key-store.p12.path");
        propertyNames.add("key-store.p12.alias");
        propertyNames.add("key-store.p12.password");
        propertyNames.add("key-store.p12.provider");
        groupNames.put("key-store.p12", propertyNames);
        names.put("io.quarkus.tls.runtime.config.P12KeyStoreConfig", groupNames);
        groupNames = new HashMap<>();
        propertyNames = new HashSet<>();
        propertyNames.add("trust-store.credentials-provider.name");
        propertyNames.add("trust-store.credentials-provider.bean-name");
        propertyNames.add("trust-store.credentials-provider.password-key");
        groupNames.put("trust-store.credentials-provider", propertyNames);
        names.put("io.quarkus.tls.runtime.config.TrustStoreCredentialProviderConfig", groupNames);
        return names;
    }

    /**
     * Returns a fresh map of default values as strings, keyed by the same relative names used in
     * getNames. Conversion to the field types, such as the comma-separated protocol list into a
     * Set or 10S into a Duration, happens when the values are read.
     */
    public static Map<String, String> getDefaults() {
        Map<String, String> defaults = new HashMap<>();
        defaults.put("alpn", "true");
        // The credentials-provider defaults name the keys to look up, alias-password and password,
        // rather than holding secrets themselves.
        defaults.put("key-store.credentials-provider.alias-password-key", "alias-password");
        defaults.put("key-store.sni", "false");
        defaults.put("trust-all", "false");
        defaults.put("protocols", "TLSv1.3,TLSv1.2");
        defaults.put("handshake-timeout", "10S");
        defaults.put("trust-store.credentials-provider.password-key", "password");
        // The indexed form repeats the plain protocols default, so a lookup under either name
        // finds the same comma-separated value.
        defaults.put("protocols[*]", "TLSv1.3,TLSv1.2");
        defaults.put("key-store.credentials-provider.password-key", "password");
        return defaults;
    }
}
