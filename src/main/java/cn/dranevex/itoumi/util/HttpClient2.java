package cn.dranevex.itoumi.util;

import android.content.Context;
import android.os.Bundle;

/**
 * 统计上报的异步请求，结果在主线程交给回调（失败时为null）
 */
public final class HttpClient2 {

    private HttpClient2() {
    }

    public static void post(Context context, String url, Bundle params, ResultCallback callback) {
        // RequestTask reads its parameters as a Bundle[], so the array is made as one.
        new RequestTask(context, true, url, callback).execute((Object[]) new Bundle[] {params});
    }
}
