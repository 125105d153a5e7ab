/*
 * Serializable base for the task parameters passed to TaskController.executeTask, such as
 * BuyParams.
 */
package com.solvovia.itoumi.controller;

import java.io.Serializable;

public abstract class ControllerMessage implements Serializable {

}
