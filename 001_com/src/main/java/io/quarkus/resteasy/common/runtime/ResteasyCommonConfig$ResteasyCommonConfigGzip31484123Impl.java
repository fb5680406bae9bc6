/*
 * Holds the gzip settings, a memory size limit and an on/off flag, filled from a
 * ConfigMappingContext. The constructor extends the context's shared name builder with each
 * property name, reads and converts the value, and then cuts the builder back to its starting
 * length so the caller's prefix is left as it was. A conversion failure is handed to the context
 * rather than thrown. The static getNames and getDefaults describe the same two keys relative to
 * the group, with defaults "10M" and "false".
 */
package io.quarkus.resteasy.common.runtime;

import io.quarkus.runtime.configuration.MemorySize;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ResteasyCommonConfig$ResteasyCommonConfigGzip31484123Impl implements ConfigMappingObject,
        ResteasyCommonConfig.ResteasyCommonConfigGzip {
    private MemorySize maxInput;
    private boolean enabled;

    public ResteasyCommonConfig$ResteasyCommonConfigGzip31484123Impl() {
    }

    public ResteasyCommonConfig$ResteasyCommonConfigGzip31484123Impl(final ConfigMappingContext mc) {
        StringBuilder nameBuilder;
        // namePos marks where the caller's prefix ends, so each property name can be appended and
        // then removed again.
        final int namePos = (nameBuilder = mc.getNameBuilder()).length();
        // Passes null here, while the root mapping passes KEBAB_CASE.
        final ConfigMapping.NamingStrategy namingStrategy = mc.applyNamingStrategy(null);
        // The dot is added only after a non-empty prefix; a builder holding "gzip" becomes "gzip."
        // before the name, while an empty one takes the bare name.
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("maxInput"));
        final ConfigMappingContext.ObjectCreator<MemorySize> maxInputCreator = new ConfigMappingContext.ObjectCreator<MemorySize>(mc,
                nameBuilder.toString());
        try {
            this.maxInput = maxInputCreator.value(MemorySize.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // Without this truncation, the next name would be appended after the max input key instead
        // of after the prefix.
        nameBuilder.setLength(namePos);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append(namingStrategy.apply("enabled"));
        final ConfigMappingContext.ObjectCreator<Boolean> enabledCreator = new ConfigMappingContext.ObjectCreator<Boolean>(mc,
                nameBuilder.toString());
        try {
            // Unboxing a null result throws NullPointerException inside the try, so it is reported
            // like any other conversion failure.
            this.enabled = enabledCreator.value(Boolean.class, null).get();
        } catch (RuntimeException e) {
            mc.reportProblem(e);
        }
        // Restores the builder for whoever called this constructor.
        nameBuilder.setLength(namePos);
    }

    /**
     * @return the maximum data size that can be deflated or inflated.
     */
    @Override
    public MemorySize maxInput() {
        return maxInput;
    }

    /**
     * @return {@code true} to enable the gzip deflater and inflater, {@code false} to disable, the default is {@code false}.
     */
    @Override
    public boolean enabled() {
        return enabled;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so another implementation of the gzip interface never
        // compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip31484123Impl other = (io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip31484123Impl) o;
        return Objects.equals(this.maxInput(), other.maxInput())
                && this.enabled() == other.enabled();
    }

    public int hashCode() {
        // Hashes the same two values that equals compares; a null maxInput is accepted by
        // Objects.hash.
        return Objects.hash(maxInput, enabled);
    }

    /**
     * Maps the interface name to a map from group prefix to keys; the prefix is empty because
     * these keys are relative to the gzip group.
     */
    public static Map<String, Map<String, Set<String>>> getNames() {
        Map<String, Map<String, Set<String>>> names = new HashMap<String, Map<String, Set<String>>>();
        Map<String, Set<String>> groupMap = new HashMap<String, Set<String>>();
        Set<String> keys = new HashSet<String>();
        keys.add("max-input");
        keys.add("enabled");
        groupMap.put("", keys);
        names.put("io.quarkus.resteasy.common.runtime.ResteasyCommonConfig$ResteasyCommonConfigGzip", groupMap);
        return names;
    }

    /**
     * Values are kept as strings and keyed exactly as in getNames.
     */
    public static Map<String, String> getDefaults() {
        Map<String, String> defaults = new HashMap<String, String>();
        defaults.put("max-input", "10M");
        defaults.put("enabled", "false");
        return defaults;
    }

}
