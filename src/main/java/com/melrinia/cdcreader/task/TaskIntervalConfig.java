/*
 * Binds the taskinterval.* keys to five long intervals, which the scheduled tasks shown here read
 * as seconds.
 */
package com.melrinia.cdcreader.task;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithName;

@StaticInitSafe
@ConfigMapping(prefix = "taskinterval")
public interface TaskIntervalConfig {

    @WithName("configtask")
    long configTask();

    @WithName("dbinfotask")
    long dbInfoTask();

    @WithName("metricstask")
    long metricsTask();

    @WithName("statustask")
    long statusTask();

    @WithName("registertask")
    long registerTask();

}
