/*
 * Bridges the China Mobile game library's exit callback to the SDK's own ExitListener, passing
 * confirm and cancel straight through.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame;

import cn.cmgame.billing.api.GameInterface;

import mobi.zendanix.sdk.billing.exit.ExitListener;

public class CMGameExitAdapter implements GameInterface.GameExitCallback {

    private ExitListener exitListener;

    /**
     * A null listener is allowed, and both callbacks then do nothing.
     */
    public CMGameExitAdapter(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onConfirmExit() {
        if (exitListener != null) {
            exitListener.onConfirmExit();
        }
    }

    @Override
    public void onCancelExit() {
        if (exitListener != null) {
            exitListener.onCancelExit();
        }
    }

}
