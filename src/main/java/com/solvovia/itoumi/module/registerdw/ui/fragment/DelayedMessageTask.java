/*
 * Passes a java.util.Timer tick to fragment.expandHandler as an empty message whose what is
 * messageWhat, so the work runs on the handler's thread instead of the timer thread.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final TestFragment fragment;
    final int messageWhat;

    DelayedMessageTask(TestFragment fragment, int messageWhat){
        this.fragment = fragment;
        this.messageWhat = messageWhat;
    }

    /**
     * 设置延时执行message
     * @see TimerTask
     */

    @Override
    public void run() {
        fragment.expandHandler.sendEmptyMessage(messageWhat);
    }
}
