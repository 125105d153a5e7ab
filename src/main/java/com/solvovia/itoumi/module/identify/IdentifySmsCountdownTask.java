package com.solvovia.itoumi.module.identify;

import java.util.TimerTask;

class IdentifySmsCountdownTask extends TimerTask {

    final IdentifySmsActivity activity;

    IdentifySmsCountdownTask(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread; the view changes happen in codeHandler.
        activity.codeHandler.sendEmptyMessage(0);
    }
}
