/*
 * One query parameter; buildCall leaves out any parameter whose value is null.
 */
package org.melrinia;

/**
 * A query parameter: name and value.
 */
public class Pair {
    private final String name;
    private final String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
