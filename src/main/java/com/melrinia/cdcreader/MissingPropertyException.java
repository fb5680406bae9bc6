/*
 * Unchecked exception for a required configuration property that has no value; its message names
 * both the property and the environment variable that can supply it.
 */
package com.melrinia.cdcreader;

public class MissingPropertyException extends RuntimeException {

    public MissingPropertyException(String propertyName) {
        super(String.format("Missing property \"%s\". Provide "
                        + "this property in \"application.properties\" or set "
                        + "the environment variable \"%s\"",
                propertyName,
                toEnv(propertyName)
        ));
    }

    /**
     * Upper-cases the key and turns dots and hyphens into underscores, so "schema-registry.url"
     * becomes "SCHEMA_REGISTRY_URL".
     */
    private static String toEnv(String propertyName) {
        return propertyName.toUpperCase().replaceAll("\\.", "_").replaceAll("-", "_");
    }

}
