/*
 * Runs Runnables on one shared five-thread pool created by getInstance, with double-checked
 * locking. Before that call execute drops tasks silently, and the context argument is never
 * stored.
 */
package cn.dranevex.itoumi.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor
{
  private static ExecutorService executor;
  private static TaskExecutor instance = null;
  private Context mContext;

  private TaskExecutor(Context context)
  {
    executor = Executors.newFixedThreadPool(5);
  }

  public static void execute(Runnable runnable){
	  if(executor != null){
		  // The returned Future is discarded, so an exception thrown by a task is not reported.
		  executor.submit(runnable);
	  }
  }
  
  public static TaskExecutor getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (TaskExecutor.class)
      {
        if (instance == null)
          instance = new TaskExecutor(context);
      }
    }
    return instance;
  }
  
  /**
   * After this executor is null, so execute drops tasks, and getInstance will not rebuild the pool
   * because instance stays set.
   */
  private static void shutdown()
  {
    if ((executor != null) && (!executor.isShutdown()))
    {
      executor.shutdown();
      executor = null;
    }
  }
}
