/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solvovia.itoumi.adapter;

class UnusedAdapterStub {
}
