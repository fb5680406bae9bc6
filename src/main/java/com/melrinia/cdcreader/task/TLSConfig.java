/*
 * Maps the tls.* keys to the paths of a CA file, a private key and a certificate.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "tls")
public interface TLSConfig {

    @WithName("ca.path")
    String caPath();

    @WithName("private.key.path")
    String privateKeyPath();

    @WithName("certificate.path")
    String certificatePath();
}
