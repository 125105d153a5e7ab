/*
 * Declares an empty class with no fields or methods.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

class EmptyHolder
{
}
