package com.melrinia.cdcreader.task.configtask.credentialrefresher;

import com.melrinia.cdcreader.AppProperties;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class CredentialRefresherFactory {
  private final AwsCredentialRefresher awsCredentialRefresher;

  /**
   * The refresher of the cloud provider's credentials: AWS needs temporary credentials, the others none.
   */
  public Runnable getCredentialRefresher(String cloudProvider) {
    // A null or unknown provider gets the no-op refresher, never an exception.
    if (AppProperties.CLOUD_PROVIDER_AWS.equals(cloudProvider)) {
      return awsCredentialRefresher;
    }
    return () -> { };
  }

  public CredentialRefresherFactory(final AwsCredentialRefresher awsCredentialRefresher) {
    this.awsCredentialRefresher = awsCredentialRefresher;
  }
}
