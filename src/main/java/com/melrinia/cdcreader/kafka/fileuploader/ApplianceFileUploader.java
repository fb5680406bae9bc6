/*
 * Supplies the S3-compatible client and bucket that FileUploader uses when cloud.provider is
 * appliance, and through LocalFileUploader when it is local. The client is configured from
 * environment variables, and uploading is enabled only when AWS_ACCESS_KEY_ID is set and
 * non-empty.
 */
package com.melrinia.cdcreader.kafka.fileuploader;

import com.melrinia.cdcreader.kafkaconfig.CustomTlsTrustManagersProvider;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URI;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.http.nio.netty.NettyNioAsyncHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "appliance")
public class ApplianceFileUploader  extends FileUploader{
    private static final Logger log = LoggerFactory.getLogger(ApplianceFileUploader.class);

    @ConfigProperty(name = "bucket.name")
    String bucketName;

    @Override
    protected S3AsyncClient getS3Client() {
        // Path-style addressing puts the bucket name in the request path rather than in the host
        // name.
        var builder = S3AsyncClient
                .builder()
                .forcePathStyle(true);

        var certs =  System.getenv("AWS_CA_BUNDLE");

        // A custom trust manager provider is installed only when AWS_CA_BUNDLE is non-empty;
        // otherwise the SDK's default HTTP client is used.
        if(certs != null && !certs.isEmpty()){
            builder = builder.httpClientBuilder(NettyNioAsyncHttpClient.builder()
                    .tlsTrustManagersProvider(new CustomTlsTrustManagersProvider()));
        }

        var awsRegion = System.getenv("AWS_REGION");
        // US_EAST_1 is forced only when AWS_REGION is unset or empty; when it is set, the builder
        // is left to the SDK's own region lookup.
        if(awsRegion == null || awsRegion.isEmpty()){
          builder = builder.region(  Region.US_EAST_1);
        }

        // When AWS_ENDPOINT_URL_S3 is non-empty, requests go to that URI instead of the default S3
        // endpoint.
        var endpoint = System.getenv("AWS_ENDPOINT_URL_S3") ;
        if(endpoint != null && !endpoint.isEmpty()){
            builder = builder.endpointOverride(URI.create(endpoint));
        }
        // Each call builds a new client; FileUploader keeps only the first one it stores.
        return builder.build();
    }

    @Override
    protected String getBucketName() {
        return bucketName;
    }

    @Override
    public boolean enableFileUpload() {
        // A present but empty key counts as unset.
        var awsAccessKeyId = System.getenv("AWS_ACCESS_KEY_ID");
        if(awsAccessKeyId != null && !awsAccessKeyId.isEmpty()){
            return true;
        }
        log.warn("AWS_ACCESS_KEY_ID is not set, file upload is disabled");
        return false;
    }
}
