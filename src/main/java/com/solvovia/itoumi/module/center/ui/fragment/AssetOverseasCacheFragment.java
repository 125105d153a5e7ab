/*
 * Shows the overseas cash balance and the equity amount, each with a currency symbol. The caller
 * passes in data through setBean and then calls refresh. The currency comes from the static
 * AssetOverseasTotalFragment.isDollarMode flag, so this fragment follows the mode set by the total
 * fragment. The animated path converts the amounts by today's rate and updates the symbols. The
 * plain path writes two-decimal text directly.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinoto.ui.base.AbsBaseFragment;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasBean_V1;
import com.solvovia.itoumi.module.center.util.RateCalculator;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.ChangeTextView;

/**
 * 境外资产现金与权益金额
 */
public class AssetOverseasCacheFragment extends AbsBaseFragment {

    private TextView symbolView;
    private ChangeTextView abroadAmountView; //!< cacheBalance

    private TextView equitySymbolView;
    private ChangeTextView equityAmountView;

    /**
     * Stays null until setBean is called. While it is null, both refresh paths leave the views
     * untouched.
     */
    private AssetOverseasBean_V1 bean = null;

    /**
     * The text first goes through the ChangeTextView roll animation. If that throws for any
     * reason, the text is set directly, so the value is still shown.
     */
    private void setAnimatedText(ChangeTextView view, String text) {
        try {
            view.setChangeText(text).start();
        }
        catch (Exception e) {
            view.setText(text);
        }
    }

    private void bindListeners() {
        // Only the equity view gets an animation-end listener. The cash view's animation has no
        // end callback here.
        equityAmountView.setOnAnimationEndListener(new CacheRollFinishListener(this));
    }

    private void findViews() {
        symbolView = (TextView) mViewGroup.findViewById(R.id.asset_foreign_stock_symbol);
        abroadAmountView = (ChangeTextView)mViewGroup.findViewById(R.id.abroad_cash_amount_text);
        equitySymbolView = (TextView) mViewGroup.findViewById(R.id.asset_asset_cacheMoney_symbol);
        equityAmountView = (ChangeTextView)mViewGroup.findViewById(R.id.abroad_equity_amount_text);

    }

    private void refreshConvertedValues() {
        if (bean != null) {
            // isDollarMode belongs to AssetOverseasTotalFragment and is static, so switching
            // currency there changes what this fragment shows the next time it refreshes.
            if (AssetOverseasTotalFragment.isDollarMode) {
                symbolView.setText("$");
                setAnimatedText(abroadAmountView, bean.getAbroadAccount());
                equitySymbolView.setText("$");
                setAnimatedText(equityAmountView, bean.getEquityValue());
            }
            else {
                symbolView.setText("￥");
                // applyRate is called with inverse false. For example, an amount of "100" at a
                // rate of "6.5" multiplies to "650.00", while a rate below 1 such as "0.5" divides
                // to give "200.00".
                String converted = RateCalculator.applyRate(bean.getAbroadAccount(), bean.getTodayRate(), false);
                setAnimatedText(abroadAmountView, converted);
                equitySymbolView.setText("￥");
                converted = RateCalculator.applyRate(bean.getEquityValue(), bean.getTodayRate(), false);
                setAnimatedText(equityAmountView, converted);
            }
        }
    }

    public ChangeTextView getEquityAmountView() {
        return equityAmountView;
    }


    public void setBean(AssetOverseasBean_V1 bean) {
        this.bean = bean;
    }

    /**
     * 每次点击切换汇率的数据刷新
     */
    public void refresh(boolean isAnim) {
        // With animation, the amounts and symbols follow the current currency mode. Without
        // animation, the raw amounts are formatted to two decimals and neither the mode nor the
        // symbols are touched.
        if (isAnim) {
            refreshConvertedValues();
        }
        else if (bean != null) {
            abroadAmountView.setText(WanAmountFormat.formatTwoDecimalsText(bean.getAbroadAccount()));
            equityAmountView.setText(WanAmountFormat.formatTwoDecimalsText(bean.getEquityValue()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null)
            return null;
        // The views are inflated and looked up only once. Later onCreateView calls reuse
        // mViewGroup and keep the listener already bound.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.ui_overseas_asset_money, null);
            findViews();
            bindListeners();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
