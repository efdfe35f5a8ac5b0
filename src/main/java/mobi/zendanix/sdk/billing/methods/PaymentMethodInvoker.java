/*
 * Wraps a PaymentMethodInterface and forwards each call to it, moving the UI-related calls (init,
 * viewMoreGames, startPay, onExit and finalize) onto the main thread. Queries and the event and
 * lifecycle callbacks are forwarded unchanged on the caller's thread. Each thread hop posts a
 * small private Runnable that captures the wrapped method and the arguments through
 * Activity.runOnUiThread. A posted call therefore returns before the wrapped method has run.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 包装支付方式，界面相关的调用转到主线程执行
 */
public class PaymentMethodInvoker implements PaymentMethodInterface {
    /**
     * The wrapped method is never null after construction, and subclasses read it directly.
     */
    protected PaymentMethodInterface paymentMethod;

    public PaymentMethodInvoker(PaymentMethodInterface paymentMethod) {
        // Failing fast here means none of the forwarding methods needs its own null check on the
        // wrapped method.
        if (paymentMethod == null) {
            throw new IllegalArgumentException("paymentMethod is null");
        }
        this.paymentMethod = paymentMethod;
    }

    @Override
    public Operator getType() {
        return paymentMethod.getType();
    }

    @Override
    public String getName() {
        return paymentMethod.getName();
    }

    @Override
    public String getClassName() {
        return paymentMethod.getClassName();
    }

    @Override
    public String getVersion() {
        return paymentMethod.getVersion();
    }

    @Override
    public void init(Activity activity) {
        // On the main thread the call runs synchronously. From any other thread it is queued on
        // the activity's UI thread, so activity must be non-null there, and the caller cannot
        // assume init has finished when this returns.
        if (isMainThread()) {
            paymentMethod.init(activity);
        } else {
            activity.runOnUiThread(new InitRunnable(paymentMethod, activity));
        }
    }

    @Override
    public boolean isPayCodeAvaliable(String payCode) {
        return paymentMethod.isPayCodeAvaliable(payCode);
    }

    @Override
    public boolean isSoundEnabled() {
        return paymentMethod.isSoundEnabled();
    }

    @Override
    public void viewMoreGames(Activity activity) {
        if (isMainThread()) {
            paymentMethod.viewMoreGames(activity);
        } else {
            // Posted with the same activity it opens into, so a null activity off the main thread
            // throws here rather than in the wrapped method.
            activity.runOnUiThread(new ViewMoreGamesRunnable(paymentMethod, activity));
        }
    }

    @Override
    public boolean inTransaction() {
        return paymentMethod.inTransaction();
    }

    @Override
    public void setTransactionFinish(boolean isFinish) {
        // Unlike startPay, this runs on the caller's thread at once. A flag change made here can
        // happen before a startPay that is still queued on the UI thread.
        paymentMethod.setTransactionFinish(isFinish);
    }

    @Override
    public void startPay(Activity activity, String originCode, String payCode, BillingSDKListener listener) {
        // A startPay posted from a background thread may not have run yet when a later
        // inTransaction query from that thread returns. That query can still see the earlier
        // state.
        if (isMainThread()) {
            paymentMethod.startPay(activity, originCode, payCode, listener);
        } else {
            activity.runOnUiThread(new StartPayRunnable(paymentMethod, activity, originCode, payCode, listener));
        }
    }

    @Override
    public boolean useSDKExitDialog() {
        return paymentMethod.useSDKExitDialog();
    }

    @Override
    public void onExit(Activity activity, ExitDialog exitDialog, ExitListener exitListener) {
        if (isMainThread()) {
            paymentMethod.onExit(activity, exitDialog, exitListener);
        } else {
            // The dialog and listener go to the wrapped method unchanged, and whether anything is
            // shown is up to that method.
            activity.runOnUiThread(new ExitRunnable(paymentMethod, activity, exitDialog, exitListener));

        }
    }

    @Override
    public void onEvent(Activity activity, String eventName) {
        // No thread check is made for the event and lifecycle callbacks, so they run on whichever
        // thread calls them.
        paymentMethod.onEvent(activity, eventName);
    }

