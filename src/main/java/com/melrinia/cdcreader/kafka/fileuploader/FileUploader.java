/*
 * Uploads a byte array to S3 under a given key, using one static async client shared by all
 * subclasses. uploadFile requires enableFileUpload to be true, creates the client on first use,
 * then sends payloads under 15 MiB as a single PUT and larger ones as a multipart upload. In a
 * multipart upload the parts are sent concurrently and then joined in one complete request.
 * Subclasses supply the client, the bucket and the enable switch. S3 failures surface as runtime
 * exceptions, and a failed part aborts the multipart upload.
 */
package com.melrinia.cdcreader.kafka.fileuploader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.openapitools.client.model.ConnectorConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.core.async.AsyncRequestBody;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.model.AbortMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CompletedMultipartUpload;
import software.amazon.awssdk.services.s3.model.CompletedPart;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.services.s3.model.UploadPartRequest;
import software.amazon.awssdk.services.s3.model.UploadPartResponse;

public abstract class FileUploader {

    private static final Logger log = LoggerFactory.getLogger(FileUploader.class);
    /**
     * Target number of parts; more are sent when integer division rounds the part size down or the
     * minimum size applies.
     */
    private static final int MULTIPART_NUM = 3;
    /**
     * S3's minimum size for every part except the last.
     */
    private static final int MULTIPART_MIN_SIZE = 5242880; // 5MB

    /**
     * Static, so one client is shared by every subclass instance whichever subclass built it
     * first.
     */
    protected static AtomicReference<S3AsyncClient> S3_REF = new AtomicReference<>(null);


    protected abstract S3AsyncClient getS3Client();

    protected abstract String getBucketName() ;

    public abstract boolean enableFileUpload();

    public void uploadFile(String fullFileName, byte[] fileData)  {
        // Callers are expected to check enableFileUpload before calling; a disabled uploader
        // throws here.
        if(!enableFileUpload()){
            throw new RuntimeException("File upload is called unexpectedly");
        }
        // Two threads may both see null and build clients; compareAndSet stores only the first,
        // and the other thread closes its own, so a single client stays in use.
        if (S3_REF.get() == null) {
            S3AsyncClient client = getS3Client();
            if (!S3_REF.compareAndSet(null, client)) {
                client.close();
            }
        }
        final S3AsyncClient s3 = S3_REF.get();
        String bucketName = getBucketName();
        int contentLength = fileData.length;

        // If the file size is less than 15 MB, use putObject
        if (contentLength < 15 * 1024 * 1024) {
            // Payloads under 15728640 bytes go as one PUT whose future is awaited; any failure,
            // including interruption, is wrapped in a RuntimeException.
            var putObjectRequest = PutObjectRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName)
                    .build();

            var putObjectResponseFuture = s3.putObject(putObjectRequest,
                    AsyncRequestBody.fromByteBuffer(ByteBuffer.wrap(fileData)));
            try {
                putObjectResponseFuture.get();
                return;
            } catch (Exception e) {
                log.error("Failed to upload file", e);
                throw new RuntimeException(e);
            }
        }

        // If the file size is greater than or equal to 15 MB, use multi-part upload

        var createRequest = CreateMultipartUploadRequest.builder()
                .bucket(bucketName)
                .key(fullFileName)
                .build();

        // Waited on synchronously, because every part request needs the uploadId from its
        // response.
        var createResponseFuture = s3.createMultipartUpload(createRequest);

        CreateMultipartUploadResponse createMultipartUploadResponse;
        try {
            createMultipartUploadResponse = createResponseFuture.get();
        } catch (Exception e) {
            log.error("Failed to create multipart upload", e);
            throw new RuntimeException(e);
        }

        // The uploadId ties the parts and the later complete or abort call to this upload.
        String uploadId = createMultipartUploadResponse.uploadId();
        // Map to store the upload part futures
        Map<Integer, Future<UploadPartResponse>> uploadPartResponseFutureMap = new ConcurrentHashMap<>();
        // List to store the completed parts
        List<CompletedPart> completedParts = new ArrayList<>();

        int partNumber = 1;
        int position = 0;
        // Example: 16777216 bytes gives max(5242880, 5592405) = 5592405, so parts of 5592405,
        // 5592405, 5592405 and a final 1 byte; a 15728640-byte payload gives 5242880 and exactly
        // three parts.
        int partFileSize = Math.max(MULTIPART_MIN_SIZE, contentLength / MULTIPART_NUM);


        // Each iteration sends partSize bytes starting at position without waiting, so all parts
        // are in flight at once.
        while (position < contentLength) {
            // Determine the size of the current part
            int partSize = Math.min(partFileSize, contentLength - position);

            var uploadPartRequest = UploadPartRequest.builder()
                    .bucket(bucketName)
                    .key(fullFileName)
                    .uploadId(uploadId)
                    .partNumber(partNumber)
                    .contentLength((long) partSize)
                    .build();

            // Wraps a window of fileData starting at position and partSize bytes long, so no part
            // needs its own array.
            var uploadPartResponseFuture = s3.uploadPart(uploadPartRequest,
                    AsyncRequestBody.fromRemainingByteBuffer(ByteBuffer.wrap(fileData,position, partSize)));

            // Put the future to the map
            uploadPartResponseFutureMap.put(partNumber, uploadPartResponseFuture);
            position += partSize;
            partNumber++;
        }
        // Wait for all the upload part futures to complete
        try {
            // allOf settles only after every part has finished, and join throws
            // CompletionException if any part failed.
            CompletableFuture.allOf(uploadPartResponseFutureMap.values().toArray(new CompletableFuture[0])).join();
        } catch (CompletionException e) {
            // The abort is sent without waiting for its result, and the original exception is
            // rethrown.
            s3.abortMultipartUpload(AbortMultipartUploadRequest.builder()
                    .bucket(bucketName).key(fullFileName).uploadId(uploadId).build());
            throw e;
        }

        // Add all the completed parts to the list
        for (Map.Entry<Integer, Future<UploadPartResponse>> entry : uploadPartResponseFutureMap.entrySet()) {
            // The parts have already finished, so get returns at once and only records each part's
            // number and ETag.
            try {
                UploadPartResponse response = entry.getValue().get();
                completedParts.add(CompletedPart.builder().partNumber(entry.getKey()).eTag(response.eTag()).build());
                log.info("Filename: {} ,Part: {} uploaded successfully", fullFileName, entry.getKey());
            } catch (Exception e) {
                log.error("Failed to upload part", e);
                throw new RuntimeException(e);
            }
        }
        var completedUpload = CompletedMultipartUpload.builder()
                .parts(completedParts)
                .build();

        var completeRequest = CompleteMultipartUploadRequest.builder()
                .bucket(bucketName)
                .key(fullFileName)
                .uploadId(uploadId)
                .multipartUpload(completedUpload)
                .build();

        // Only this request makes the object visible under the key; until it succeeds the parts
        // stay pending on the upload.
        var completeResponse = s3.completeMultipartUpload(completeRequest);

        try {
            completeResponse.get();
        }catch (Exception e){
            log.error("Failed to complete multipart upload", e);
            throw new RuntimeException(e);
        }
    }

    public String getFullFileName(String fileName, ConnectorConfig connectorConfig) {
        // Example: fileName "a.json" with migration id "m1" gives "transporter/m1/a.json".
        return String.format("%s%s/%s", "transporter/", connectorConfig.getMigrationId(), fileName);
    }

}
