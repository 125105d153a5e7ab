/*
 * Runs one RequestHelper.doRequest call in doInBackground, using the context, post flag and url
 * fixed at construction. It hands the result string to the ResultCallback from onPostExecute, or
 * null if the call threw.
 */
package cn.dranevex.itoumi.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

final class RequestTask extends AsyncTask
{
  private final ResultCallback callback;
  private final Context context;
  private final boolean post;
  private final String url;

  RequestTask(Context context, boolean post, String url, ResultCallback callback)
  {
    this.context = context;
    this.post = post;
    this.url = url;
    this.callback = callback;
  }

  private String request(Bundle[] paramsArray)
  {
       String result = null;
       try
       {
	       // Only the first Bundle is used; an exception from doRequest is printed and becomes a
	       // null result.
	       Bundle params = paramsArray == null ? null : paramsArray[0];
	       result = RequestHelper.doRequest(this.context, this.post, this.url, params);
       }
       catch (Exception e)
       {
    	   e.printStackTrace();
       }
       return result;
  }

  private void notifyResult(String result)
  {
     if (this.callback != null)
        this.callback.onResult(result);
  }
  
  @Override
  protected final Object doInBackground(Object[] paramsArray)
  {
    return request((Bundle[])paramsArray);
  }

  @Override
  protected final void onPostExecute(Object object){
	String result = (String)object;
	  if (this.callback != null)
	      this.callback.onResult(result);
  }
}
