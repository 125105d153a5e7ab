/*
 * Shows a fixed result page after a withdrawal, with a button that closes it and a link that
 * offers to dial the service line. onCreate finds the views in readIntent and then attaches
 * listeners in checkUnlock, which needs those fields; recordBackgroundTime does nothing. The back
 * key does not close the page.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

public class BuyGetCashFinishRealizeActivity extends BaseActivity {
    private TextView  titleText, tipText, resultText, serviceHotlineText, callServiceText;
    private Button confirmButton, backButton;

    public static void start(Context ctx) {
        Intent newIntent = new Intent(ctx, BuyGetCashFinishRealizeActivity.class);
        ctx.startActivity(newIntent);
    } 
    
    /**
     * After confirmation, opens the dialer with tel filled in through ACTION_DIAL, which leaves
     * placing the call to the user. The number in the message is a separate literal from tel, so
     * both must change together.
     */
    private void showServiceCallDialog(final String tel) {

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("是否拨打示例网客服电话");
        confirmDialog.setMessage("全国免费咨询电话：400-000-0000");
        confirmDialog.setPositiveButton("确定", new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.create().show();
    }

    /**
     * Finds the views; checkUnlock dereferences them, so this must run first.
     */
    private void readIntent() {
        serviceHotlineText = (TextView) findViewById(R.id.service_hotline);
        titleText = (TextView) findViewById(R.id.title);
        resultText = (TextView) findViewById(R.id.result_text);
        confirmButton = (Button) findViewById(R.id.confirm);
        backButton = (Button) findViewById(R.id.back);
        callServiceText = (TextView) findViewById(R.id.call_service);
        tipText = (TextView) findViewById(R.id.tip);
    }

    private void checkUnlock() {
        // The hotline text gets an empty listener, which makes it clickable but does nothing on
        // tap.
        serviceHotlineText.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                 finish();
            }
        });

        callServiceText.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Passes the same number that the dialog message shows.
                showServiceCallDialog("400-000-0000");
            }
        });
    }

    private void recordBackgroundTime() {

    } 
    
    @Override
    protected void initData() {
        PageTracker.onResume(this);
        SessionTracker.onPageStart(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_get_cash_finish_realize_layout);
        readIntent();
        checkUnlock();
        recordBackgroundTime();

    }

    // 监听Key_Back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent kEvent) {
        // Back is swallowed without calling super, so closing goes through the confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, kEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPageEnd(this);
    }
}
