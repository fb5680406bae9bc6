/*
 * Serializes metric families in the Prometheus text exposition format 0.0.4 and adds extra labels
 * to every sample line. write004 walks the enumeration once. For each family it writes a HELP line
 * and a TYPE line, then one line per sample, using escape for help text and label values and
 * typeString for the TYPE keyword. It keeps no state, and the writer is neither flushed nor closed
 * here.
 */
package com.melrinia.cdcreader.metrics;

import io.prometheus.client.Collector;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Map;

/**
 * Writes metric samples in the Prometheus text format, version 0.0.4, with additional labels on
 * every sample.
 */
public class TextFormatWriter {

    private TextFormatWriter() {}

    public static void write004(Writer writer, Enumeration<Collector.MetricFamilySamples> mfs,
            Map<String, String> additionalTags) throws IOException {
        while (mfs.hasMoreElements()) {
            Collector.MetricFamilySamples family = mfs.nextElement();
            // Only counter families get "_total" appended, and only in the HELP and TYPE lines;
            // sample names are written as they come, so family "requests" gives "# TYPE
            // requests_total counter".
            String name = family.type == Collector.Type.COUNTER ? family.name + "_total" : family.name;
            writer.write("# HELP " + name + " " + escape(family.help, false) + "\n");
            writer.write("# TYPE " + name + " " + typeString(family.type) + "\n");
            for (Collector.MetricFamilySamples.Sample sample : family.samples) {
                writer.write(sample.name);
                writer.write('{');
                String separator = "";
                // Labels keep the sample's order. The separator starts empty so the first label
                // has no leading comma, and braces are written even with no labels at all, as in
                // "name{} 1.0".
                for (int i = 0; i < sample.labelNames.size(); i++) {
                    writer.write(separator + sample.labelNames.get(i) + "=\"" + escape(sample.labelValues.get(i), true)
                            + "\"");
                    separator = ",";
                }
                for (Map.Entry<String, String> tag : additionalTags.entrySet()) {
                    // A sample's own label wins over an additional tag with the same name, so no
                    // label appears twice; with tags {env=prod}, a sample already labelled env
                    // keeps its own value.
                    if (!sample.labelNames.contains(tag.getKey())) {
                        writer.write(separator + tag.getKey() + "=\"" + escape(tag.getValue(), true) + "\"");
                        separator = ",";
                    }
                }
                // doubleToGoString writes infinities and NaN in the Go form Prometheus expects;
                // the millisecond timestamp is appended only when the sample has one.
                writer.write("} " + Collector.doubleToGoString(sample.value));
                if (sample.timestampMs != null) {
                    writer.write(" " + sample.timestampMs);
                }
                writer.write('\n');
            }
        }
    }

    private static String escape(String s, boolean labelValue) {
        // Backslashes are escaped first so the backslashes added for newlines and quotes are not
        // doubled; double quotes are escaped only in label values, since HELP text is not quoted.
        String escaped = s.replace("\\", "\\\\").replace("\n", "\\n");
        return labelValue ? escaped.replace("\"", "\\\"") : escaped;
    }

    /**
     * Any type without a case here is written as untyped.
     */
    private static String typeString(Collector.Type type) {
        switch (type) {
            case COUNTER:
                return "counter";
            case GAUGE:
                return "gauge";
            case SUMMARY:
                return "summary";
            case HISTOGRAM:
                return "histogram";
            default:
                return "untyped";
        }
    }
}
