package cn.com.prinoto.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat's callback screen: WeChat opens it when the user comes back from a share or log-in. It has
 * no view of its own; the outcome reaches the app through the share SDK's listener, so it closes at
 * once.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
