/*
 * A Timer task that, when run on the Timer's thread, sends the message code what to the fragment's
 * collapseHandler, so the message is handled on that handler's thread.
 */
package com.solvovia.itoumi.module.registerdw.ui.fragment;

import java.util.TimerTask;

class TestRefreshTask extends TimerTask {
    final TestFragment fragment;
    final int what;
    TestRefreshTask(TestFragment fragment, int what) {
        this.fragment = fragment;
        this.what = what;
    }
    @Override
    public void run() {
        fragment.collapseHandler.sendEmptyMessage(what);
    }
}
