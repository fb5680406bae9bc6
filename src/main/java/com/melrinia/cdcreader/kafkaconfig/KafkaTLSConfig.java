/*
 * Binds kafkasecurity.* properties to trust store and client key store locations and passwords for
 * Kafka TLS. Unlike ApicurioTLSConfig, it carries no store types, and @StaticInitSafe allows
 * reading it during static init.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "kafkasecurity")
public interface KafkaTLSConfig {

  @WithName("truststore.location")
  String kafkaTrustStoreLocation();

  @WithName("truststore.password")
  String kafkaTrustStorePassword();

  @WithName("client.keystore.location")
  String kafkaClientKeyStoreLocation();

  @WithName("client.keystore.password")
  String kafkaClientKeyStorePassword();
}
