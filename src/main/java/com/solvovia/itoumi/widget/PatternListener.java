package com.solvovia.itoumi.widget;

import java.util.List;

/**
 * What LockPatternView reports while the user draws.
 */
public interface PatternListener {

	void onPatternStarted(List<PatternCell> pattern);

	void onPatternCleared();

	void onPatternComplete(List<PatternCell> pattern);

	void onPatternAborted();
}
