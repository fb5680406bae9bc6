/*
 * Startup task that builds a BannerRecorder around the banner runtime configuration and asks it
 * for a banner supplier for a fixed text. It stores the result under "proxykey40", where
 * setupLoggingRuntimeInit reads it. That means this task must run before logging setup.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BannerProcessor$recordBanner921118789 implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.runtime.BannerRecorder bannerRecorder = new io.quarkus.runtime.BannerRecorder(new io.quarkus.runtime.RuntimeValue(io.quarkus.runtime.generated.Config.BannerRuntimeConfig));
        // The argument is a constant multi-line literal joined with "\n". Only the supplier goes
        // into the context, not the text itself.
        context.putValue("proxykey40", (bannerRecorder.provideBannerSupplier(
                "__  ____  __  _____   ___  __ ____  ______ \n --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n")));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] { });
    }
}
