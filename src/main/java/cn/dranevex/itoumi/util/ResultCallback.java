/*
 * Receives a request's result text, which is null when RequestTask caught an exception.
 */
package cn.dranevex.itoumi.util;

public abstract interface ResultCallback 
{
  public abstract void onResult(String result);
}
