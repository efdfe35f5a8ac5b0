/*
 * Hosts the Cocos2d-x game screen and bridges calls from Lua scripts to the Umeng game analytics
 * agent and to a billing SDK. onCreate stores the activity and the SDK in static fields, which
 * every static entry point then uses, so Lua must not call them before onCreate has run. A payment
 * starts in gamePay, which records the pending order and its Lua callback. The SDK then reports
 * back through onTransactionFinished or onTransactionError, and both go through payResult to show
 * a toast and answer Lua once. Lifecycle callbacks and activity results are forwarded to both SDKs
 * after the superclass call.
 */
package com.zendanix.jsls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.BillingSDKLoginListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.user.UserInfo;
import mobi.zendanix.sdk.update.UpdateService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity implements BillingSDKListener, BillingSDKLoginListener {

    /**
     * Set in onCreate; the static methods dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private static AppActivity myActivity;

    private static BillingSDK sdk;
    /**
     * payIndex, payFlag, payCallback and isHaveCallbackHandle describe one pending payment only;
     * each gamePay call overwrites all four.
     */
    private static String payIndex;
    private static String payFlag;
    /**
     * -1 marks that no Lua function handle has been registered yet.
     */
    private static int payCallback = -1;
    /**
     * Set by gamePay and cleared on the GL thread in payResult, so each payment invokes and
     * releases its Lua handle at most once.
     */
    private static boolean isHaveCallbackHandle = false;
    /**
     * Holds the Lua function handle for every gameSet key except isSoundEnable; a repeated key
     * replaces the earlier handle.
     */
    private static Hashtable<String, Integer> gameSetInfo = new Hashtable<String,Integer>();
	private static native boolean nativeIsLandScape();
    private static native boolean nativeIsDebug();
    /**
     * Placeholder until onCreate replaces it with the Wi-Fi address.
     */
    static String hostIPAdress = "0.0.0.0";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        myActivity = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Read once here; getLocalIpAddress returns this cached value, so later network changes
        // are not seen.
        hostIPAdress = getHostIpAddress();
        UMGameAgent.init(this);

        // The game name and service phone are set before init, and the activity passed to init
        // implements both listener interfaces.
        sdk = BillingSDK.getInstance(this);
        sdk.setGameName("僵尸猎手");
        sdk.setServicePhone("4000000000");
        sdk.init(this);
        UpdateService.start(this);

    }

    /**
     * Dispatches on category and then type; an unknown category or level type does nothing. param
     * is comma separated, and a short or non-numeric list throws ArrayIndexOutOfBoundsException or
     * NumberFormatException.
     */
    public static void youmengSdkApi(String category, String type, String param)
    {
        if (category.equals("level"))
        {
            if (type.equals("start")) {
                UMGameAgent.startLevel(param);
            } else if (type.equals("fail")) {
                UMGameAgent.failLevel(param);
            } else if (type.equals("finish")) {
                UMGameAgent.finishLevel(param);
            }
        }
        else if (category.equals("pay"))
        {
            // Needs at least five fields, and the fourth is never read: "30.0,5,2.1,x,7" gives
            // charge 30.0, quantity 5, price 2.1 and channel 7.
            String[] paramList = param.split(",");
            //charge: 充值人民币，例如：30.0
            double charge = Double.parseDouble(paramList[0].trim());
            //quantity: 购买虚拟道具数量，例如：5
            int quantity = Integer.parseInt(paramList[1].trim());
            //price: 每个道具价格，例如：2.1
            double price = Double.parseDouble(paramList[2].trim());
            //渠道编号
            int channelId = Integer.parseInt(paramList[4].trim());

            UMGameAgent.pay(charge, type, quantity, price, channelId);
        }
        else if (category.equals("buy"))
        {
            // Expects "quantity,price", for example "5,2.1" gives 5 and 2.1.
            String[] paramList = param.split(",");
            int quantity =  Integer.parseInt(paramList[0].trim());
            double price = Double.parseDouble(paramList[1].trim());
            //type唯一id,例如: iron
            UMGameAgent.buy(type, quantity, price);
        }
        else if (category.equals("use"))
        {
            String[] paramList = param.split(",");
            int quantity =  Integer.parseInt(paramList[0].trim());
            double price = Double.parseDouble(paramList[1].trim());
            UMGameAgent.use(type, quantity, price);
        }
        else if (category.equals("bonus"))
        {
            String[] paramList = param.split(",");
            int quantity =  Integer.parseInt(paramList[0].trim());
            double price = Double.parseDouble(paramList[1].trim());
            // The trigger source is always passed as 1.
            int trigger = 1;
            UMGameAgent.bonus(type, quantity, price, trigger);
        }
    }

    /**
     * Only "moreGame" is handled, and type and param are ignored.
     */
    public static void channelSdkApi(String category, String type, String param)
    {
        if (category.equals("moreGame"))
        {
            sdk.moreGames(myActivity);
        }
    }

    /**
     * Shows the SDK's exit prompt instead of closing at once; cancelling leaves the game running.
     */
    public void onBackPressed()
    {
        sdk.onExit(this, new ExitListener() {
			@Override
			public void onCancelExit() {

			}

			@Override
			public void onConfirmExit() {
				// Order on confirm: SDK exit, analytics kill notice, finish, then System.exit(0),
				// which ends the whole process.
				sdk.exit(AppActivity.this);
                UMGameAgent.onKillProcess(myActivity);
                myActivity.finish();
                System.exit(0);
			}

		});

    }

    protected void onResume()
    {
        super.onResume();

        sdk.onResume(this);
        UMGameAgent.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();

        sdk.onPause(this);
        UMGameAgent.onPause(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets the billing SDK see results of activities started from this one.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The toast runs on the UI thread, while the Lua call runs on the GL thread that owns the Lua
     * state.
     */
    private static void payResult(final String returnString, final String msg)
    {
        myActivity.runOnUiThread(new Runnable() {
            public void run() {
                sdk.makeToast(msg);
            }
        });

        myActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // This will be run on the OpenGL thread
                if (isHaveCallbackHandle) {
                    isHaveCallbackHandle = false;
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payCallback, returnString);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallback);
                }
            }
        });
   }

    @Override
    public void onTransactionFinished(PaymentMethod paymentMethod, String message,
            double amount) {
        // Success string is "true,<index>,<flag>", e.g. index "3" and flag "gold" give
        // "true,3,gold"; the method, message and amount are not used.
        String mess = "true," + payIndex + "," + payFlag;
        payResult(mess,"支付成功！");
    }



	@Override
	public void onTransactionError(int code, String msg) {
        // Failure string is "false,<code>,<msg>", so Lua receives the SDK's code instead of the
        // payment index.
        String mess = "false," + code+ "," + msg;
		payResult(mess,"支付失败！代码：" + code + "，原因：" + msg);
	}

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        final String tip = "登录成功！用户ID：" + userInfo.getId();
        runOnUiThread(new Runnable() {
            public void run() {
                sdk.makeToast(tip);
            }
        });
    }

    @Override
    public void onLoginFail(int code, String msg) {
        final String tip = "登录失败！原因：" + msg;
        runOnUiThread(new Runnable() {
            public void run() {
                sdk.makeToast(tip);
            }
        });
    }

    public static void gamePay(String paramIndex, String paramFlag, int luaCallbackFunction)
    {
        payIndex = paramIndex;
        payFlag = paramFlag;
        payCallback = luaCallbackFunction;
        isHaveCallbackHandle = true;

        // The product code is the index plus 32 appended to the prefix: index "1" gives 33 and
        // "BID00001433". A non-numeric index throws after the pending state above is already set.
        int payIntIdx = Integer.parseInt(paramIndex)+33-1;
        sdk.startPay(myActivity, "BID000014"+payIntIdx, myActivity);
    }


    /**
     * 设置程序基本数据
     */
    public static void gameSet(String paramKey, int luaCallbackFunction)
    {
        // Lua is called back only when sound is disabled, with "false"; when enabled it hears
        // nothing. The handle is released in both cases.
        if ("isSoundEnable".equals(paramKey))
        {
            final boolean isSoundEnable = AppActivity.sdk.isSoundEnabled();
            if(!isSoundEnable){
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "false");
            }
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
        }
        else
        {
            // Handles for other keys are kept here and not released.
            gameSetInfo.put(paramKey, luaCallbackFunction);
        }

    }

    public static void gameExit()
    {
        // Goes through onBackPressed so a Lua exit shows the same confirmation prompt.
        myActivity.onBackPressed();
    }


    /**
     * True only when the active network is Wi-Fi or Ethernet. TYPE_ETHERNET is read through
     * reflection; if the field is absent, only Wi-Fi counts.
     */
    private boolean isNetworkConnected() {
    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

    	if (cm != null) {
    		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

    		List<Integer> networkTypes = new ArrayList<Integer>();
    		networkTypes.add(ConnectivityManager.TYPE_WIFI);

    		try {
    			Field typeEthernet = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
    			networkTypes.add(typeEthernet.getInt(null));
    		} catch (NoSuchFieldException e) {

    		} catch (IllegalAccessException iae) {
    			throw new RuntimeException(iae);
    		}

    		if (networkInfo != null && networkTypes.contains(networkInfo.getType())) {
    			return true;
    		}
    	}

    	return false;
    }

    public String getHostIpAddress() {
    	WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
    	int ip = wifiInfo.getIpAddress();
    	return (ip & 0xFF) + "." +((ip >>>= 8) & 0xFF) +"."+ ((ip >>>= 8) & 0xFF) +"."+ (ip >>> 8 & 0xFF);
    }

    public static  String getLocalIpAddress(){
    	return hostIPAdress;
    }
}
