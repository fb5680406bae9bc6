package com.melrinia.cdcreader.db;

/**
 * Either an unsupported data type is encountered, or a type which value presents a problem for
 * migration.
 */
public class DiscoveryException extends RuntimeException {
    /**
     * Unchecked, yet DatabaseDialect declares it, so callers catch it apart from SQLException.
     */
    public DiscoveryException(String message) {
        super(message);
    }
}
