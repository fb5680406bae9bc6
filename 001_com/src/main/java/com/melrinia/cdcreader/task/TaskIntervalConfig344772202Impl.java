/*
 * Binds five long task intervals from configuration into fields, then hands them back through
 * plain accessors. The constructor reads each value under a key built on the mapping context's
 * shared name builder, where a key is the current prefix plus a fixed property name. It restores
 * the builder to its prefix after each key. Read failures are reported to the context rather than
 * thrown, so one bad value does not stop the others being read. getNames lists the property names
 * that are recognized, and getDefaults supplies none.
 */
package com.melrinia.cdcreader.task;

import io.smallrye.config.ConfigMapping.NamingStrategy;
import io.smallrye.config.ConfigMappingContext;
import io.smallrye.config.ConfigMappingContext.ObjectCreator;
import io.smallrye.config.ConfigMappingObject;

public class TaskIntervalConfig344772202Impl implements ConfigMappingObject, TaskIntervalConfig
{
    private long metricsTask;

    private long configTask;

    private long dbInfoTask;

    private long registerTask;

    private long statusTask;

    public TaskIntervalConfig344772202Impl()
    {
    }

    /**
     * The builder belongs to the mapping context and may already hold a prefix, so nameLen records
     * its length before any key is appended.
     */
    public TaskIntervalConfig344772202Impl( final ConfigMappingContext mappingContext)
    {
        java.lang.StringBuilder nameBuilder = mappingContext.getNameBuilder();
        int nameLen = nameBuilder.length();
        mappingContext.applyNamingStrategy( NamingStrategy.KEBAB_CASE);
        // An empty builder means there is no prefix, so no dot is added and the key is just
        // "metricstask"; with a prefix of "taskinterval" it becomes "taskinterval.metricstask".
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("metricstask");
        ObjectCreator<java.lang.Long> creatorOfmetricsTask = new ObjectCreator<java.lang.Long>( mappingContext, nameBuilder.toString());
        try {
            // A missing or unconvertible value surfaces as a RuntimeException, which includes a
            // NullPointerException from longValue on an empty result. It is reported instead of
            // thrown and the field stays 0, so the remaining keys are still read.
            this.metricsTask = creatorOfmetricsTask.value( java.lang.Long.class, null).get().longValue();
        } catch ( java.lang.RuntimeException re) {
            mappingContext.reportProblem( re);
        }
        // Truncating back to the prefix is required before the next key, or it would become
        // "taskinterval.metricstask.configtask".
        nameBuilder.setLength( nameLen);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("configtask");
        ObjectCreator<java.lang.Long> creatorOfconfigTask = new ObjectCreator<java.lang.Long>( mappingContext, nameBuilder.toString());
        try {
            this.configTask = creatorOfconfigTask.value( java.lang.Long.class, null).get().longValue();
        } catch ( java.lang.RuntimeException re) {
            mappingContext.reportProblem( re);
        }
        nameBuilder.setLength( nameLen);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("dbinfotask");
        ObjectCreator<java.lang.Long> creatorOfdbInfoTask = new ObjectCreator<java.lang.Long>( mappingContext, nameBuilder.toString());
        try {
            this.dbInfoTask = creatorOfdbInfoTask.value( java.lang.Long.class, null).get().longValue();
        } catch ( java.lang.RuntimeException re) {
            mappingContext.reportProblem( re);
        }
        nameBuilder.setLength( nameLen);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("registertask");
        ObjectCreator<java.lang.Long> creatorOfregisterTask = new ObjectCreator<java.lang.Long>( mappingContext, nameBuilder.toString());
        try {
            this.registerTask = creatorOfregisterTask.value( java.lang.Long.class, null).get().longValue();
        } catch ( java.lang.RuntimeException re) {
            mappingContext.reportProblem( re);
        }
        nameBuilder.setLength( nameLen);
        if (nameBuilder.length() != 0) {
            nameBuilder.append('.');
        }
        nameBuilder.append("statustask");
        ObjectCreator<java.lang.Long> creatorOfstatusTask = new ObjectCreator<java.lang.Long>( mappingContext, nameBuilder.toString());
        try {
            this.statusTask = creatorOfstatusTask.value( java.lang.Long.class, null).get().longValue();
        } catch ( java.lang.RuntimeException re) {
            mappingContext.reportProblem( re);
        }
        // Leaves the builder exactly as the caller passed it in, so the context can keep building
        // sibling keys.
        nameBuilder.setLength( nameLen);
    }

    public long metricsTask() {
        return this.metricsTask;
    }

    public long configTask() {
        return this.configTask;
    }

    public long dbInfoTask() {
        return this.dbInfoTask;
    }

    public long registerTask() {
        return this.registerTask;
    }

    public long statusTask() {
        return this.statusTask;
    }

    @Override
    public boolean equals(final java.lang.Object obj) {
        if (this == obj)
            return true;
        if ((obj != null) && (getClass() == obj.getClass())) {
            TaskIntervalConfig344772202Impl castObj = (TaskIntervalConfig344772202Impl) obj;
            // Two instances are equal only when all five intervals match.
            return ((((this.metricsTask() == castObj.metricsTask()) && (this.configTask() == castObj.configTask())) && (this.dbInfoTask() == castObj.dbInfoTask())) && (this.registerTask() == castObj.registerTask())) && (this.statusTask() == castObj.statusTask());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash( metricsTask, configTask, dbInfoTask, registerTask, statusTask);
    }

    /**
     * Maps the interface name to a map from sub-path to property names; the empty string key
     * stands for the root of the mapping, and the names match the keys read in the constructor.
     */
    public static java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> getNames() {
        java.util.Map<java.lang.String, java.util.Set<java.lang.String>> ret_1 = new java.util.HashMap<>();
        java.util.Set<java.lang.String> ret_2 = new java.util.HashSet<>();
        ret_2.add("statustask");
        ret_2.add("metricstask");
        ret_2.add("configtask");
        ret_2.add("registertask");
        ret_2.add("dbinfotask");
        ret_1.put("", ret_2);
        java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.util.Set<java.lang.String>>> ret_3 = new java.util.HashMap<>();
        ret_3.put("com.melrinia.cdcreader.task.TaskIntervalConfig", ret_1);
        return ret_3;
    }

    /**
     * The returned map is empty, so this mapping declares no default values.
     */
    public static java.util.Map<java.lang.String, java.lang.String> getDefaults() {
        java.util.Map<java.lang.String, java.lang.String> ret = new java.util.HashMap<>();
        return ret;
    }
}
