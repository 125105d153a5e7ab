package com.solvovia.itoumi.module.registerdw.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvovia.itoumi.R;

public class ActivityLauncher {

    /**
     * 启动Activity, 带返回结果
     * 
     * @param from 源activity
     * @param to 要启动的Activity
     * @param extras 附加参数，可为空
     * @param requestCode 请求码
     * @param isFinish 是否finish掉源activity
     */
	public static void startActivityWithResult(Activity from, Intent to, Bundle extras,
            int requestCode, boolean isFinish) {
	    // Extras are merged into the caller's Intent, so that Intent is modified.
	    if(extras != null)  to.putExtras(extras);
		from.startActivityForResult(to, requestCode);
		if (isFinish) {
			from.finish();
		}
		// Called after startActivityForResult and finish so the slide animation applies to this
		// transition. With isFinish true, the source activity is gone when the result arrives.
		from.overridePendingTransition(R.anim.castle_slide_in_right,
				R.anim.castle_slide_out_left);
	}
	
}
