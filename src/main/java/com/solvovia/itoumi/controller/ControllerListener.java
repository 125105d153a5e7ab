/*
 * Marker type for controller callbacks; BuyController casts it to BuyListener before use.
 */
package com.solvovia.itoumi.controller;

public interface ControllerListener {
}
