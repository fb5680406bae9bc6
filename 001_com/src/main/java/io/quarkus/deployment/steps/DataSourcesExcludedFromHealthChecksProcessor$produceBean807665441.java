/*
 * Startup task that looks up the datasource build-time and runtime config mappings, both under the
 * prefix "quarkus.datasource". It passes them to DataSourceRecorder.createDataSourceSupport and
 * stores the result under "proxykey51" for tasks that read that key later.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class DataSourcesExcludedFromHealthChecksProcessor$produceBean807665441
        implements StartupTask {

    public void deploy(final StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("DataSourcesExcludedFromHealthChecksProcessor.produceBean");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(final StartupContext context, final Object[] array) {
        final io.quarkus.datasource.runtime.DataSourceRecorder dataSourceRecorder = new io.quarkus.datasource.runtime.DataSourceRecorder();
        // Both mappings share one prefix. They are told apart only by the interface class passed
        // to getConfigMapping, and each call casts the global Config to SmallRyeConfig.
        final io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig dataSourcesBuildTimeConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig.class, "quarkus.datasource");
        final io.quarkus.datasource.runtime.DataSourcesRuntimeConfig dataSourcesRuntimeConfig = ((io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class, "quarkus.datasource");
        context.putValue("proxykey51", (dataSourceRecorder.createDataSourceSupport(dataSourcesBuildTimeConfig, dataSourcesRuntimeConfig)));
    }

    public Object[] $quarkus$createArray() {
        return (new Object[] {});
    }
}
