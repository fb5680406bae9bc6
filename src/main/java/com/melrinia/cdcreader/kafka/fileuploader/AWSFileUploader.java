/*
 * Selected when cloud.provider is aws; it reports file upload as disabled, so
 * FileUploader.uploadFile throws before touching S3, and it supplies a null bucket name and a null
 * client.
 */
package com.melrinia.cdcreader.kafka.fileuploader;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.services.s3.S3AsyncClient;

/**
 * This class is not implemented yet
 */
@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "aws")
public class AWSFileUploader  extends FileUploader{
    private static final Logger log = LoggerFactory.getLogger(AWSFileUploader.class);

    @Override
    public boolean enableFileUpload() {
        return false;
    }

    @Override
    protected String getBucketName() {
        return null;
    }

    @Override
    protected S3AsyncClient getS3Client() {
        return null;
    }
}
