/*
 * Forwards an install report to RequestDispatcher, which sends it in the background.
 */
package com.jalriren.tracker.internal;

public class InstallReporter {
    public static void report(ReportData reportData) {
        RequestDispatcher.send(reportData);
    }

}
