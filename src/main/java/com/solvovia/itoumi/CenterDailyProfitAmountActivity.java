/*
 * Shows a list of daily profit records for the signed-in investor, opened through start() with a
 * DailyAssetList passed as a serializable extra. onCreate binds the views, attaches the click and
 * pull-to-refresh listeners, reads the extra and builds the adapter, shows the ll_no_network
 * layout and sends the first request. HttpTask is given profitLoader, which works on profitData
 * and dataHolder, and handler to receive the result. setCrashHandler then copies profitData into
 * displayData and binds it to the list together with the passed DailyAssetList.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.DailyProfitAdapter;
import com.solvovia.itoumi.bean.DailyAssetList;
import com.solvovia.itoumi.bean.DailyProfitData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.loader.DailyProfitLoader;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;
import com.solvovia.itoumi.widget.custom.typefaces.CustomTextView;

import java.util.ArrayList;

/**
 * 日收益列表页面
 */
public class CenterDailyProfitAmountActivity extends BaseActivity {

    LinearLayout topLayout;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    CustomTextView titleView;
    boolean canLoad = true;//是否可以请求

    private TextView emptyView;
    private ImageView infoIcon;
    private DailyProfitAdapter adapter;
    /**
     * Set from the intent extra in checkUnlock and passed to the adapter with every refreshed
     * list; it stays null when the extra is absent.
     */
    private DailyAssetList listBean = null; //数据bean

    //加载
    private DailyProfitData profitData = new DailyProfitData();
    /**
     * Holds the copy the adapter shows, kept apart from profitData so that clearing profitData for
     * a new request does not empty the list on screen.
     */
    private DailyProfitData displayData = new DailyProfitData();
    ResponseData dataHolder = new ResponseData();
    /**
     * Field initializers run in textual order, so profitData and dataHolder already exist when the
     * loader receives them as the objects it works on.
     */
    private DailyProfitLoader profitLoader = new DailyProfitLoader(profitData, dataHolder);

    /**
     * 显示我的收益页面
     *
     * @param context      上下文
     * @param centerDailyListBean 上级页面的数据
     */
    public static void start(Context context, DailyAssetList centerDailyListBean) {
        Intent intent = new Intent(context, CenterDailyProfitAmountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("centerDailyListBean", centerDailyListBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 请求成功，刷新列表
     */
    final void setCrashHandler() {
        // Shallow copy: displayData gets its own ArrayList instance, so the clear() at the start
        // of the next logScreenMetrics does not touch the list the adapter shows, though the
        // record objects are shared.
        ArrayList mList = (ArrayList) profitData.getList().clone();
        String startID = profitData.getStartId();//请求到的startID

        //判断list大小
        if (profitData.getList().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        //显示bean
        displayData.setList(mList);
        displayData.setStartId(startID);
        adapter.setData(displayData.getList(), listBean);
        // Reattaching the adapter on every result makes the ListView rebuild its rows from the new
        // data.
        listView.setAdapter(adapter);

    }

    /**
     * 启动请求
     */
    final void logScreenMetrics() {
        // Entries from an earlier load are dropped before sending, so each request starts from an
        // empty list.
        profitData.getList().clear();
        String url = ApiUrls.getDailyProfitUrl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.addHeader("faceCode", "daily.queryUserProfit");
        requestParams.addHeader("interVersion", "1.0.4");
        requestParams.addParam("systemIdentify", "1");
        requestParams.addParam("investorNo", UserInfoUtils.getUserId(this));
        requestParams.addParam("prodType", "3");

        // startId is fixed at 1 with at most 30 records, so every call asks for the first page
        // again rather than a further one.
        requestParams.addParam("startId", "1");
        requestParams.addParam("maxRecords", "30");
        new HttpTask(url, requestParams.build(), profitLoader, handler).start();

    }

    //请求结果处理
    private Handler handler = new DailyProfitHandler(this);

    private void readIntent() {
        topLayout = (LinearLayout) this.findViewById(R.id.ll_no_network);
        infoIcon = (ImageView) this.findViewById(R.id.iv_info);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_profit);
        titleView = (CustomTextView) this.findViewById(R.id.tv_title);
        listView = (ListView) this.findViewById(R.id.lv_profit);
        emptyView = (TextView) this.findViewById(R.id.tv_empty);
    }

    private void checkUnlock() {
        // this.intent is inherited from BaseActivity; the adapter is created here, before any
        // result arrives to fill it.
        listBean = (DailyAssetList) this.intent
                .getSerializableExtra("centerDailyListBean");
        adapter = new DailyProfitAdapter(this);
    }

    private void recordBackgroundTime() {
        // Must run after readIntent, because the listeners are attached to the views it looks up.
        topLayout.setOnClickListener(new DailyProfitLayoutClickListener(this));
        infoIcon.setOnClickListener(new DailyProfitIconClickListener(this));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new DailyProfitRefreshListener(this));
    }

    @Override
    protected void initData() {
        // Starts the page and session tracking that onPause stops again.
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.center_daily_profit_details_activity);
        // Views must be bound first, since recordBackgroundTime attaches listeners to them and the
        // request result is shown in them.
        readIntent();
        recordBackgroundTime();
        checkUnlock();

        topLayout.setVisibility(View.VISIBLE);
        logScreenMetrics();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
