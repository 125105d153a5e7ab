package com.solvovia.itoumi.module.buy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.fragment.BuyDialogFragment;
import com.solvovia.itoumi.module.identify.IdentifyBondingActivity;

/**
 * Routing screen. It reads BuyParams from the "BuyParamBean" extra and either starts another
 * screen and finishes, or hosts a BuyDialogFragment in buyContainer.
 */
public class BuyActivity extends StatFragmentActivity {
    
    /**
     * Swipe-back stays off for this screen.
     */
    private final boolean swipeBackEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        setSwipeBackEnable(swipeBackEnabled);
        
        // The extra must be present. Without it, getBuyType() throws NullPointerException.
        BuyParams buyParams= (BuyParams) getIntent().getSerializableExtra("BuyParamBean");
        FragmentManager fm = getSupportFragmentManager();
        // The transaction is committed only in the fragment branches. The forwarding branches
        // leave it uncommitted.
        FragmentTransaction transaction = fm.beginTransaction();
        
        switch (buyParams.getBuyType()) {
            // Each forwarding branch finishes right after starting the next screen, so this screen
            // never stays on the back stack.
            case BUY_DAILY:
                //大丰收
                BuyDailyActivity.start(this, buyParams.getDailyProduct(), null, "buy_daily");
                finish();
                break;
            case BUY_ZERO:
                //零钱宝
                BuyZeroActivity.start(this, buyParams.getProduct(), null, "buy_zero");
                finish();
                break;
            case BONDING_BUY_DAILY:
                //绑卡
                IdentifyBondingActivity.startWithDailyProduct(this, buyParams.getDailyProduct());
                finish();
                break;
            case BONDING_BUY_ZERO:
                //绑卡
                IdentifyBondingActivity.startWithProduct(this, buyParams.getProduct());
                finish();
                break;
            case BUY_ABROAD_VIRTUAL:
                //境外定投
                BuyDialogFragment fragment1 = new BuyDialogFragment();
                Bundle b1 = new Bundle();
                b1.putSerializable("Buy_Type", BuyType.BUY_ABROAD_VIRTUAL);
                b1.putSerializable("BuyParamBean", buyParams);
                fragment1.setArguments(b1);
                transaction.replace(R.id.buyContainer, fragment1);
                transaction.commit();
                break;
            case BUY_ABROAD_VIRTUAL_DRAW:
                //境外提前满额
                BuyDialogFragment fragment2 = new BuyDialogFragment();
                Bundle b2 = new Bundle();
                b2.putSerializable("Buy_Type", BuyType.BUY_ABROAD_VIRTUAL_DRAW);
                b2.putSerializable("BuyParamBean", buyParams);
                fragment2.setArguments(b2);
                transaction.replace(R.id.buyContainer, fragment2);
                transaction.commit();
                break;
            case BUY_ABROAD_ONE_KEY_SELL:
                //境外一键卖出
                BuyDialogFragment fragment3 = new BuyDialogFragment();
                Bundle b3 = new Bundle();
                b3.putSerializable("Buy_Type", BuyType.BUY_ABROAD_ONE_KEY_SELL);
                b3.putSerializable("BuyParamBean", buyParams);
                fragment3.setArguments(b3);
                transaction.replace(R.id.buyContainer, fragment3);
                transaction.commit();
                break;
            case BUY_SET_MY_COMBINATION:
                //境外设定定投
                BuyDialogFragment fragment4 = new BuyDialogFragment();
                Bundle b4 = new Bundle();
                b4.putSerializable("Buy_Type", BuyType.BUY_SET_MY_COMBINATION);
                b4.putSerializable("BuyParamBean", buyParams);
                fragment4.setArguments(b4);
                transaction.replace(R.id.buyContainer, fragment4);
                transaction.commit();
                break;
            case BUY_TO_BUY_OR_TO_CHANGE:
                //增持或换仓
                BuyDialogFragment fragment5 = new BuyDialogFragment();
                Bundle b5 = new Bundle();
                b5.putSerializable("Buy_Type", BuyType.BUY_TO_BUY_OR_TO_CHANGE);
                b5.putSerializable("BuyParamBean", buyParams);
                fragment5.setArguments(b5);
                transaction.replace(R.id.buyContainer, fragment5);
                transaction.commit();
                break;
            // Any other type closes the screen without showing anything.
            default:
                finish();
                break;
        }
        
    }
}
