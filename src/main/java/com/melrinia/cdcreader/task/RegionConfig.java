/*
 * Maps the region.host.type, region.csp.type and region.region settings to optional values that
 * can be read during Quarkus static initialization.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

import java.util.Optional;

@StaticInitSafe
@ConfigMapping(prefix = "region")
public interface RegionConfig {

    @WithName("host.type")
    Optional<String> hostType();

    @WithName("csp.type")
    Optional<String> cspType();

    @WithName("region")
    Optional<String> region();
}
