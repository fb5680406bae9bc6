/*
 * Startup task that validates TLS certificates using the "quarkus.tls" config mapping, the
 * RuntimeValue under "proxykey84" and the ShutdownContext. It then stores the recorder's supplier
 * under "proxykey88".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class CertificatesProcessor$initializeCertificate877524439 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CertificatesProcessor.initializeCertificate");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.tls.runtime.CertificateRecorder certificateRecorder = new io.quarkus.tls.runtime.CertificateRecorder();
        final ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        // The TLS mapping is looked up from the global SmallRyeConfig at call time under the
        // prefix "quarkus.tls".
        certificateRecorder.validateCertificates(((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.tls.runtime.config.TlsConfig.class, "quarkus.tls"), ((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey84")), shutdownContext);
        // Runs only if validateCertificates returns normally. An exception there leaves out of
        // deploy, and "proxykey88" is never set.
        context.putValue("proxykey88", (certificateRecorder.getSupplier()));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
