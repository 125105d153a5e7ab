package com.solvovia.itoumi.widget;

/**
 * Told when a {@link ChangeTextView} has rolled to its target number.
 */
public interface AssetAnimationListener {
	public void onRollFinished(ChangeTextView view);
}
