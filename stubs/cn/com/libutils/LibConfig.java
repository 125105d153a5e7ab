/*
 * Stand-in for the utility library cn.com.libutils, which no registry serves and the tree does not
 * hold under another name. Only the members the app's libraries call.
 */
package cn.com.libutils;

public class LibConfig {

    /** Debug logging of the libraries; off unless a build turns it on. */
    public static boolean debug = false;
}
