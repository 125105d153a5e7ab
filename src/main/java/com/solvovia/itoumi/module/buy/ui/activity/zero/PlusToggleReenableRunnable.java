/*
 * Turns the bank card row back on. It reaches the activity through the balance toggle listener
 * that posts it after the slide delay.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

class PlusToggleReenableRunnable implements Runnable {
    final PlusBalanceToggleClickListener outer;

    PlusToggleReenableRunnable(PlusBalanceToggleClickListener outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.activity.bankCardRow.setEnabled(true);
    }
}
