// Stand-in for Alipay's PayTask: never pays, pay() answers "cancelled" (6001); test-only hook: a non-null PayTask.testResult is returned instead.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The answer of a payment the user cancelled. */
    public static final String CANCELLED = "resultStatus={6001};result={};memo={用户取消}";
    /** Test-only: when non-null, pay() returns this instead of CANCELLED. */
    public static volatile String testResult;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        String result = testResult;
        return result != null ? result : CANCELLED;
    }

    public String getVersion() {
        return "stand-in";
    }
}
