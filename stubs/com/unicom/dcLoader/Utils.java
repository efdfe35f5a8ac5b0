/*
 * Stand-in for China Unicom's Wo Store billing SDK (a carrier billing service, not served
 * here). Payment always answers unpaid (flag 2, failed); set-up, more games and lifecycle calls
 * only log themselves under the tag "Unipay".
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

    private static final String TAG = "Unipay";

    private static final Utils INSTANCE = new Utils();

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, int flag2, String desc);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.d(TAG, "initSDK");
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener) {
        Log.d(TAG, "pay " + payCode + ": unpaid");
        listener.PayResult(payCode, 2, -1, "未支付");
    }

    public void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public void MoreGame(Context context) {
        Log.d(TAG, "MoreGame");
    }
}
