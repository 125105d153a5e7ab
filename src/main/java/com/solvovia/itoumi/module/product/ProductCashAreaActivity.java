/*
 * Shows a paged list of cash-area products that the user can order with three sort buttons and
 * narrow with two groups of four filter buttons in a right-hand drawer. The sort and filter
 * options come from a header response. That response is first parsed from a JSON string in
 * SharedPreferences, and if that does not give response code "1" it is fetched from the server;
 * updateFilterLabels then puts the options on the buttons. List requests run on an
 * HttpRequestThread whose parser fills productListInfo, and updateProductList copies that into
 * displayListInfo for the adapter. While canRequest is false, no list request is sent, and every
 * list request reads the sort entry at selectedSortIndex, so header data must be applied before
 * any list request.
 */
package com.solvovia.itoumi.module.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.ProductCashAdapter;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListBean;
import com.solvovia.itoumi.bean_v2.ProductCashAreaListHeaderInfoBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.ProductCashAreaHeaderParser;
import com.solvovia.itoumi.request.ProductCashAreaListParser;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-private, and each listener and handler below is constructed with this
 * activity, which gives classes in the same package direct access to them.
 */
public class ProductCashAreaActivity extends BaseActivity {

    DrawerLayout drawerLayout;

    private Button screenResetButton;// 重置按钮
    private Button screenConfirmButton;// 确定按钮

    private ImageView filterIcon;

    Button sortButtonFirst;
    Button sortButtonSecond;
    Button sortButtonThird;
    LinearLayout sortContainer;
    TextView summaryText;
    ImageView arrowImage;

    SwipeRefreshLayout refreshLayout;
    LinearLayout loadingLayout;
    private ListView listView;
    private ProductCashAdapter adapter;

    boolean filterDirty = false;
    /**
     * Taken from the header in updateFilterLabels and sent unchanged as sortVersion in every list
     * request.
     */
    String sortVersion = "";// 排序版本号

    /**
     * Both list requests read orderField and orderDirection from this entry, so it must be smaller
     * than the sort list's size whenever a request is built.
     */
    int selectedSortIndex = 0;// 记录当前排序按钮的索引号，方便提交指定的参数进行数据请求
    /**
     * Chooses which value of the first filter group buildScreenFieldJson sends; for example, 2
     * sends the value of the entry whose name is shown on firstScreenValue3.
     */
    int firstScreenValueIndex = 0;// 记录被选中第一组筛选Button的Arr中的索引号
    int secondScreenValueIndex = 0;// 记录被选中第二组筛选Button的Arr中的索引号
    int pendingIndex = 0;
    int pendingCount = 0;
    /**
     * Set false just before a list request is sent; neither list method sends anything while it is
     * false.
     */
    boolean canRequest = true;// 执行请求时上锁，标志当前是否可以执行请求

    ProductCashAreaListHeaderInfoBean headerInfo = new ProductCashAreaListHeaderInfoBean();
    ErrorBean headerError = new ErrorBean();
    /**
     * Built with headerInfo and headerError, so results are read back from those two fields, as
     * loadFromCache does right after parsing.
     */
    private ProductCashAreaHeaderParser headerResponse = new ProductCashAreaHeaderParser(headerInfo, headerError);

    ProductCashAreaListBean productListInfo = new ProductCashAreaListBean();
    ProductCashAreaListBean displayListInfo = new ProductCashAreaListBean();// 显示在ListView上的bean
    ErrorBean listError = new ErrorBean();
    /**
     * Fills productListInfo and listError; that list is never handed to the adapter directly but
     * is copied in updateProductList.
     */
    private ProductCashAreaListParser listResponse = new ProductCashAreaListParser(productListInfo, listError);

    private TextView firstScreenTitle;
    Button firstScreenValue1;
    Button firstScreenValue2;
    Button firstScreenValue3;
    Button firstScreenValue4;

    private TextView secondScreenTitle;
    Button secondScreenValue1;
    Button secondScreenValue2;
    Button secondScreenValue3;
    Button secondScreenValue4;

    /**
     * Receives list responses; header responses go to headerHandler instead.
     */
    private Handler listHandler = new ProductCashAreaLoadHandler(this);

