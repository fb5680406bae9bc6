/*
 * Holds the four TLS store settings of KafkaTLSConfig as read from configuration. The context
 * constructor reads each setting in turn, using kebab-case naming, under the name prefix already
 * in the context's name builder. It reports any value that fails to load to the context instead of
 * throwing, so all problems can be collected in one pass. The getters return the stored strings,
 * and equals and hashCode compare all four. The static getNames and getDefaults describe the
 * property names this mapping expects and its defaults, of which there are none.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public class KafkaTLSConfig656642664Impl
    implements ConfigMappingObject, KafkaTLSConfig
{

    /**
     * This field, like the three below it, stays null when its value fails to load, because the
     * failure is only reported.
     */
    private String kafkaClientKeyStoreLocation;

    private String kafkaClientKeyStorePassword;

    private String kafkaTrustStoreLocation;

    private String kafkaTrustStorePassword;

    /**
     * Sets no fields, so all four getters return null.
     */
    public KafkaTLSConfig656642664Impl() {
    }

    public KafkaTLSConfig656642664Impl(final ConfigMappingContext mappingContext) {
        super();
        StringBuilder nameBuilder = mappingContext.getNameBuilder();
        // The prefix length is saved here; after each property the builder is cut back to it, so
        // the next name starts from the same prefix.
        int length = nameBuilder.length();
        ConfigMappingContext.ObjectCreator creator0;
        mappingContext.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        // A dot is added only when a prefix exists: with kafkasecurity in the builder the name
        // becomes kafkasecurity.client.keystore.location, and with an empty builder it is just
        // client.keystore.location.
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("client.keystore.location");
        creator0 = new ConfigMappingContext.ObjectCreator(mappingContext, nameBuilder.toString());
        try {
            // A RuntimeException while reading is handed to reportProblem and the field stays
            // null; other throwables propagate out of the constructor.
            this.kafkaClientKeyStoreLocation = ((String) creator0 .value(java.lang.String.class, null).get());
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        ConfigMappingContext.ObjectCreator creator1;
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("client.keystore.password");
        creator1 = new ConfigMappingContext.ObjectCreator(mappingContext, nameBuilder.toString());
        try {
            this.kafkaClientKeyStorePassword = ((String) creator1 .value(java.lang.String.class, null).get());
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        ConfigMappingContext.ObjectCreator creator2;
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("truststore.location");
        creator2 = new ConfigMappingContext.ObjectCreator(mappingContext, nameBuilder.toString());
        try {
            this.kafkaTrustStoreLocation = ((String) creator2 .value(java.lang.String.class, null).get());
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
        ConfigMappingContext.ObjectCreator creator3;
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("truststore.password");
        creator3 = new ConfigMappingContext.ObjectCreator(mappingContext, nameBuilder.toString());
        try {
            this.kafkaTrustStorePassword = ((String) creator3 .value(java.lang.String.class, null).get());
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(length);
    }

    public String kafkaClientKeyStoreLocation() {
        return this.kafkaClientKeyStoreLocation;
    }

    public String kafkaClientKeyStorePassword() {
        return this.kafkaClientKeyStorePassword;
    }

    public String kafkaTrustStoreLocation() {
        return this.kafkaTrustStoreLocation;
    }

    public String kafkaTrustStorePassword() {
        return this.kafkaTrustStorePassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass()!= o.getClass()) {
            return false;
        }
        KafkaTLSConfig656642664Impl impl = ((KafkaTLSConfig656642664Impl) o);
        // Compares field by field through the getters, so two instances whose four values are all
        // null are equal.
        return ((((Objects.equals(kafkaClientKeyStoreLocation(), impl .kafkaClientKeyStoreLocation())&&Objects.equals(kafkaClientKeyStorePassword(), impl .kafkaClientKeyStorePassword()))&&Objects.equals(kafkaTrustStoreLocation(), impl .kafkaTrustStoreLocation()))&&Objects.equals(kafkaTrustStorePassword(), impl .kafkaTrustStorePassword())));
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent.
        return Objects.hash(kafkaClientKeyStoreLocation, kafkaClientKeyStorePassword, kafkaTrustStoreLocation, kafkaTrustStorePassword);
    }

    /**
     * Keys the expected property names, relative to an empty prefix, under the interface's fully
     * qualified name; order within the set carries no meaning.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map names;
        names = new HashMap();
        Map prefixes;
        prefixes = new HashMap();
        prefixes.putIfAbsent("", new HashSet(Arrays.asList("client.keystore.password", "client.keystore.location", "truststore.location", "truststore.password")));
        names.put("com.melrinia.cdcreader.kafkaconfig.KafkaTLSConfig", prefixes);
        return names;
    }

    /**
     * Returns an empty map, since none of the four settings has a default.
     */
    public static Map<String, String> getDefaults() {
        Map defaults;
        defaults = new HashMap();
        return defaults;
    }

}
