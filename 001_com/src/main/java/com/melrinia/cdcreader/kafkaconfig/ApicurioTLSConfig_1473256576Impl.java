/*
 * Holds six TLS settings for an outgoing keystore and truststore, read from configuration under
 * names built on the mapping's current prefix. The context constructor appends each relative name
 * to the shared name builder and reads an optional String. It then cuts the builder back to its
 * starting length before the next property, so every key is the prefix plus one name. A read
 * failure is reported to the context and leaves its field null; construction carries on, so all
 * problems are collected. getNames lists the same six relative names, and getDefaults gives none.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ApicurioTLSConfig_1473256576Impl implements ConfigMappingObject, ApicurioTLSConfig {
    final private String apicurioClientRequestKeyStoreType;
    final private String apicurioClientRequestKeyStorePassword;
    final private String apicurioRequestTrustStoreLocation;
    final private String apicurioRequestTrustStorePassword;
    final private String apicurioClientRequestKeyStoreLocation;
    final private String apicurioRequestTrustStoreType;

    /**
     * Leaves every field null; equals treats two such objects as equal.
     */
    public ApicurioTLSConfig_1473256576Impl() {
        this.apicurioClientRequestKeyStoreType = null;
        this.apicurioClientRequestKeyStorePassword = null;
        this.apicurioRequestTrustStoreLocation = null;
        this.apicurioRequestTrustStorePassword = null;
        this.apicurioClientRequestKeyStoreLocation = null;
        this.apicurioRequestTrustStoreType = null;
    }
    public ApicurioTLSConfig_1473256576Impl(final ConfigMappingContext context) {
        StringBuilder nb = context.getNameBuilder();
        int nbLen;
        // The saved length marks the end of the prefix, and each setLength(nbLen) below restores
        // it so names do not pile up. Example: with "apicuriorequest" in the builder, the first
        // key read is "apicuriorequest.client.keystore.type", and the builder then returns to
        // "apicuriorequest".
        nbLen = nb.length();
        // Kebab-case naming is applied to the context before any property is read.
        context.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE); // begin naming strategy: kebab-case
        // The dot is added only when a prefix exists; with an empty builder the key is just
        // "client.keystore.type".
        nb.append(nb.length() != 0? '.': "").append("client.keystore.type");
        ConfigMappingContext.ObjectCreator objectCreator0 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioClientRequestKeyStoreType;
        try {
            // Reads the value as a String with no default; any RuntimeException from lookup or
            // conversion is caught below.
            apicurioClientRequestKeyStoreType = (String) objectCreator0.value(String.class, null).get();
        } catch(RuntimeException e) {
            // The problem is recorded rather than thrown, so the remaining five properties are
            // still read and all errors can be reported together.
            context.reportProblem(e);
            apicurioClientRequestKeyStoreType = null;
        }
        this.apicurioClientRequestKeyStoreType = apicurioClientRequestKeyStoreType == null? null: apicurioClientRequestKeyStoreType;
        nb.setLength(nbLen); // end client.keystore.type
        // The same append, read, report-on-failure and reset pattern repeats for each remaining
        // property; only the key and the target field change.
        nb.append(nb.length() != 0? '.': "").append("client.keystore.password");
        ConfigMappingContext.ObjectCreator objectCreator1 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioClientRequestKeyStorePassword;
        try {
            apicurioClientRequestKeyStorePassword = (String) objectCreator1.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            apicurioClientRequestKeyStorePassword = null;
        }
        this.apicurioClientRequestKeyStorePassword = apicurioClientRequestKeyStorePassword == null? null: apicurioClientRequestKeyStorePassword;
        nb.setLength(nbLen); // end client.keystore.password
        nb.append(nb.length() != 0? '.': "").append("truststore.location");
        ConfigMappingContext.ObjectCreator objectCreator2 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioRequestTrustStoreLocation;
        try {
            apicurioRequestTrustStoreLocation = (String) objectCreator2.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            apicurioRequestTrustStoreLocation = null;
        }
        this.apicurioRequestTrustStoreLocation = apicurioRequestTrustStoreLocation == null? null: apicurioRequestTrustStoreLocation;
        nb.setLength(nbLen); // end truststore.location
        nb.append(nb.length() != 0? '.': "").append("truststore.password");
        ConfigMappingContext.ObjectCreator objectCreator3 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioRequestTrustStorePassword;
        try {
            apicurioRequestTrustStorePassword = (String) objectCreator3.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            apicurioRequestTrustStorePassword = null;
        }
        this.apicurioRequestTrustStorePassword = apicurioRequestTrustStorePassword == null? null: apicurioRequestTrustStorePassword;
        nb.setLength(nbLen); // end truststore.password
        nb.append(nb.length() != 0? '.': "").append("client.keystore.location");
        ConfigMappingContext.ObjectCreator objectCreator4 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioClientRequestKeyStoreLocation;
        try {
            apicurioClientRequestKeyStoreLocation = (String) objectCreator4.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            apicurioClientRequestKeyStoreLocation = null;
        }
        this.apicurioClientRequestKeyStoreLocation = apicurioClientRequestKeyStoreLocation == null? null: apicurioClientRequestKeyStoreLocation;
        nb.setLength(nbLen); // end client.keystore.location
        // The last property; after the reset below, the builder again holds exactly the caller's
        // prefix, as the caller expects.
        nb.append(nb.length() != 0? '.': "").append("truststore.type");
        ConfigMappingContext.ObjectCreator objectCreator5 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String apicurioRequestTrustStoreType;
        try {
            apicurioRequestTrustStoreType = (String) objectCreator5.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            apicurioRequestTrustStoreType = null;
        }
        this.apicurioRequestTrustStoreType = apicurioRequestTrustStoreType == null? null: apicurioRequestTrustStoreType;
        nb.setLength(nbLen); // end truststore.type
    }

    public String apicurioClientRequestKeyStoreType() {
        return apicurioClientRequestKeyStoreType;
    }

    public String apicurioClientRequestKeyStorePassword() {
        return apicurioClientRequestKeyStorePassword;
    }

    public String apicurioRequestTrustStoreLocation() {
        return apicurioRequestTrustStoreLocation;
    }

    public String apicurioRequestTrustStorePassword() {
        return apicurioRequestTrustStorePassword;
    }

    public String apicurioClientRequestKeyStoreLocation() {
        return apicurioClientRequestKeyStoreLocation;
    }

    public String apicurioRequestTrustStoreType() {
        return apicurioRequestTrustStoreType;
    }

    /**
     * Requires the same concrete class, so another ApicurioTLSConfig implementation never equals
     * this one even with identical values; all six settings are compared null-safely.
     */
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ApicurioTLSConfig_1473256576Impl other = (ApicurioTLSConfig_1473256576Impl)obj;
        return ( Objects.equals(this.apicurioClientRequestKeyStoreType(), other.apicurioClientRequestKeyStoreType()) &&
            Objects.equals(this.apicurioClientRequestKeyStorePassword(), other.apicurioClientRequestKeyStorePassword()) &&
            Objects.equals(this.apicurioRequestTrustStoreLocation(), other.apicurioRequestTrustStoreLocation()) &&
            Objects.equals(this.apicurioRequestTrustStorePassword(), other.apicurioRequestTrustStorePassword()) &&
            Objects.equals(this.apicurioClientRequestKeyStoreLocation(), other.apicurioClientRequestKeyStoreLocation()) &&
            Objects.equals(this.apicurioRequestTrustStoreType(), other.apicurioRequestTrustStoreType()) );
    }

    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two consistent.
        return Objects.hash(this.apicurioClientRequestKeyStoreType, this.apicurioClientRequestKeyStorePassword, this.apicurioRequestTrustStoreLocation, this.apicurioRequestTrustStorePassword, this.apicurioClientRequestKeyStoreLocation, this.apicurioRequestTrustStoreType);
    }

    /**
     * Builds a new nested map on each call: the outer key is the mapping interface name, and the
     * six relative property names sit under the empty-string inner key.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map<String, Map<String, Set<String>>> mappingSets = new HashMap<>();
        Map<String, Set<String>> mapping = new HashMap<>();
        Set<String> names = new HashSet<>();
        names.add("client.keystore.password");
        names.add("client.keystore.type");
        names.add("client.keystore.location");
        names.add("truststore.location");
        names.add("truststore.password");
        names.add("truststore.type");
        mapping.put("",names);
        mappingSets.put("com.melrinia.cdcreader.kafkaconfig.ApicurioTLSConfig", mapping);
        return mappingSets;
    }

    /**
     * Returns a fresh, empty map, so none of the six properties has a default value.
     */
    public static Map<String, String> getDefaults() {
        Map<String, String> defaults = new HashMap<>();
        return defaults;
    }
}