    /**
     * 从缓存取出数据，初始化界面
     */
    private void loadFromCache() {
        try {
            // 清除缓存数据
            headerInfo.getSortInfoList().clear();
            headerInfo.getScreenInfoList().clear();
            headerInfo.setSortVersion("");

            // Parses whatever saveSortAndFilter stored last; the beans were emptied just before,
            // so nothing from an earlier fill remains in them.
            headerResponse.parse(loadSortAndFilter());

            // Only response code "1" puts the cached options on the buttons; any other code
            // requests the header from the server instead, which also shows the loading cover.
            if (headerError.getRespCode().equals("1")) {
                updateFilterLabels();
            } else {
                dispatchRequest(2);
            }

        } catch (Exception e) {
            // An exception while parsing or checking the code only shows this toast; no header
            // request is sent from here in that case.
            Toast.makeText(this, "读取缓存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 列表请求
     *
     * @param event int 请求的页码
     */

    void requestProductList(int event) {
        // Sends the list request for page event, for example 3 for the third page of ten. It
        // builds the same body as dispatchRequest(1), but shows the load-more indicator instead of
        // the refresh spinner.
        if (canRequest) {
            canRequest = false;
            // The sort buttons and the filter opener stop taking taps and the drawer is locked
            // closed, so the sort and filter fields this request reads cannot be changed from the
            // screen while it runs.
            sortButtonThird.setClickable(false);
            sortButtonSecond.setClickable(false);
            sortButtonFirst.setClickable(false);
            sortContainer.setClickable(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            refreshLayout
                    .setLoading(true);
            String url = ApiUrls.getCashAreaListUrl();
            RequestBuilder builder = new RequestBuilder(this);
            builder.putHeader("faceCode", "cash.getCashAreaList");
            builder.putHeader("interVersion", "1.0.4");

            builder.putBodyString("numPerPage", "10");
            builder.putBodyString("pageNum", String.valueOf(event));
            // get throws IndexOutOfBoundsException if the sort list has fewer than
            // selectedSortIndex + 1 entries, as it does before any header is applied.
            builder.putBodyString("orderField", headerInfo.getSortInfoList().get(selectedSortIndex).getSortValue());
            builder.putBodyString("orderDirection", headerInfo.getSortInfoList().get(selectedSortIndex).getIsSort());
            builder.putBodyArray("screenField", buildScreenFieldJson());
            builder.putBodyString("sortVersion", sortVersion);

            // Page 1 and later pages use the same listResponse and listHandler, so they share one
            // parser and one result bean.
            HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), listResponse, listHandler);
            thread.start();
        }
    }

    /**
     * Stores the raw header JSON under the file and key that loadSortAndFilter reads, so a later
     * loadFromCache can show the options without a header request.
     */
    void saveSortAndFilter(String jsonResp) {
        SharedPreferences.Editor editor
                = this.getSharedPreferences(
                "CashAreaListSortAndFilter", Context.MODE_PRIVATE)
                .edit();

        editor.putString("SortAndFilter", jsonResp);

        editor.commit();
    }

    @Override
    protected void initData() {
        // This refreshes only when the header loading cover is hidden. The accumulated list is
        // then cleared, so page 1 replaces the old items instead of being appended to them, or
        // the header is asked for again while no sort options exist yet.
        if (loadingLayout.getVisibility() == View.GONE) {
            // The sort list is empty before any header is applied, and a page-1 request would then
            // find no entry at selectedSortIndex.
            if (headerInfo.getSortInfoList().isEmpty()) {
                dispatchRequest(2);
            } else {
                // 清除缓存数据
                productListInfo.getProductCashInfoList().clear();
                dispatchRequest(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open right-hand filter drawer, and it leaves the screen
        // only when the drawer is already shut.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_list_main);

        // Views are bound before listeners are set on them. The cache is read last because it
        // writes to those views and may show the loading cover.
        bindViews();
        // 设置事件监听
        bindListeners();
        loadFromCache();
    }

    /**
     * 1 刷新列表（第一页）
     * 2 请求排序与筛选的头部信息
     */
    void dispatchRequest(int what) {
        // Any value other than 1 or 2 does nothing. Case 1 differs from requestProductList only in
        // the fixed page number and the indicator it shows.
        switch (what) {
            case (1):
                if (canRequest) {
                    canRequest = false;
                    sortButtonThird.setClickable(false);
                    sortButtonSecond.setClickable(false);
                    sortButtonFirst.setClickable(false);
                    sortContainer.setClickable(false);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    refreshLayout.setRefreshing(true);
                    String url = ApiUrls.getCashAreaListUrl();
                    RequestBuilder builder = new RequestBuilder(this);
                    builder.putHeader("faceCode", "cash.getCashAreaList");
                    builder.putHeader("interVersion", "1.0.4");

                    builder.putBodyString("numPerPage", "10");
                    builder.putBodyString("pageNum", "1");
                    builder.putBodyString("orderField", headerInfo.getSortInfoList().get(selectedSortIndex).getSortValue());
                    builder.putBodyString("orderDirection", headerInfo.getSortInfoList().get(selectedSortIndex).getIsSort());
                    builder.putBodyArray("screenField", buildScreenFieldJson());
                    builder.putBodyString("sortVersion", sortVersion);

                    HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), listResponse, listHandler);
                    thread.start();
                }
                break;
            case (2): {
                // The header request has no canRequest guard and sends no body fields. initData
                // skips refreshing while the cover shown here is visible.
                loadingLayout.setVisibility(View.VISIBLE);
                String url = ApiUrls.getCashHeaderInfoUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "cash.cashHeaderInfo");
                builder.putHeader("interVersion", "1.0.4");
                // Header results go through headerResponse into headerInfo and headerError, the
                // same beans that loadFromCache fills from the cache.
                HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), headerResponse, headerHandler);
                thread.start();
                break;
            }
            default:
                break;
        }
    }

