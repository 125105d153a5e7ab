/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.solvovia.itoumi;

public class ReservedStub {
}
