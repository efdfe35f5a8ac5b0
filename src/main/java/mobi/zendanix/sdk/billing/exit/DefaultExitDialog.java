/*
 * Shows a plain confirm-or-cancel exit alert with the given message and reports the user's choice
 * to an exit listener.
 */
package mobi.zendanix.sdk.billing.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DefaultExitDialog implements  ExitDialog{
    private String exitMessage;
    private Activity activity;
    private ExitListener exitListener;

    public DefaultExitDialog(String exitMessage, Activity activity, ExitListener exitListener) {
        this.exitMessage = exitMessage;
        this.activity = activity;
        this.exitListener = exitListener;
    }

    @Override
    public void show() {
        // Without an activity there is no window to attach the dialog to, and without a listener
        // the buttons would have nothing to call, so show quietly does nothing.
        if (activity == null || exitListener == null) {
            return;
        }

        // The positive button calls onConfirmExit and the negative button calls onCancelExit.
        // Dismissing the dialog any other way calls neither, since no cancel listener is set.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage(exitMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitListener.onConfirmExit();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitListener.onCancelExit();
                        }
                    })
                .create();
        dialog.show();
    }
}
