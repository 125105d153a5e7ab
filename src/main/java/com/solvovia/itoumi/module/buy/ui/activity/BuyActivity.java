/*
 * Routes a purchase to the right screen based on the BuyParams passed in the intent under
 * "BuyParamBean". Daily, zero and card-binding types start another activity and finish this one at
 * once. The abroad and combination types instead host a BuyDialogFragment in this activity's
 * container, passing the buy type and the params as arguments. Any other type just finishes.
 */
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

public class BuyActivity extends StatFragmentActivity {
    
    /**
     * Passed to setSwipeBackEnable in onCreate, so swipe-back stays off for this screen.
     */
    private final boolean swipeBackEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        setSwipeBackEnable(swipeBackEnabled);
        
        // Callers must put a BuyParams under this key, because the switch reads its type without a
        // check.
        BuyParams buyParams= (BuyParams) getIntent().getSerializableExtra("BuyParamBean");
        FragmentManager fm = getSupportFragmentManager();
        // A transaction is begun for every type, but only the fragment branches commit it.
        FragmentTransaction transaction = fm.beginTransaction();
        
        switch (buyParams.getBuyType()) {
            // Redirect types start the target activity and then finish, so this empty host does
            // not stay on the back stack.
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
            // Card-binding types open identity bonding, passing the daily product or the plain
            // product to match the type.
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
            // Each fragment type builds a fresh BuyDialogFragment whose arguments hold its BuyType
            // constant under "Buy_Type" and the whole params under "BuyParamBean", then replaces
            // whatever sits in buyContainer. The activity stays open as the fragment's host.
            case BUY_ABROAD_VIRTUAL:
                //境外定投
                BuyDialogFragment virtualFragment = new BuyDialogFragment();
                Bundle virtualArgs = new Bundle();
                virtualArgs.putSerializable("Buy_Type", BuyType.BUY_ABROAD_VIRTUAL);
                virtualArgs.putSerializable("BuyParamBean", buyParams);
                virtualFragment.setArguments(virtualArgs);
                transaction.replace(R.id.buyContainer, virtualFragment);
                transaction.commit();
                break;
            case BUY_ABROAD_VIRTUAL_DRAW:
                //境外提前满额
                BuyDialogFragment virtualDrawFragment = new BuyDialogFragment();
                Bundle virtualDrawArgs = new Bundle();
                virtualDrawArgs.putSerializable("Buy_Type", BuyType.BUY_ABROAD_VIRTUAL_DRAW);
                virtualDrawArgs.putSerializable("BuyParamBean", buyParams);
                virtualDrawFragment.setArguments(virtualDrawArgs);
                transaction.replace(R.id.buyContainer, virtualDrawFragment);
                transaction.commit();
                break;
            case BUY_ABROAD_ONE_KEY_SELL:
                //境外一键卖出
                BuyDialogFragment oneKeySellFragment = new BuyDialogFragment();
                Bundle oneKeySellArgs = new Bundle();
                oneKeySellArgs.putSerializable("Buy_Type", BuyType.BUY_ABROAD_ONE_KEY_SELL);
                oneKeySellArgs.putSerializable("BuyParamBean", buyParams);
                oneKeySellFragment.setArguments(oneKeySellArgs);
                transaction.replace(R.id.buyContainer, oneKeySellFragment);
                transaction.commit();
                break;
            case BUY_SET_MY_COMBINATION:
                //境外设定定投
                BuyDialogFragment combinationFragment = new BuyDialogFragment();
                Bundle combinationArgs = new Bundle();
                combinationArgs.putSerializable("Buy_Type", BuyType.BUY_SET_MY_COMBINATION);
                combinationArgs.putSerializable("BuyParamBean", buyParams);
                combinationFragment.setArguments(combinationArgs);
                transaction.replace(R.id.buyContainer, combinationFragment);
                transaction.commit();
                break;
            case BUY_TO_BUY_OR_TO_CHANGE:
                //增持或换仓
                BuyDialogFragment buyOrChangeFragment = new BuyDialogFragment();
                Bundle buyOrChangeArgs = new Bundle();
                buyOrChangeArgs.putSerializable("Buy_Type", BuyType.BUY_TO_BUY_OR_TO_CHANGE);
                buyOrChangeArgs.putSerializable("BuyParamBean", buyParams);
                buyOrChangeFragment.setArguments(buyOrChangeArgs);
                transaction.replace(R.id.buyContainer, buyOrChangeFragment);
                transaction.commit();
                break;
            // A type with no matching screen closes the activity without showing anything.
            default:
                finish();
                break;
        }
        
    }
}
