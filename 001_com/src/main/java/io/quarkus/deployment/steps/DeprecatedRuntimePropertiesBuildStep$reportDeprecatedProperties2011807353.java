/*
 * Startup task that gathers a fixed list of nine configuration property names and passes them to
 * DeprecatedRuntimePropertiesRecorder.reportDeprecatedProperties. It neither reads from nor stores
 * into the context beyond recording the step name.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.DeprecatedRuntimePropertiesRecorder;

public class DeprecatedRuntimePropertiesBuildStep$reportDeprecatedProperties2011807353
        implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("DeprecatedRuntimePropertiesBuildStep.reportDeprecatedProperties");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final DeprecatedRuntimePropertiesRecorder deprecatedRuntimePropertiesRecorder = new DeprecatedRuntimePropertiesRecorder();
        // A LinkedHashSet keeps insertion order, so names reach the recorder in the order they are
        // added below. A repeated name would be kept only once. The initial capacity of 9 matches
        // the nine names added.
        java.util.LinkedHashSet set = new java.util.LinkedHashSet<>(9);
        set.add("quarkus.log.handler.console.color");
        set.add("quarkus.management.ssl.certificate.key-store-key-password");
        set.add("quarkus.log.console.color");
        set.add("quarkus.http.ssl.certificate.key-store-key-alias");
        set.add("quarkus.http.ssl.certificate.key-store-key-password-key");
        set.add("quarkus.http.auth.form.redirect-after-login");
        set.add("quarkus.management.ssl.certificate.key-store-key-alias");
        set.add("quarkus.management.ssl.certificate.key-store-key-password-key");
        set.add("quarkus.http.ssl.certificate.key-store-key-password");
        deprecatedRuntimePropertiesRecorder.reportDeprecatedProperties(set);
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
