/*
 * Adapts the China Telecom library's exit listener to the SDK's ExitListener: exit maps to confirm
 * and cancel maps to cancel.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame;

import cn.egame.terminal.paysdk.EgameExitListener;

import mobi.zendanix.sdk.billing.exit.ExitListener;

public class EgameExitAdapter implements EgameExitListener {

    private ExitListener exitListener;

    /**
     * A null listener turns both callbacks into no-ops.
     */
    public EgameExitAdapter(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void exit() {
        if (exitListener != null) {
            exitListener.onConfirmExit();
        }
    }

    @Override
    public void cancel() {
        if (exitListener != null) {
            exitListener.onCancelExit();
        }
    }

}
