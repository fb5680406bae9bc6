/*
 * Selected when cloud.provider is local; it reuses ApplianceFileUploader's environment-based
 * client, bucket and enable check unchanged.
 */
package com.melrinia.cdcreader.kafka.fileuploader;

import io.quarkus.arc.lookup.LookupIfProperty;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
@LookupIfProperty(name = "cloud.provider", stringValue = "local")
public class LocalFileUploader  extends ApplianceFileUploader {
}