    /*
     * 绑定所有控件
     */
    private void bindViews() {
        // 侧滑菜单
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Each id must exist in cash_list_main, since every later method uses these fields without
        // null checks.
        firstScreenTitle = (TextView) findViewById(R.id.first_fliter_title);
        firstScreenValue1 = (Button) findViewById(R.id.first_filter_value_first);
        firstScreenValue2 = (Button) findViewById(R.id.first_filter_value_second);
        firstScreenValue3 = (Button) findViewById(R.id.first_filter_value_third);
        firstScreenValue4 = (Button) findViewById(R.id.first_filter_value_fourth);

        secondScreenTitle = (TextView) findViewById(R.id.second_fliter_title);
        secondScreenValue1 = (Button) findViewById(R.id.second_filter_value_first);
        secondScreenValue2 = (Button) findViewById(R.id.second_filter_value_second);
        secondScreenValue3 = (Button) findViewById(R.id.second_filter_value_third);
        secondScreenValue4 = (Button) findViewById(R.id.second_filter_value_fourth);

        screenResetButton = (Button) findViewById(R.id.filter_reset_button);
        screenConfirmButton = (Button) findViewById(R.id.filter_confirm_button);

        filterIcon = (ImageView) findViewById(R.id.open_filter_button);

        loadingLayout = (LinearLayout) findViewById(R.id.main_request_cover);

        sortButtonFirst = (Button) findViewById(R.id.first_sort_button);
        sortButtonSecond = (Button) findViewById(R.id.second_sort_button);
        sortButtonThird = (Button) findViewById(R.id.third_sort_button);

        sortContainer = (LinearLayout) findViewById(R.id.open_filter_layout);
        summaryText = (TextView) findViewById(R.id.open_filter_summary_text);
        arrowImage = (ImageView) findViewById(R.id.open_filter_arrow);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_cash_list_swipe);
        listView = (ListView) findViewById(R.id.activity_cash_list_swipetarget);

    }

    /**
     * 为所有需要控制的控件绑定监听
     */
    private void bindListeners() {

        // Each of the eight filter buttons gets its own listener class, and all of them are
        // constructed with this activity.
        firstScreenValue1.setOnClickListener(new ProductCashAreaFilterAllClickListener(ProductCashAreaActivity.this));

        firstScreenValue2.setOnClickListener(new ProductCashAreaFilterSecondClickListener(ProductCashAreaActivity.this));

        firstScreenValue3.setOnClickListener(new ProductCashAreaModeTwoListener(ProductCashAreaActivity.this));

        firstScreenValue4.setOnClickListener(new ProductCashAreaModeThreeListener(ProductCashAreaActivity.this));

        secondScreenValue1.setOnClickListener(new ProductCashAreaPeriodZeroListener(ProductCashAreaActivity.this));

        secondScreenValue2.setOnClickListener(new ProductCashAreaPeriodOneListener(ProductCashAreaActivity.this));

        secondScreenValue3.setOnClickListener(new ProductCashAreaPeriodTwoListener(ProductCashAreaActivity.this));

        secondScreenValue4.setOnClickListener(new ProductCashAreaPeriodThreeListener(ProductCashAreaActivity.this));

        screenResetButton.setOnClickListener(new ProductCashAreaResetListener(ProductCashAreaActivity.this));

        screenConfirmButton.setOnClickListener(new ProductCashAreaFilterConfirmListener(ProductCashAreaActivity.this));

        // setDrawerListener keeps a single listener, so this replaces any drawer listener set
        // before.
        drawerLayout.setDrawerListener(new ProductCashAreaDrawerClosedListener(ProductCashAreaActivity.this));

        sortButtonFirst.setOnClickListener(new ProductCashAreaFirstTabListener(ProductCashAreaActivity.this));

        sortButtonSecond.setOnClickListener(new ProductCashAreaSecondTabListener(ProductCashAreaActivity.this));

        sortButtonThird.setOnClickListener(new ProductCashAreaThirdTabListener(ProductCashAreaActivity.this));

        filterIcon.setOnClickListener(new ProductCashAreaBackClickListener(ProductCashAreaActivity.this));

        // Registering any click listener makes the cover clickable, so while it is visible it
        // takes taps instead of the views beneath it.
        loadingLayout.setOnClickListener(new ProductCashAreaNoOpClickListener(ProductCashAreaActivity.this));

        sortContainer.setOnClickListener(new ProductCashAreaOpenFilterListener(ProductCashAreaActivity.this));

        refreshLayout.setMode(RefreshMode.BOTH);

        // Pull-to-refresh and load-more get separate listener classes, both constructed with this
        // activity.
        refreshLayout.setOnRefreshListener(new ProductCashAreaRefreshListener(ProductCashAreaActivity.this));

        refreshLayout.setOnLoadListener(new ProductCashAreaLoadMoreListener(ProductCashAreaActivity.this));

        // The adapter is created here but is attached to the list only in updateProductList, when
        // a page-1 result arrives.
        adapter = new ProductCashAdapter(this);
        listView.setOnItemClickListener(new ProductCashAreaItemClickListener(ProductCashAreaActivity.this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the refresh spinner and hides the cover, and a hidden cover is
        // what initData needs before it refreshes.
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Declared after the methods, but field initializers still run during construction, so this is
     * set before onCreate.
     */
    private Handler headerHandler = new ProductCashAreaHandler(this);

    /*
     * 排序与筛选部分的界面操作
     */

    /**
     * 将请求到的列表数据复制到显示用的bean，并刷新ListView。
     */
    final void updateProductList() {
        // ArrayList.clone makes a new list that holds the same item objects. Later changes to
        // productListInfo's list, such as clearing it in initData, therefore do not alter the list
        // the adapter shows.
        ArrayList productsCopy = (ArrayList) productListInfo.getProductCashInfoList().clone();
        displayListInfo.setSortVersion(productListInfo.getSortVersion());
        displayListInfo.setNumPerPage(productListInfo.getNumPerPage());
        displayListInfo.setOrderDirection(productListInfo.getOrderDirection());
        displayListInfo.setOrderField(productListInfo.getOrderField());
        displayListInfo.setPageNum(productListInfo.getPageNum());
        displayListInfo.setTotalCount(productListInfo.getTotalCount());
        displayListInfo.setTotalPage(productListInfo.getTotalPage());
        displayListInfo.setProductCashInfoList(productsCopy);
        adapter.setProducts(displayListInfo.getProductCashInfoList());
        // A page-1 result reattaches the adapter, which rebuilds the list view from its first row.
        // Any later page only notifies the adapter, so the scroll position is kept while the
        // longer copy is shown.
        if (displayListInfo.getPageNum().equals("1")) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据头部信息更新排序按钮与筛选控件的文字，并记录排序版本号。
     */
    final void updateFilterLabels() {
        try {
            /* 排序部分的界面更新Label */
            if (headerInfo.getSortInfoList().get(0).getIsSort().equals("ASC")) {
                sortButtonFirst.setText(headerInfo.getSortInfoList().get(0).getSortName() + " ↑");
            } else if (headerInfo.getSortInfoList().get(0).getIsSort().equals("DESC")) {
                sortButtonFirst.setText(headerInfo.getSortInfoList().get(0).getSortName() + " ↓");
            }

            if (headerInfo.getSortInfoList().get(1).getIsSort().equals("ASC")) {
                sortButtonSecond.setText(headerInfo.getSortInfoList().get(1).getSortName() + " ↑");
            } else if (headerInfo.getSortInfoList().get(1).getIsSort().equals("DESC")) {
                sortButtonSecond.setText(headerInfo.getSortInfoList().get(1).getSortName() + " ↓");
            }

            if (headerInfo.getSortInfoList().get(2).getIsSort().equals("ASC")) {
                sortButtonThird.setText(headerInfo.getSortInfoList().get(2).getSortName() + " ↑");
            } else if (headerInfo.getSortInfoList().get(2).getIsSort().equals("DESC")) {
                sortButtonThird.setText(headerInfo.getSortInfoList().get(2).getSortName() + " ↓");
            }

            // Needs two filter groups with at least four values each. A shorter list throws, the
            // catch below stops labelling, and sortVersion keeps its old value because it is
            // assigned last.
            firstScreenTitle.setText(headerInfo.getScreenInfoList().get(0).getScreenTitle());
            firstScreenValue1.setText(headerInfo.getScreenInfoList().get(0).getScreenValueList().get(0).getName());
            firstScreenValue2.setText(headerInfo.getScreenInfoList().get(0).getScreenValueList().get(1).getName());
            firstScreenValue3.setText(headerInfo.getScreenInfoList().get(0).getScreenValueList().get(2).getName());
            firstScreenValue4.setText(headerInfo.getScreenInfoList().get(0).getScreenValueList().get(3).getName());

            secondScreenTitle.setText(headerInfo.getScreenInfoList().get(1).getScreenTitle());
            secondScreenValue1.setText(headerInfo.getScreenInfoList().get(1).getScreenValueList().get(0).getName());
            secondScreenValue2.setText(headerInfo.getScreenInfoList().get(1).getScreenValueList().get(1).getName());
            secondScreenValue3.setText(headerInfo.getScreenInfoList().get(1).getScreenValueList().get(2).getName());
            secondScreenValue4.setText(headerInfo.getScreenInfoList().get(1).getScreenValueList().get(3).getName());

            sortVersion = headerInfo.getSortVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives all four first-group buttons one shared text color; resetSecondScreenColors does the
     * same for the second group.
     */
    final void resetFirstScreenColors() {
        firstScreenValue1.setTextColor(Color.parseColor("#777a80"));
        firstScreenValue2.setTextColor(Color.parseColor("#777a80"));
        firstScreenValue3.setTextColor(Color.parseColor("#777a80"));
        firstScreenValue4.setTextColor(Color.parseColor("#777a80"));
    }

    final void resetSecondScreenColors() {
        secondScreenValue1.setTextColor(Color.parseColor("#777a80"));
        secondScreenValue2.setTextColor(Color.parseColor("#777a80"));
        secondScreenValue3.setTextColor(Color.parseColor("#777a80"));
        secondScreenValue4.setTextColor(Color.parseColor("#777a80"));
    }

    final void resetSortColors() {
        // The sort buttons share a text color that differs from the one used for the filter
        // buttons.
        sortButtonFirst.setTextColor(Color.parseColor("#A6ABB2"));
        sortButtonSecond.setTextColor(Color.parseColor("#A6ABB2"));
        sortButtonThird.setTextColor(Color.parseColor("#A6ABB2"));
    }

    /**
     * Reads the same file and key that saveSortAndFilter writes, with an empty string as the
     * default when nothing was saved.
     */
    private String loadSortAndFilter() {
        SharedPreferences sp = this.getSharedPreferences(
                "CashAreaListSortAndFilter", Context.MODE_PRIVATE);

        return sp.getString("SortAndFilter", "");
    }

    private JSONArray buildScreenFieldJson() {
        JSONArray array = new JSONArray();
        try {
            // One object is built per filter group, in list order. With indices 0 and 2 the result
            // is [{group 0 screenName, screenValue of its entry 0}, {group 1 screenName,
            // screenValue of its entry 2}]; a third group would get only screenName.
            for (int i = 0; i < headerInfo.getScreenInfoList().size(); i++) {
                JSONObject json = new JSONObject();
                json.put("screenName", headerInfo.getScreenInfoList().get(i).getScreenName());
                switch (i) {
                    case (0):
                        json.put("screenValue", headerInfo.getScreenInfoList().get(i).getScreenValueList().get(firstScreenValueIndex).getValue());
                        break;
                    case (1):
                        json.put("screenValue", headerInfo.getScreenInfoList().get(i).getScreenValueList().get(secondScreenValueIndex).getValue());
                        break;
                    default:
                        break;
                }
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

}
