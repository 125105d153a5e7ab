/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.solvovia.itoumi.adapter;

class CenterZeroHolderAccess {
	
}
