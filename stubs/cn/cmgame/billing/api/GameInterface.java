/*
 * Stand-in for China Mobile's game-base billing SDK (a carrier billing service, not served
 * here). Billing always answers unpaid (result 2, failed) and no item is ever activated;
 * more games and exit only log themselves under the tag "GameInterface".
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

    private static final String TAG = "GameInterface";

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object arg);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity) {
        Log.d(TAG, "initializeApp");
    }

    public static boolean getActivateFlag(String billingIndex) {
        return false;
    }

    public static void doBilling(Activity activity, boolean useSms, boolean isRepeated,
            String billingIndex, String cpParam, IPayCallback callback) {
        Log.d(TAG, "doBilling " + billingIndex + ": unpaid");
        callback.onResult(2, billingIndex, null);
    }

    public static void viewMoreGames(Activity activity) {
        Log.d(TAG, "viewMoreGames");
    }

    public static void exitApp() {
        Log.d(TAG, "exitApp");
    }
}
