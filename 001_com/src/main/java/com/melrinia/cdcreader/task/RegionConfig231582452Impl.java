/*
 * Holds three optional String settings, csp.type, host.type and region, for the RegionConfig
 * mapping, each read under the mapping's current prefix. The constructor appends each key to the
 * shared name builder, reads it as an Optional, and cuts the builder back to its starting length.
 * That way the next key, and the caller afterwards, see the original prefix. Read errors are
 * collected in the mapping context rather than thrown. getNames and getDefaults describe the
 * accepted keys and an empty default table.
 */
package com.melrinia.cdcreader.task;

import io.smallrye.config.ConfigMappingObject;

public class RegionConfig231582452Impl implements ConfigMappingObject, com.melrinia.cdcreader.task.RegionConfig {

    /**
     * Each field stays null if reading its key failed, because the error is only reported.
     */
    private java.util.Optional cspType;

    private java.util.Optional hostType;

    private java.util.Optional region;

    /**
     * Leaves every field null, so the accessors return null rather than an empty Optional.
     */
    public RegionConfig231582452Impl() {
    }

    public RegionConfig231582452Impl(final io.smallrye.config.ConfigMappingContext mappings) {
        final StringBuilder nameBuilder = mappings.getNameBuilder();
        // The prefix length is remembered so each key can be appended and then cut off again. For
        // prefix "app" the first key read is "app.csp.type". With no prefix it is just "csp.type",
        // because no dot is added.
        final int length = nameBuilder.length();
        mappings.applyNamingStrategy(io.smallrye.config.ConfigMapping.NamingStrategy.KEBAB_CASE);
        if (nameBuilder.length() != 0) nameBuilder.append('.');
        nameBuilder.append("csp.type");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.util.Optional> creator$cspType = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappings, nameBuilder.toString());
        try {
            // An absent key yields an empty Optional rather than an error.
            this.cspType = creator$cspType.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            // Reporting instead of throwing lets the remaining keys still be read, so several
            // problems can be gathered in one pass.
            mappings.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) nameBuilder.append('.');
        nameBuilder.append("host.type");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.util.Optional> creator$hostType = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappings, nameBuilder.toString());
        try {
            this.hostType = creator$hostType.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mappings.reportProblem(e);
        }
        nameBuilder.setLength(length);
        if (nameBuilder.length() != 0) nameBuilder.append('.');
        nameBuilder.append("region");
        final io.smallrye.config.ConfigMappingContext.ObjectCreator<java.util.Optional> creator$region = new io.smallrye.config.ConfigMappingContext.ObjectCreator<>(mappings, nameBuilder.toString());
        try {
            this.region = creator$region.optionalValue(java.lang.String.class, null).get();
        } catch (RuntimeException e) {
            mappings.reportProblem(e);
        }
        // The final reset leaves the builder as long as it was when handed over.
        nameBuilder.setLength(length);
    }

    public java.util.Optional cspType() {
        return cspType;
    }

    public java.util.Optional hostType() {
        return hostType;
    }

    public java.util.Optional region() {
        return region;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com.melrinia.cdcreader.task.RegionConfig231582452Impl that = (com.melrinia.cdcreader.task.RegionConfig231582452Impl) obj;
        // Compares through the accessors, so two instances with equal values for all three
        // settings are equal.
        return (java.util.Objects.equals(this.cspType(), that.cspType()) &&
                java.util.Objects.equals(this.hostType(), that.hostType()) &&
                java.util.Objects.equals(this.region(), that.region()));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return java.util.Objects.hash(this.cspType, this.hostType, this.region);
    }

    /**
     * Maps the RegionConfig interface name to its three keys, grouped under an empty path entry.
     * The HashSet gives the keys no defined order.
     */
    public static java.util.Map<String, java.util.Map<String, java.util.Set<String>>> getNames() {
        java.util.Map<String, java.util.Map<String, java.util.Set<String>>> map = new java.util.HashMap<>();
        java.util.Map<String, java.util.Set<String>> map2 = new java.util.HashMap<>();
        java.util.Set<String> set3 = new java.util.HashSet<>();
        set3.add("csp.type");
        set3.add("region");
        set3.add("host.type");
        map2.put("", set3);
        map.put("com.melrinia.cdcreader.task.RegionConfig", map2);
        return map;
    }

    /**
     * Returns an empty map, so a key with no configured value stays an empty Optional.
     */
    public static java.util.Map<String, String> getDefaults() {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        return map;
    }
}
