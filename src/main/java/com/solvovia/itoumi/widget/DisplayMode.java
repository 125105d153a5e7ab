package com.solvovia.itoumi.widget;

/**
 * How LockPatternView colours the drawn pattern.
 */
public enum DisplayMode {
	Correct, Wrong
}
