/*
 * Root settings object with a single nested gzip group. The constructor appends the "gzip" segment
 * to the context's shared name builder under the KEBAB_CASE strategy and asks the context to build
 * the group object, reporting any failure. It then truncates the builder to its entry length.
 * getNames and getDefaults list the group's keys with the "gzip." prefix added.
 */
package io.quarkus.resteasy.common.runtime;

import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ResteasyCommonConfig905674790Impl implements ConfigMappingObject, ResteasyCommonConfig {
    private ResteasyCommonConfig.ResteasyCommonConfigGzip gzip;

    public ResteasyCommonConfig905674790Impl() {
    }

    public ResteasyCommonConfig905674790Impl(final ConfigMappingContext mc) {
        StringBuilder nameBuilder;
        // Records the prefix length on entry so the builder can be returned to this state after
        // the group is built.
        final int namePos = (nameBuilder = mc.getNameBuilder()).length();
        final ConfigMapping.NamingStrategy namingStrategy = mc.applyNamingStrategy(ConfigMapping.NamingStrategy.KEBAB_CASE);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("gzip"));
        final ConfigMappingContext.ObjectCreator<ResteasyCommonConfig.ResteasyCommonConfigGzip> creator = new ConfigMappingContext.ObjectCreator<ResteasyCommonConfig.ResteasyCommonConfigGzip>(
                mc, nameBuilder.toString());
        try {
            // The builder still ends in the gzip segment at this point, and that is the prefix
            // under which the group's properties are named; the group must be built before the
            // truncation below.
            this.gzip = creator.group(ResteasyCommonConfig.ResteasyCommonConfigGzip.class).get();
        } catch (RuntimeException e) {
            // On failure the problem is recorded, gzip stays null, and construction still
            // completes.
            mc.reportProblem(e);
        }
        nameBuilder.setLength(namePos);
    }

    public ResteasyCommonConfig.ResteasyCommonConfigGzip gzip() {
        return this.gzip;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final io.quarkus.resteasy.common.runtime.ResteasyCommonConfig905674790Impl other = (io.quarkus.resteasy.common.runtime.ResteasyCommonConfig905674790Impl) o;
        // Equality depends only on the nested group, so it relies on the group's own equals.
        return Objects.equals(this.gzip(), other.gzip());
    }

    public int hashCode() {
        return Objects.hash(gzip);
    }

    /**
     * Adds two entries: the gzip group's keys under prefix "gzip", and the same full keys under
     * the root interface with an empty prefix.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map<String, Map<String, Set<String>>> names = new HashMap<String, Map<String, Set<String>>>();
        Map<String, Set<String>> groupMap = new HashMap<String, Set<String>>();
        Set<String> keys = new HashSet<String>();
        keys.add("gzip.enabled");
        keys.add("gzip.max-input");
        groupMap.put("gzip", keys);
        names.put("io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip", groupMap);
        Map<String, Set<String>> entryMap = new HashMap<String, Set<String>>();
        Set<String> entryKeys = new HashSet<String>();
        entryKeys.add("gzip.enabled");
        entryKeys.add("gzip.max-input");
        entryMap.put("", entryKeys);
        names.put("io.quarkus.resteasy.common.runtime.ResteasyCommonConfig", entryMap);
        return names;
    }

    /**
     * Must match the gzip group's own defaults, with "gzip." prepended to each key.
     */
    public static Map<String, String> getDefaults() {
        Map<String, String> defaults = new HashMap<String, String>();
        defaults.put("gzip.enabled", "false");
        defaults.put("gzip.max-input", "10M");
        return defaults;
    }

}
