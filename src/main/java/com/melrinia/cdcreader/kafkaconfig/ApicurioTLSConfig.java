/*
 * Binds the apicuriorequest.* properties to typed accessors for the trust store and client key
 * store used on schema-registry requests. AwsProvider copies all six into the registry client's
 * apicurio.rest.request.ssl.* entries. @StaticInitSafe lets the mapping be read during Quarkus
 * static init.
 */
package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "apicuriorequest")
public interface ApicurioTLSConfig {

  @WithName("truststore.location")
  String apicurioRequestTrustStoreLocation();

  @WithName("truststore.password")
  String apicurioRequestTrustStorePassword();

  @WithName("truststore.type")
  String apicurioRequestTrustStoreType();

  @WithName("client.keystore.location")
  String apicurioClientRequestKeyStoreLocation();

  @WithName("client.keystore.password")
  String apicurioClientRequestKeyStorePassword();

  @WithName("client.keystore.type")
  String apicurioClientRequestKeyStoreType();
}
