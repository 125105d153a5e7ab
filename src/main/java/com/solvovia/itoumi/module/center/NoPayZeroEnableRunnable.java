/*
 * Re-enables the toggle layout. NoPayZeroToggleListener posts it after animDuration to lift the
 * tap lock it sets.
 */
package com.solvovia.itoumi.module.center;

class NoPayZeroEnableRunnable implements Runnable {
   final NoPayZeroToggleListener toggleListener;

   NoPayZeroEnableRunnable(NoPayZeroToggleListener toggleListener) {
      this.toggleListener = toggleListener;
   }

   @Override
   public void run() {
      this.toggleListener.activity.toggleLayout.setEnabled(true);
   }
}
