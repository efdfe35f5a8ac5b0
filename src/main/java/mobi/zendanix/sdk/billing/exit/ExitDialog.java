/*
 * A dialog asking whether to exit; show() puts it on screen.
 */
package mobi.zendanix.sdk.billing.exit;

/**
 * 退出对话框
 */
public interface ExitDialog {

    void show();
}