    @Override
    public void onResume(Activity activity) {
        paymentMethod.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        paymentMethod.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        paymentMethod.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void finalize(Activity activity) {
        // This finalize is the interface's one-argument cleanup method, an overload unrelated to
        // Object.finalize().
        if (isMainThread()) {
            paymentMethod.finalize(activity);
        } else {
            activity.runOnUiThread(new FinalizeRunnable(paymentMethod, activity));
        }
    }

    /**
     * 是否位于主线程
     *
     * @return 是否位于主线程
     */
    protected boolean isMainThread() {
        // myLooper returns null on a thread without a Looper, which then counts as not the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 查看更多Runnable
     */
    private class ViewMoreGamesRunnable implements Runnable {
        /**
         * Each Runnable keeps its own copy of the wrapped method taken at construction. A later
         * change to the outer field does not affect a call that is already queued.
         */
        private PaymentMethodInterface paymentMethod;
        private Activity activity;

        public ViewMoreGamesRunnable(PaymentMethodInterface paymentMethod, Activity activity) {
            this.paymentMethod = paymentMethod;
            this.activity = activity;
        }

        @Override
        public void run() {
            paymentMethod.viewMoreGames(activity);
        }
    }

    /**
     * 清理的Runnable
     */
    private class FinalizeRunnable implements Runnable {
        private PaymentMethodInterface paymentMethod;
        private Activity activity;

        /**
         * 构造方法
         *
         * @param paymentMethod 计费方式
         * @param activity      当前Activity
         */
        public FinalizeRunnable(PaymentMethodInterface paymentMethod, Activity activity) {
            this.paymentMethod = paymentMethod;
            this.activity = activity;
        }

        @Override
        public void run() {
            paymentMethod.finalize(activity);
        }
    }

    /**
     * 退出方法的Runnable
     */
    private class ExitRunnable implements Runnable {
        private PaymentMethodInterface paymentMethod;
        private Activity activity;
        private ExitDialog exitDialog;
        private ExitListener exitListener;

        /**
         * 构造方法
         *
         * @param paymentMethod 计费方式
         * @param activity      当前Activity
         * @param exitDialog    退出对话框
         * @param exitListener  退出监听器
         */
        public ExitRunnable(PaymentMethodInterface paymentMethod,
                            Activity activity, ExitDialog exitDialog, ExitListener exitListener) {
            this.paymentMethod = paymentMethod;
            this.activity = activity;
            this.exitDialog = exitDialog;
            this.exitListener = exitListener;
        }

        @Override
        public void run() {
            // Runs the exit handling with the dialog and listener captured at posting time.
            paymentMethod.onExit(this.activity, this.exitDialog, this.exitListener);
        }
    }

    /**
     * 开始计费的Runnable
     */
    private class StartPayRunnable implements Runnable {
        private PaymentMethodInterface paymentMethod;
        private Activity activity;
        private String originCode;
        private String payCode;
        private BillingSDKListener listener;

        /**
         * 构造方法
         *
         * @param paymentMethod 计费方式
         * @param activity      当前Activity
         * @param originCode    原始计费代码
         * @param payCode       计费代码
         * @param listener      计费监听器
         */
        public StartPayRunnable(PaymentMethodInterface paymentMethod, Activity activity,
                                String originCode, String payCode, BillingSDKListener listener) {
            this.paymentMethod = paymentMethod;
            this.activity = activity;
            this.originCode = originCode;
            this.payCode = payCode;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Runs with the codes and listener captured when startPay was called, so later calls
            // cannot change a queued payment.
            paymentMethod.startPay(activity, originCode, payCode, listener);
        }
    }

    /**
     * 计费初始化的Runnable
     */
    private class InitRunnable implements Runnable {
        private PaymentMethodInterface paymentMethod;
        private Activity activity;

        /**
         * 构造方法
         *
         * @param paymentMethod 计费方式
         * @param activity      当前Activity
         */
        public InitRunnable(PaymentMethodInterface paymentMethod, Activity activity) {
            this.paymentMethod = paymentMethod;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs the wrapped init on the UI thread with the activity given to the outer init.
            paymentMethod.init(activity);
        }
    }
}
