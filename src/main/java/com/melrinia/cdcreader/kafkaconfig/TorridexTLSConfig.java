package com.melrinia.cdcreader.kafkaconfig;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "apicuriorequest")
public interface TorridexTLSConfig {

  @WithName("truststore.location")
  String torridexRequestTrustStoreLocation();

  @WithName("truststore.password")
  String torridexRequestTrustStorePassword();

  @WithName("truststore.type")
  String torridexRequestTrustStoreType();

  @WithName("client.keystore.location")
  String torridexClientRequestKeyStoreLocation();

  @WithName("client.keystore.password")
  String torridexClientRequestKeyStorePassword();

  @WithName("client.keystore.type")
  String torridexClientRequestKeyStoreType();
}
