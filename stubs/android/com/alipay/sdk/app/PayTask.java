// Stand-in for the Alipay SDK's PayTask (billing): no payment can be made, every pay is answered as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result format with status 6001, the user's cancel. */
    public String pay(String payInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
