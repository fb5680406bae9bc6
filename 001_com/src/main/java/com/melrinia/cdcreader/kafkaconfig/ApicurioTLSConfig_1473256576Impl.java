package com.melrinia.cdcreader.kafkaconfig;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TorridexTLSConfig_1473256576Impl implements ConfigMappingObject, TorridexTLSConfig {
    final private String torridexClientRequestKeyStoreType;
    final private String torridexClientRequestKeyStorePassword;
    final private String torridexRequestTrustStoreLocation;
    final private String torridexRequestTrustStorePassword;
    final private String torridexClientRequestKeyStoreLocation;
    final private String torridexRequestTrustStoreType;

    public TorridexTLSConfig_1473256576Impl() {
        this.torridexClientRequestKeyStoreType = null;
        this.torridexClientRequestKeyStorePassword = null;
        this.torridexRequestTrustStoreLocation = null;
        this.torridexRequestTrustStorePassword = null;
        this.torridexClientRequestKeyStoreLocation = null;
        this.torridexRequestTrustStoreType = null;
    }
    public TorridexTLSConfig_1473256576Impl(final ConfigMappingContext context) {
        StringBuilder nb = context.getNameBuilder();
        int nbLen;
        nbLen = nb.length();
        context.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE); // begin naming strategy: kebab-case
        nb.append(nb.length() != 0? '.': "").append("client.keystore.type");
        ConfigMappingContext.ObjectCreator objectCreator0 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexClientRequestKeyStoreType;
        try {
            torridexClientRequestKeyStoreType = (String) objectCreator0.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexClientRequestKeyStoreType = null;
        }
        this.torridexClientRequestKeyStoreType = torridexClientRequestKeyStoreType == null? null: torridexClientRequestKeyStoreType;
        nb.setLength(nbLen); // end client.keystore.type
        nb.append(nb.length() != 0? '.': "").append("client.keystore.password");
        ConfigMappingContext.ObjectCreator objectCreator1 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexClientRequestKeyStorePassword;
        try {
            torridexClientRequestKeyStorePassword = (String) objectCreator1.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexClientRequestKeyStorePassword = null;
        }
        this.torridexClientRequestKeyStorePassword = torridexClientRequestKeyStorePassword == null? null: torridexClientRequestKeyStorePassword;
        nb.setLength(nbLen); // end client.keystore.password
        nb.append(nb.length() != 0? '.': "").append("truststore.location");
        ConfigMappingContext.ObjectCreator objectCreator2 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexRequestTrustStoreLocation;
        try {
            torridexRequestTrustStoreLocation = (String) objectCreator2.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexRequestTrustStoreLocation = null;
        }
        this.torridexRequestTrustStoreLocation = torridexRequestTrustStoreLocation == null? null: torridexRequestTrustStoreLocation;
        nb.setLength(nbLen); // end truststore.location
        nb.append(nb.length() != 0? '.': "").append("truststore.password");
        ConfigMappingContext.ObjectCreator objectCreator3 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexRequestTrustStorePassword;
        try {
            torridexRequestTrustStorePassword = (String) objectCreator3.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexRequestTrustStorePassword = null;
        }
        this.torridexRequestTrustStorePassword = torridexRequestTrustStorePassword == null? null: torridexRequestTrustStorePassword;
        nb.setLength(nbLen); // end truststore.password
        nb.append(nb.length() != 0? '.': "").append("client.keystore.location");
        ConfigMappingContext.ObjectCreator objectCreator4 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexClientRequestKeyStoreLocation;
        try {
            torridexClientRequestKeyStoreLocation = (String) objectCreator4.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexClientRequestKeyStoreLocation = null;
        }
        this.torridexClientRequestKeyStoreLocation = torridexClientRequestKeyStoreLocation == null? null: torridexClientRequestKeyStoreLocation;
        nb.setLength(nbLen); // end client.keystore.location
        nb.append(nb.length() != 0? '.': "").append("truststore.type");
        ConfigMappingContext.ObjectCreator objectCreator5 = new ConfigMappingContext.ObjectCreator(context, nb.toString());
        String torridexRequestTrustStoreType;
        try {
            torridexRequestTrustStoreType = (String) objectCreator5.value(String.class, null).get();
        } catch(RuntimeException e) {
            context.reportProblem(e);
            torridexRequestTrustStoreType = null;
        }
        this.torridexRequestTrustStoreType = torridexRequestTrustStoreType == null? null: torridexRequestTrustStoreType;
        nb.setLength(nbLen); // end truststore.type
    }

    public String torridexClientRequestKeyStoreType() {
        return torridexClientRequestKeyStoreType;
    }

    public String torridexClientRequestKeyStorePassword() {
        return torridexClientRequestKeyStorePassword;
    }

    public String torridexRequestTrustStoreLocation() {
        return torridexRequestTrustStoreLocation;
    }

    public String torridexRequestTrustStorePassword() {
        return torridexRequestTrustStorePassword;
    }

    public String torridexClientRequestKeyStoreLocation() {
        return torridexClientRequestKeyStoreLocation;
    }

    public String torridexRequestTrustStoreType() {
        return torridexRequestTrustStoreType;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final TorridexTLSConfig_1473256576Impl other = (TorridexTLSConfig_1473256576Impl)obj;
        return ( Objects.equals(this.torridexClientRequestKeyStoreType(), other.torridexClientRequestKeyStoreType()) &&
            Objects.equals(this.torridexClientRequestKeyStorePassword(), other.torridexClientRequestKeyStorePassword()) &&
            Objects.equals(this.torridexRequestTrustStoreLocation(), other.torridexRequestTrustStoreLocation()) &&
            Objects.equals(this.torridexRequestTrustStorePassword(), other.torridexRequestTrustStorePassword()) &&
            Objects.equals(this.torridexClientRequestKeyStoreLocation(), other.torridexClientRequestKeyStoreLocation()) &&
            Objects.equals(this.torridexRequestTrustStoreType(), other.torridexRequestTrustStoreType()) );
    }

    public int hashCode() {
        return Objects.hash(this.torridexClientRequestKeyStoreType, this.torridexClientRequestKeyStorePassword, this.torridexRequestTrustStoreLocation, this.torridexRequestTrustStorePassword, this.torridexClientRequestKeyStoreLocation, this.torridexRequestTrustStoreType);
    }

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
        mappingSets.put("com.melrinia.cdcreader.kafkaconfig.TorridexTLSConfig", mapping);
        return mappingSets;
    }

    public static Map<String, String> getDefaults() {
        Map<String, String> defaults = new HashMap<>();
        return defaults;
    }
}
