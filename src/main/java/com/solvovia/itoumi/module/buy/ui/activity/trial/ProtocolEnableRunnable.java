/*
 * Re-enables the purchase screen's protocol label, reaching it through the listener that scheduled
 * this runnable one second earlier.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

class ProtocolEnableRunnable implements Runnable {
    final ProtocolClickListener clickListener;

    ProtocolEnableRunnable(ProtocolClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.protocolText.setEnabled(true);
    }
}
