/*
 * Base type for the response parsers; each subclass implements parse to fill beans supplied by its
 * caller.
 */
package com.solvovia.itoumi.request;

public abstract class ResponseHandler {
	public ResponseHandler() {
	}
	protected int page = 1;
	public abstract void parse(String response);
}
