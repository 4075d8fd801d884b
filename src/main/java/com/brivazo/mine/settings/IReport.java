/*
 * Contract for submitting a report text and telling the view whether it succeeded.
 */
package com.brivazo.mine.settings;

public interface IReport {
    interface Presenter {
        void submit(String mReportContent);
    }

    interface View {
        void handleReportResult(boolean success);
    }
}
