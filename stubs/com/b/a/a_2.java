// Stand-in for an analytics SDK (com.b.a.a_2, vendor unknown): each session start/end, event and
// payment report is written to the log.
package com.b.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "Analytics";

    public static void a() {
        Log.i(TAG, "session start");
    }

    public static void b() {
        Log.i(TAG, "session end");
    }

    public static void a(String page, String action) {
        Log.i(TAG, "event " + page + ": " + action);
    }

    public static void a(String payType, String orderNo, boolean success, String product, float amount, String message) {
        Log.i(TAG, "pay " + payType + " " + orderNo + " " + (success ? "success" : "failed") + " " + product + " " + amount + " " + message);
    }
}
