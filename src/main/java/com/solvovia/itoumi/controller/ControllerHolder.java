/*
 * Base for results that keep a reference to the TaskController that produced them.
 */
package com.solvovia.itoumi.controller;

public abstract class ControllerHolder {

	final TaskController controller;

	public ControllerHolder(TaskController controller) {
		this.controller = controller;
	}
}
