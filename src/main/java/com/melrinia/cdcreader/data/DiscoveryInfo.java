/*
 * Holds the settings this service needs before it can run: region details plus Kafka, object
 * storage and IAM Roles Anywhere values. Region fields come only from setupRegion, which prefers a
 * complete local region config over the remote one. The other fields come from
 * convertFromHTTPResult or from the individual setters. The ready checks then report which groups
 * are present, and isAllReady combines them according to the cloud provider type.
 */
package com.melrinia.cdcreader.data;

import static com.melrinia.cdcreader.AppProperties.CLOUD_PROVIDER_APPLIANCE;

import com.melrinia.cdcreader.task.RegionConfig;

import io.debezium.util.Strings;

import jakarta.enterprise.context.ApplicationScoped;

import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@ApplicationScoped
@ToString
public class DiscoveryInfo {

    @Getter
    private String hostType;

    @Getter
    private String cspType;

    @Getter
    private String region;

    @Getter
    private String kafkaBrokers;

    @Getter
    private String kafkaTopicPrefix;

    @Getter
    private String objectStorageURL;

    @Getter
    private String trustAnchorArn;

    @Getter
    private String profileArn;

    @Getter
    private String roleArn;

    /**
     * Copies only the connection and credential fields; host type, CSP type and region are left
     * unchanged and must be set through setupRegion.
     */
    public void convertFromHTTPResult(org.openapitools.client.model.DiscoveryInfo discoveryInfo) {
        this.kafkaBrokers = discoveryInfo.getKafkaBrokers();
        this.kafkaTopicPrefix = discoveryInfo.getKafkaTopicPrefix();
        this.objectStorageURL = discoveryInfo.getObjectStorageURL();
        this.trustAnchorArn = discoveryInfo.getTrustAnchorArn();
        this.profileArn = discoveryInfo.getProfileArn();
        this.roleArn = discoveryInfo.getRoleArn();
    }

    /**
     * Both the broker list and the topic prefix must be non-blank; a blank value counts the same
     * as null.
     */
    public boolean isKafkaReady() {
        return !Strings.isNullOrBlank(kafkaBrokers)
                && !Strings.isNullOrBlank(kafkaTopicPrefix);
    }

    public boolean isObjectStorageReady() {
        return !Strings.isNullOrBlank(objectStorageURL);
    }

    public boolean isRolesAnywhereReady() {
        return !Strings.isNullOrBlank(trustAnchorArn)
                && !Strings.isNullOrBlank(profileArn)
                && !Strings.isNullOrBlank(roleArn);
    }

    /**
     * When cspType is "appliance", only Kafka and region are checked; for any other or null
     * cspType, object storage and all three Roles Anywhere values are also required.
     */
    public boolean isAllReady() {
        // In appliance mode, object storage and Roles Anywhere details are not required.
        if (this.cspType != null && this.cspType.equals(CLOUD_PROVIDER_APPLIANCE)) {
            return isKafkaReady() && isRegionSpecified();
        }
        return isKafkaReady() && isObjectStorageReady() && isRolesAnywhereReady()
                && isRegionSpecified();
    }

    /**
     * The local config wins only if all three of its values are non-blank. Otherwise every region
     * field is taken from the remote config, which must then be non-null and carry host and CSP
     * type values.
     */
    public void setupRegion(RegionConfig localRegionConfig,
            org.openapitools.client.model.RegionConfig remoteRegionConfig) {
        if (validateRegionConfig(localRegionConfig)) {
            // orElseThrow cannot fail here, because validateRegionConfig has already confirmed
            // that each Optional holds a non-blank value.
            this.hostType = localRegionConfig.hostType().orElseThrow();
            this.cspType = localRegionConfig.cspType().orElseThrow();
            this.region = localRegionConfig.region().orElseThrow();
        } else {
            this.hostType = remoteRegionConfig.getHostType().getValue();
            this.cspType = remoteRegionConfig.getCspType().getValue();
            this.region = remoteRegionConfig.getRegion();
        }
    }

    private boolean isRegionSpecified() {
        return StringUtils.isNotBlank(this.hostType)
                && StringUtils.isNotBlank(this.cspType)
                && StringUtils.isNotBlank(this.region);
    }

    public boolean validateRegionConfig(RegionConfig regionConfig) {
        if (null == regionConfig) {
            return false;
        }

        // An empty Optional is mapped to "", so a missing value and a blank value are both
        // rejected.
        return StringUtils.isNotBlank(regionConfig.hostType().orElse(""))
                && StringUtils.isNotBlank(regionConfig.cspType().orElse(""))
                && StringUtils.isNotBlank(regionConfig.region().orElse(""));
    }

    /**
     * The individual setters allow single fields to be overridden after convertFromHTTPResult, for
     * example from local configuration.
     */
    public void setKafkaBrokers(final String kafkaBrokers) {
        this.kafkaBrokers = kafkaBrokers;
    }

    public void setKafkaTopicPrefix(final String kafkaTopicPrefix) {
        this.kafkaTopicPrefix = kafkaTopicPrefix;
    }

    public void setObjectStorageURL(final String objectStorageURL) {
        this.objectStorageURL = objectStorageURL;
    }

    public void setTrustAnchorArn(final String trustAnchorArn) {
        this.trustAnchorArn = trustAnchorArn;
    }

    public void setProfileArn(final String profileArn) {
        this.profileArn = profileArn;
    }

    public void setRoleArn(final String roleArn) {
        this.roleArn = roleArn;
    }
}
