/*
 * Installs a single process-wide default handler for uncaught exceptions that records each crash
 * before the process ends. init must run first, because uncaughtException reads the database and
 * context it stores. On a crash the handler builds a JSON object, saves it as a "crash" Record,
 * sets preference flags for the pause time and the crash state, and then kills the process.
 */
package cn.dranevex.itoumi.analysis;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import cn.dranevex.itoumi.database.CacheDatabaseHelper;
import cn.dranevex.itoumi.entity.Record;
import cn.dranevex.itoumi.util.AnalysisUtil;

import org.json.JSONObject;

/**
 * 实现了 UncaughtExceptionHandler 接口，当有未捕获的异常发生时，该处理类会被调用，
 * 它把崩溃信息保存到数据库中，然后结束当前进程。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    private static CrashHandler instance;
    /**
     * Bound from the context of the first init call only.
     */
    private static CacheDatabaseHelper database;
    private static Context mContext;
    
    /**
     * CrashHandler 类初始化方法
     * 
     * @param context - 上下文
     */
    public static synchronized void init(Context context)  {
        // Only the first call creates the handler and binds the database, so later calls never
        // register it again.
        if (instance == null) {
            instance = new CrashHandler();
            database = CacheDatabaseHelper.getInstance(context);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        // This runs on every call, so the preferences written at crash time go through the most
        // recently passed context.
        mContext = context;
    }

    /**
     * 实现 UncaughtExceptionHandler 接口中的方法。
     * 当有未捕获的异常发生时，系统会回调执行该方法。
     * 
     * @param thread - 报错的线程
     * @param ex     - 异常对象
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        Log.e("Acme_AcmeCrashHandler",
                "[uncaughtException]Find uncaught exception");

        // 打印一下异常信息，以便调试
        ex.printStackTrace();

        // If any put below throws, the remaining fields are skipped, but the partly filled object
        // is still saved. All the writes must finish before killProcess, which ends the process
        // without returning to the crashed thread.
        JSONObject crashInfo = new JSONObject();
        try {
            crashInfo.put("err_name", ex.toString());
            crashInfo.put("stack_trace", Log.getStackTraceString(ex));

            // The current time is formatted once and reused, so occur_time and scan_time always
            // match.
            String occurTime = AnalysisUtil.formatTime(System.
                    currentTimeMillis());
            crashInfo.put("occur_time", occurTime);
            // 扫描时记录与发生时相同
            crashInfo.put("scan_time", occurTime);

            String batch = AnalysisUtil.getPrefString(mContext,
                    "batch");
            crashInfo.put("batch", batch);
        } catch (Exception ex2) {
        }

        // 记录暂停时间
        AnalysisUtil.putLong(mContext, "latest_pause_time",
                System.currentTimeMillis());
        // 把崩溃信息保存到数据库
        database.saveEntry(new Record("crash",
                crashInfo.toString()));
        // 标记 isCrash 为 true
        AnalysisUtil.putBoolean(mContext, "isCrash", true);

        // 结束当前进程
        Process.killProcess(Process.myPid());
    }

}
