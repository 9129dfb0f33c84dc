/*
 * Sends each report on one lazily started "hawkeye" HandlerThread. Reports therefore go out one at
 * a time, in the order send was called. The body is the JSON of toMap, and the resulting status
 * code, or -1, is logged.
 */
package com.jalriren.tracker.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import org.json.JSONObject;

public class RequestDispatcher {
    private static Handler workerHandler = null;

    private static Handler getWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread workerThread = new HandlerThread("hawkeye");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    public static void send(final ReportData reportData) {
        getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject requestObject = new JSONObject(reportData.toMap());
                try {
                    // getBytes() encodes with the platform's default charset.
                    int code = HttpPoster.post(TrackerConstants.installUrl, requestObject.toString().getBytes());
                    Log.e("request code", "code:" + code);
                } catch (Exception e) {
                }
            }
        });
    }

}
