/*
 * When the overseas total's number roll ends, clears suppressSwitch and re-enables the currency
 * switch. It then forwards the event to the NumberRollFinishcallback found in the fragment's
 * arguments, if one is present.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.widget.AssetAnimationListener;
import com.solvovia.itoumi.widget.ChangeTextView;

class AssetOverseasTotalRollFinishListener implements AssetAnimationListener {
    final AssetOverseasTotalFragment owner;

    AssetOverseasTotalRollFinishListener(AssetOverseasTotalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRollFinished(ChangeTextView text) {

        owner.suppressSwitch = false;
        owner.currencySwitch.setCanSwitch(true);

        // The fragment must have an arguments bundle. A missing "numberRollFnish" entry simply
        // skips the callback.
        AssetOverseasProductFragment_V2.NumberRollFinishcallback numberRollFinishcallback = owner
                .getArguments().getParcelable("numberRollFnish");
        if (numberRollFinishcallback != null) {
            numberRollFinishcallback.onNumberRollFinish(owner);
        }
    }
}
