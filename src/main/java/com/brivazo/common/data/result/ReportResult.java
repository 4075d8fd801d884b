/*
 * Wraps a single boolean result, exposed by getResult; getDemo returns one set to true.
 */
package com.brivazo.common.data.result;

public class ReportResult {

    boolean data;

    public boolean getResult() {
        return data;
    }

    public static ReportResult getDemo() {
        ReportResult result = new ReportResult();
        result.data = true;
        return result;
    }
}
