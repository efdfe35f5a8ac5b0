package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * Contract for one payment method. When wrapped in PaymentMethodInvoker, init, viewMoreGames,
 * startPay, onExit and finalize are delivered on the main thread; the other calls run on the
 * caller's thread. setTransactionFinish takes the inverse of inTransaction: true means finished.
 * finalize(Activity) is an ordinary overload, not Object.finalize(), and is the place to release
 * listeners and memory.
 */
public interface PaymentMethodInterface {
    /**
     * 获取支付运营商类型
     *
     * @return Operator 实例
     */
    public Operator getType();

    /**
     * 获取支付类名
     *
     * @return 支付类名
     */
    public String getClassName();

    /**
     * 获取支付方式名称
     *
     * @return 支付方式名称
     */
    public String getName();

    /**
     * 获取支付方式版本
     *
     * @return 版本
     */
    public String getVersion();

    /**
     * 初始化业务
     *
     * @param activity 当前Activity
     */
    public void init(Activity activity);

    /**
     * 判断当前计费代码计费方式、计费市场等是否有效
     *
     * @param payCode 计费代码
     * @return 是否有效
     */
    public boolean isPayCodeAvaliable(String payCode);

    /**
     * @return 是否播放声音
     */
    public boolean isSoundEnabled();

    /**
     * 查看更多游戏
     *
     * @param activity 当前Activity
     */
    public void viewMoreGames(Activity activity);

    /**
     * @return 当前是否支付中
     */
    public boolean inTransaction();

    /**
     * 设置支付状态
     *
     * @param isFinish true 支付结束 false 支付中
     */
    public void setTransactionFinish(boolean isFinish);

    /**
     * 开始计费
     *
     * @param activity   当前Activity
     * @param originCode 原始计费代码
     * @param payCode    计费代码
     * @param listener 监听器
     */
    public void startPay(Activity activity, String originCode, String payCode, BillingSDKListener listener);

    /**
     * @return 是否使用SDK提供的退出对话框
     */
    public boolean useSDKExitDialog();

    /**
     * 使用原生或SDK对话框退出
     *
     * @param activity   当前Activity
     * @param exitDialog 原生或SDK退出对话框
     * @param listener   监听器
     */
    public void onExit(Activity activity, ExitDialog exitDialog, ExitListener listener);

    /**
     * 计费事件
     *
     * @param activity 当前Activity
     * @param eventID  事件ID
     */
    public void onEvent(Activity activity, String eventID);

    /**
     * onResume 方法
     *
     * @param activity 当前Activity
     */
    public void onResume(Activity activity);

    /**
     * onPause 方法
     *
     * @param activity 当前Activity
     */
    public void onPause(Activity activity);

    /**
     * onActivityResult 方法
     *
     * @param activity    当前Activity
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        返回数据
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 清理方法，例如释放不需要的内存、监听器等
     *
     * @param activity 当前Activity
     */
    public void finalize(Activity activity);
}
