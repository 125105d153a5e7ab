/*
 * Abstract Application base that keeps a static weak reference to itself, which getInstance()
 * returns. Subclasses report the project name and the test, debug and encryption flags. onCreate
 * runs the platform setup, then installs the crash handler.
 */
package cn.com.dravirex.base;

import android.app.Application;
import android.content.Context;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.LibConst;
import cn.dranevex.itoumi.analysis.CrashHandler;

import java.lang.ref.WeakReference;

/**
 * app的Application基类
 *
 */
public abstract class BaseApplication extends Application {

    private static final boolean DEBUG = false;
    private static final String TAG = LibConst.TAG + "BaseApplication";

    // 单例，用于全局获取Application单例对象
    private static WeakReference<BaseApplication> s_instance = null;

    // 公共函数
    public BaseApplication() {
        // Set in the constructor, so getInstance() works before onCreate(); the weak reference
        // does not keep the instance reachable by itself.
        s_instance = new WeakReference<BaseApplication>(this);
    }

    public static BaseApplication getInstance() {
        // Null if no instance was constructed yet or it has been collected.
        return (s_instance != null) ? s_instance.get() : null;
    }

    /**
     * 获取app文件目录
     */
    public String getAppDirName() {
        // Same fixed path for every subclass unless overridden.
        return LibAppConst.Path.APP_DATA_PATH;
    }

    /**
     * 获取工程名元素
     */
    public abstract String getProjectName();

    /**
     * 获取当前版本是否测试版
     */
    public abstract boolean isTest();

    /**
     * 获取当前版本是否调试版
     */
    public abstract boolean isDebug();

    /**
     * 获取当前暂存文件意义方式是否加密
     */
    public abstract boolean isEncrypt();

    /**
     * 继承函数：Application创建流程类时间处理函数
     */

    // 比Application.onCreate()更早执行的函数，测量Context创建的耗时
    @Override
    protected void attachBaseContext(Context base) {
        long startTime = System.currentTimeMillis();
        super.attachBaseContext(base);
        long elapse = System.currentTimeMillis() - startTime;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // 应用在内存中启动时执行的函数
    @Override
    public void onCreate() {
        super.onCreate();                   // 顺序：1
        // Runs after super.onCreate(), so the platform setup is complete before the crash handler
        // is installed.
        CrashHandler.init(this);    // 顺序：2
    }

}
