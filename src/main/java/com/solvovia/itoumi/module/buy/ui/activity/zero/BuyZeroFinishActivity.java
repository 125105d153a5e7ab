/*
 * Shows the purchase-complete screen opened after an order succeeds. It reads the BuyZeroInfoBean
 * extra, sets AssetManagementFragment_V3.needLoadData, and offers controls that close the screen
 * or call customer service. Back is swallowed, so the user leaves through those controls.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.Map;

public class BuyZeroFinishActivity extends BaseActivity {

    Map<String, String> extras = null;
    String shareLink;
    String shareImageUrl;
    String shareTitle;
    String shareContent;

    private BuyZeroInfoBean infoBean = null;

    private Button doneButton;
    private TextView orderText;
    private TextView contactText;

    private void initViewData() {
        // The key must match the one that start writes.
        infoBean = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");

        AssetManagementFragment_V3.needLoadData = true;
    }

    public static void start(Context context, BuyZeroInfoBean infoBean) {
        Intent intent = new Intent(context, BuyZeroFinishActivity.class);
        intent.putExtra("buyProductInfoBean", infoBean);
        context.startActivity(intent);
    }

    /**
     * The number dialed is the argument, not the one printed in the message; ACTION_CALL dials
     * directly and needs the CALL_PHONE permission.
     */
    final void showServiceDialog(final String phone) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle("是否拨打示例网客服电话");
        builder.setMessage("全国免费咨询电话：400-000-0000");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                startActivity(phoneIntent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void initViews() {
        doneButton = (Button) findViewById(R.id.btn_done);
        orderText = (TextView) findViewById(R.id.tv_order);
        contactText = (TextView) findViewById(R.id.tv_contact);
    }

    private void bindListeners() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order link, like the done button, only finishes this screen.
        orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact text itself, trimmed, is used as the phone number.
                showServiceDialog(contactText.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_buy_zero_finish);
        setTitleBarVisible(false);
        initViews();
        bindListeners();
        initViewData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so back does
        // nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
