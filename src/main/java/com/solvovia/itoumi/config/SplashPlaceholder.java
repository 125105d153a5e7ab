/*
 * Empty package-private class with no members or behavior.
 */
package com.solvovia.itoumi.config;

class SplashPlaceholder {}
