/*
 * Deferred task that calls the fragment's showOpenAccountIfNeeded when it runs.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

 class RefreshRunnable implements Runnable {

    final SmartFinanceFragment_V2 fragment;

     RefreshRunnable(SmartFinanceFragment_V2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showOpenAccountIfNeeded();
    }
}
