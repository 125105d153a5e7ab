/*
 * Shows the overseas total balance, yesterday's earning and the accumulated earning, with a
 * currency switch between $ and ￥. The caller sets data through setData and then calls refresh.
 * refresh decides whether the switch is visible and writes the amounts, either animated or as
 * plain text. The static isDollarMode flag holds the current currency and is shared with
 * AssetOverseasCacheFragment. toggleCurrency flips that flag and rewrites the values, and it also
 * tells the parent through a callback passed in the fragment arguments. Amounts in ￥ are the $
 * amounts run through RateCalculator.applyRate with today's rate.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.taldelio.view.switchView.CurrencySwitch;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetOverseasBean_V1;
import com.solvovia.itoumi.module.center.util.RateCalculator;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.widget.ChangeTextView;

/**
 * 总额
 */
public class AssetOverseasTotalFragment extends AbsBaseFragment implements CurrencySwitch.OnCurrencySelectedChangeListener {

    public ChangeTextView abroadBalanceView;//总额
    private ChangeTextView yesterdayEarningView;//昨日收益
    public ChangeTextView earningView;//累计收益
    CurrencySwitch currencySwitch;


    public TextView abroadSymbolView;
    private TextView yesterdaySymbolView;
    public TextView earningSymbolView;


    /**
     * setAmountText sets this to true. While it is true, onCurrencySelectedChanged ignores
     * selection changes.
     */
    boolean suppressSwitch = false;

    private AssetOverseasBean_V1 data = null;
    /**
     * When this is true, raw amounts are shown with "$". When it is false, the amounts are
     * converted by the bean's today rate and shown with "￥".
     */
    public static boolean isDollarMode = true;

    /**
     * The total balance view uses the spannable variants both for the animation and for the
     * fallback, and the other views use plain text. The finally block runs even when the animation
     * throws, so every call sets suppressSwitch and stops the switch from being clicked.
     */
    private void setAmountText(ChangeTextView view, String text) {
        try {
            if (view == abroadBalanceView)
                view.setChangeText(text).startSpannable();
            else
                view.setChangeText(text).start();
        }
        catch (Exception e) {
            if (view == abroadBalanceView) {
                view.setSpannableText(text);
            }
            else {
                view.setText(text);
            }
        }
        finally {
            suppressSwitch = true;
            currencySwitch.setCanSwitch(false);
        }
    }

    private void bindListeners() {
        // Only the total balance view has an animation-end listener, which is
        // AssetOverseasTotalRollFinishListener.
        abroadBalanceView.setOnAnimationEndListener(new AssetOverseasTotalRollFinishListener(this));
    }

    private void findViews() {

        abroadBalanceView = (ChangeTextView) mViewGroup.findViewById(R.id.asset_overseas_total_balance);
        abroadSymbolView = (TextView) mViewGroup.findViewById(R.id.asset_overseas_total_balance_symbol);

        yesterdayEarningView = (ChangeTextView) mViewGroup.findViewById(R.id.asset_overseas_yesterday_earning);
        yesterdaySymbolView = (TextView) mViewGroup.findViewById(R.id.asset_overseas_yesterday_earning_symbol);

        earningView = (ChangeTextView) mViewGroup.findViewById(R.id.asset_overseas_earning);
        earningSymbolView = (TextView) mViewGroup.findViewById(R.id.asset_overseas_earning_symbol);

        currencySwitch = (CurrencySwitch) mViewGroup.findViewById(R.id.currency_switch);
        // Selection 1 stands for $ and 0 for ￥, as in toggleCurrency; the selection and symbols
        // follow the current mode.
        currencySwitch.setCurrencySelected(isDollarMode ? 1 : 0);
        // Only the ￥ case sets symbols here. In dollar mode the symbol views keep the text that
        // comes from the layout.
        if (!isDollarMode) {
            abroadSymbolView.setText("￥");
            yesterdaySymbolView.setText("￥");
            earningSymbolView.setText("￥");
        }
        currencySwitch.setOnCurrencySelectedChangeListener(this);
        currencySwitch.setCanSwitch(false);//点击按钮不会翻转
        currencySwitch.enableSymbolDisplay(true);
    }

    /**
     * 设置额度
     */
    private void refreshValues() {

        // Without data nothing is written, and the switch stays as it was.
        if (null == data)
            return;

        if (isDollarMode) {
            setAmountText(abroadBalanceView, data.getAbroadBalance());
            setAmountText(yesterdayEarningView, data.getYesterdayEarning());
            setAmountText(earningView, data.getEarning());
        }
        else {
            // Each amount is converted separately at the same rate. For example, with a rate of
            // "6.5", a balance of "200" becomes "1300.00".
            String converted = RateCalculator.applyRate(data.getAbroadBalance(), data.getTodayRate(), false);
            setAmountText(abroadBalanceView, converted);

            converted=RateCalculator.applyRate(data.getYesterdayEarning(), data.getTodayRate(), false);
            setAmountText(yesterdayEarningView, converted);

            converted = RateCalculator.applyRate(data.getEarning(), data.getTodayRate(), false);
            setAmountText(earningView, converted);
        }
    }

