/*
 * Stand-in for China Telecom's game billing SDK (a carrier billing service, not served here).
 * Payment always answers unpaid (payFailed); more games only logs itself under the tag
 * "EgamePay".
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

    private static final String TAG = "EgamePay";

    public static void init(Activity activity) {
        Log.d(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.d(TAG, "pay " + params + ": unpaid");
        listener.payFailed(params, -1);
    }

    public static void moreGame(Activity activity) {
        Log.d(TAG, "moreGame");
    }
}
