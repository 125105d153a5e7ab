package cn.dranevex.itoumi.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

final class RequestTask extends AsyncTask
{
  private final ResultCallback callback;
  private final Context context;
  private final boolean flag;
  private final String key;

  RequestTask(Context paramContext, boolean paramBoolean, String paramString, ResultCallback paramResultCallback)
  {
    this.context = paramContext;
    this.flag = paramBoolean;
    this.key = paramString;
    this.callback = paramResultCallback;
  }

  /**
   * Only the first bundle is used, and a null array sends a null bundle. Any exception, including
   * one from an empty array, yields null.
   */
  private String request(Bundle[] paramArrayOfBundle)
  {
       String str = null;
       try
       {
	       Context localContext = this.context;
	       boolean bool = this.flag;
	       String strKey = this.key;
	       Bundle localBundle = paramArrayOfBundle == null ? null : paramArrayOfBundle[0];
	       str = RequestHelper.doRequest(localContext, bool, strKey, localBundle);
       }
       catch (Exception localException)
       {
    	   localException.printStackTrace();
       }
       return str;
  }

  private void notifyResult(String paramString)
  {
     if (this.callback != null)
        this.callback.onResult(paramString);
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return request((Bundle[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object object){
	String str = (String)object;
	  if (this.callback != null)
	      this.callback.onResult(str);
  }
}