    public ChangeTextView getAbroadBalanceView() {
        return abroadBalanceView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null)
            return null;
        if (mViewGroup == null) {
            // Passing the container with false gives the layout params of the parent, but the view
            // is not attached at this point.
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.ui_overseas_asset_sum, container, false);
            findViews();
            // The balance shows "0.00" as placeholder text until refresh writes real data.
            abroadBalanceView.setSpannableText("0.00");
            bindListeners();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setData(AssetOverseasBean_V1 data) {
        this.data = data;
    }

    /**
     * 切换汇率的时候，显示哪种汇率
     * isAnim :是否播放动画
     */
    public void refresh(boolean isAnim) {

        if (data != null) {
            String abroadBalance = data.getAbroadBalance();//总额
            String earning = data.getEarning();//累计收益
            String yesterdayEarning = data.getYesterdayEarning();
            // The switch is hidden only when all three amounts are present and parse to 0. For
            // example, "0", "0.00" and "0" hide it, while an earning of "3.2" or a null balance
            // shows it. A value that is not a number makes parseFloat throw NumberFormatException.
            if (abroadBalance == null || Float.parseFloat(abroadBalance) != 0
                    || earning == null || Float.parseFloat(earning) != 0
                    || null == currencySwitch
                    || yesterdayEarning == null || Float.parseFloat(yesterdayEarning) != 0
                    )
                currencySwitch.setVisibility(View.VISIBLE);
            else
                currencySwitch.setVisibility(View.INVISIBLE);

        }

        // The animated path goes through setAmountText, which also locks the switch. The plain
        // path writes two-decimal text in the current currency and leaves the switch and the
        // symbols as they are.
        if (isAnim) {
            refreshValues();
        }
        else if (null != data) {

            abroadBalanceView.setSpannableText(WanAmountFormat.formatTwoDecimalsText(isDollarMode ? data.getAbroadBalance() : RateCalculator.applyRate(data.getAbroadBalance(), data.getTodayRate(), false)));
            yesterdayEarningView.setText(WanAmountFormat.formatTwoDecimalsText(isDollarMode ? data.getYesterdayEarning() : RateCalculator.applyRate(data.getYesterdayEarning(), data.getTodayRate(), false)));
            earningView.setText(WanAmountFormat.formatTwoDecimalsText(isDollarMode ? data.getEarning() : RateCalculator.applyRate(data.getEarning(), data.getTodayRate(), false)));
        }
    }

    @Override
    public void onCurrencySelectedChanged(CurrencySwitch currencySwitch,
                                          int currencyId) {
        // Once any amount has been animated, selection changes from the switch no longer reach
        // toggleCurrency.
        if (suppressSwitch)
            return;

        toggleCurrency();
    }

    private void toggleCurrency() {
        // The callback is read as a Parcelable stored under "changeCurrency" in the arguments. It
        // receives the currency that is about to be selected, true for $, and it is called before
        // the local flag flips and only when data is set.
        AssetOverseasProductFragment_V2.ChangeCurrencyCallBack currencyCallback = (AssetOverseasProductFragment_V2.ChangeCurrencyCallBack) this.getArguments().getParcelable("changeCurrency");

        if (null != currencyCallback && null != data) {
            currencyCallback.onChangeCurrency(!isDollarMode);
        }
        // When data is null, neither branch changes anything, so isDollarMode and the switch stay
        // as they are.
        if (isDollarMode) {//切换为￥
            if (null != data) {
                // This path formats with MoneyFormat, whereas refresh formats with
                // WanAmountFormat.formatTwoDecimalsText.
                abroadBalanceView.setSpannableText(MoneyFormat.formatMoneyText(RateCalculator.applyRate(data.getAbroadBalance(), data.getTodayRate(), false)));
                yesterdayEarningView.setText(MoneyFormat.formatMoneyText(RateCalculator.applyRate(data.getYesterdayEarning(), data.getTodayRate(), false)));
                earningView.setText(MoneyFormat.formatMoneyText(String.valueOf(RateCalculator.applyRate(data.getEarning(), data.getTodayRate(), false))));
                currencySwitch.setCurrencySelected(0);

                abroadSymbolView.setText("￥");
                abroadSymbolView.setTextColor(getResources().getColor(R.color.fd_text_green_color));
                yesterdaySymbolView.setText("￥");
                earningSymbolView.setText("￥");

                // The flag flips only after the views have been rewritten. Until then, code that
                // reads isDollarMode still sees the old mode.
                isDollarMode = false;
            }
        }
        else {//计算方式变为$

            if (null != data) {
                // Going back to $ shows the stored amounts directly, without any conversion.
                abroadBalanceView.setSpannableText(MoneyFormat.formatMoneyText(data.getAbroadBalance()));
                yesterdayEarningView.setText(MoneyFormat.formatMoneyText(data.getYesterdayEarning()));
                earningView.setText(MoneyFormat.formatMoneyText(data.getEarning()));
                currencySwitch.setCurrencySelected(1);

                abroadSymbolView.setText("$");
                abroadSymbolView.setTextColor(getResources().getColor(R.color.fd_text_green_color));
                yesterdaySymbolView.setText("$");
                earningSymbolView.setText("$");
                isDollarMode = true;
            }
        }
    }

}
