package com.melrinia.cdcreader.kafka;

import com.google.common.base.Splitter;

import io.apicurio.registry.resolver.ParsedSchema;
import io.apicurio.registry.resolver.strategy.ArtifactReference;
import io.apicurio.registry.resolver.strategy.ArtifactReferenceResolverStrategy;
import io.apicurio.registry.serde.data.KafkaSerdeMetadata;
import io.apicurio.registry.serde.data.KafkaSerdeRecord;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopicPrefixStrategy<T> implements ArtifactReferenceResolverStrategy<T, Object> {

    private static final Logger log = LoggerFactory.getLogger(TopicPrefixStrategy.class);

    /*
     * Returns an ArtifactReference based on the following algorithm:
     * If the Kafka topic starts with "org_" and has at least two parts (delimited by periods),
     * use the first two parts as the group ID. Otherwise, leave the group ID unset so the
     * default registry group is used. The artifact ID is the full topic name with a "-key"
     * or "-value" suffix.
     */
    @Override
    public ArtifactReference artifactReference(io.apicurio.registry.resolver.data.Record<Object> data,
            ParsedSchema<T> parsedSchema) {
        // Assumes a Kafka serde record; any other record type fails this cast.
        KafkaSerdeRecord<Object> kdata = (KafkaSerdeRecord<Object>) data;
        KafkaSerdeMetadata metadata = kdata.metadata();

        String topic = metadata.getTopic();
        String topicPrefix = null;

        // For example, "org_a.sales.orders" gives group "org_a.sales" and artifact
        // "org_a.sales.orders-value". "org_a" alone has one part and so falls back to the default
        // group.
        List<String> parts = Splitter.on('.').splitToList(topic);

        if (topic.startsWith("org_") && parts.size() > 1) {
            topicPrefix = parts.get(0) + "." + parts.get(1);
        } else {
            log.warn("Default registry group used for schema artifact due to unexpected Kafka topic name: {}", topic);
        }

        return ArtifactReference.builder()
                .groupId(topicPrefix)
                .artifactId(String.format("%s-%s", topic, metadata.isKey() ? "key" : "value"))
                .build();
    }

    @Override
    public boolean loadSchema() {
        return false;
    }

}
