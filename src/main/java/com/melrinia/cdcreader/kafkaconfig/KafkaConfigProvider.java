package com.melrinia.cdcreader.kafkaconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The Kafka configuration of a cloud provider, picked by {@code cloud.provider}.
 */
public interface KafkaConfigProvider {

  /** Connection and security settings, shared by every client. */
  Map<String, Object> getBasicConfig();

  /** Settings of the producers of change data: basic settings, serializers and schema registry. */
  Map<String, Object> getDataConfig();

  /** Combines two config maps; on the same key the second one wins. */
  static Map<String, Object> merge(Map<String, Object> first, Map<String, Object> second) {
    // The result is a new HashMap, so the inputs, which may be immutable, are never modified.
    Map<String, Object> merged = new HashMap<>(first);
    merged.putAll(second);
    return merged;
  }
}
