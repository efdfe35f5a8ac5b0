/*
 * Receives the user's answer to the exit question: confirm or cancel.
 */
package mobi.zendanix.sdk.billing.exit;

/**
 * 退出监听器
 */
public interface ExitListener {

    void onConfirmExit();

    void onCancelExit();
}
