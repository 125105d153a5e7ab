/*
 * Shows a paged list of cash-area products with three sort buttons and a drawer of two filter
 * groups, four options each. The constructor links each parser to the beans it fills (the header
 * parser to filterState and cacheInfo, the list parser to cashAreaList and listCacheInfo) and
 * creates the handlers that receive HttpTask results. onCreate binds views, then attaches
 * listeners, then reads the saved sort and filter JSON. A cache status of "1" labels the buttons
 * from that JSON; any other status requests the header from the server. List requests carry the
 * chosen sort option, the selected filter values and sortVersion. Each request clears canRequest
 * and locks the sort controls and drawer, so a second request cannot start until something sets
 * canRequest back to true.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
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

import com.solvovia.itoumi.adapter.CashAreaAdapter;
import com.solvovia.itoumi.bean.CashAreaFilterState;
import com.solvovia.itoumi.bean.CashAreaList;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.CashAreaHeaderParser;
import com.solvovia.itoumi.parser.CashAreaListParser;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.util.tracking.PageTracker;
import com.solvovia.itoumi.widget.custom.refresh.RefreshMode;
import com.solvovia.itoumi.widget.custom.refresh.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金区
 */
public class ProductCashAreaActivity extends BaseActivity {

    //网络数据
    CashAreaFilterState filterState;
    /**
     * Filled by headerParser with the status of the last header parse; readIntent labels the
     * buttons from the cache only when its status is "1".
     */
    ResponseData cacheInfo;
    private CashAreaHeaderParser headerParser;
    /**
     * The object listParser writes each page into; the adapter never reads it directly, only the
     * copy made in setCrashHandler.
     */
    CashAreaList cashAreaList;
    /**
     * The snapshot that setCrashHandler builds from cashAreaList and hands to the adapter.
     */
    CashAreaList sortedCashAreaList;
    ResponseData listCacheInfo;
    private CashAreaListParser listParser;

    //handler
    private Handler listHandler;
    private Handler headerHandler;

    SwipeRefreshLayout refreshLayout;

    private ListView productList;
    private CashAreaAdapter cashAreaAdapter;
    private Button resetButton;
    private Button confirmButton;
    DrawerLayout drawerLayout;
    private ImageView drawerButton;
    //筛选栏部分
    Button sortButtonTwo;
    Button sortButtonOne;
    Button sortButtonThree;
    LinearLayout screenLayout;
    TextView hintText;
    ImageView arrowImage;

    private TextView groupOneTitle;
    Button groupOneOption1;
    Button groupOneOption2;
    Button groupOneOption3;
    Button groupOneOption4;

    private TextView groupTwoTitle;
    Button groupTwoOption1;
    Button groupTwoOption2;
    Button groupTwoOption3;
    Button groupTwoOption4;

    LinearLayout loadingLayout;

    boolean dataLoaded = false;
    /**
     * Copied from filterState at the end of logScreenMetrics and sent with every list request, so
     * it stays empty until a header has been applied without error.
     */
    String sortVersion = "";
    /**
     * Index into filterState's sort options that picks orderField and orderDirection; it must be
     * below the option count or building a list request throws.
     */
    int sortIndex = 0;
    /**
     * Index of the chosen option in filter group 0, read by buildScreenField; with four option
     * buttons the expected range is 0 to 3.
     */
    int groupOneSelected = 0;
    /**
     * Same as groupOneSelected, for filter group 1.
     */
    int groupTwoSelected = 0;


    int currentPage = 0;
    int pageCount = 0;

    /**
     * Guards both list-request paths; it is set to false before each request is sent, and nothing
     * in this class sets it back.
     */
    boolean canRequest = true;

    /**
     * When the loading overlay is hidden (onPause always hides it), the current items are dropped
     * and page 1 is requested again, or the sort and filter headers are requested when no sort
     * options exist yet. While the overlay is visible, nothing is reloaded here.
     */
    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);

        if (loadingLayout.getVisibility() == View.GONE) {

            if (filterState.getSortOptions().isEmpty()) {
                loadData(2);
            } else {
                cashAreaList.getItems().clear();
                loadData(1);
            }

        }

    }


    /**
     * The parsers keep references to the beans created here and write results into them, so these
     * fields must not be reassigned later or parsed data would land in objects the activity no
     * longer reads.
     */
    public ProductCashAreaActivity() {
        //筛选与排序数据
        filterState = new CashAreaFilterState();
        cacheInfo = new ResponseData();
        headerParser = new CashAreaHeaderParser(filterState, cacheInfo);
        //列表解析器相关
        cashAreaList = new CashAreaList();
        sortedCashAreaList = new CashAreaList();
        listCacheInfo = new ResponseData();
        listParser = new CashAreaListParser(cashAreaList, listCacheInfo);
        listHandler = new CashAreaListHandler(this);
        headerHandler = new CashAreaHeaderHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_area);

        // Order matters: views must be bound before listeners are attached. readIntent may show
        // loadingLayout or set button texts, so it runs last.
        checkUnlock();

        recordBackgroundTime();

        readIntent();
    }

    /**
     * 监听手机返回键
     */
    @Override
    public void onBackPressed() {

        // An open right-hand filter drawer is closed first; only a second back press leaves the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
        // Stopping the refresh spinner and hiding the overlay here means the visibility check in
        // initData passes on return, so the list is reloaded then.
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ProductCashAreaActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requests page `page` with the same parameters as loadData(1), but shows the load-more
     * indicator (setLoading) rather than the pull-down one. It needs header data already loaded,
     * since it indexes the sort options by sortIndex.
     */
    private void loadPage(int page) {
        if (canRequest) {
            canRequest = false;
            sortButtonThree.setClickable(false);
            sortButtonOne.setClickable(false);
            sortButtonTwo.setClickable(false);
            screenLayout.setClickable(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            refreshLayout.setLoading(true);
            String url = ApiUrls.cashAreaListUrl();
            RequestParams params = new RequestParams(this);

            params.put("faceCode", "cash.getCashAreaList");
            // Page size is fixed at ten items.
            params.putString("numPerPage", "10");
            params.putString("pageNum", String.valueOf(page));
            params.putString("orderField", filterState.getSortOptions().get(sortIndex).getOrderField());
            params.putString("orderDirection", filterState.getSortOptions().get(sortIndex).getOrderDirection());
            params.put("screenField", buildScreenField());
            params.putString("sortVersion", sortVersion);

            HttpTask task = new HttpTask(url, params.toQueryString(), listParser, listHandler);
            task.start();
        }

    }

    /**
     * 保存排序与筛选信息
     */
    private void saveSortAndFilter(String jsonHeaders) {
        // Mode 0 is MODE_PRIVATE. The file name and key match readSavedSortAndFilter, and commit
        // writes synchronously before returning.
        SharedPreferences sp = getSharedPreferences("CashAreaListSortAndFilter", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SortAndFilter", jsonHeaders);
        editor.commit();
    }


    // 1：刷新列表第一页，2：请求排序与筛选信息
    final void loadData(int mode) {
        // Mode 2 shows the loading overlay and fetches sort and filter definitions. Mode 1 fetches
        // page 1 of the list. Any other value does nothing.
        switch (mode) {
            case 2:
                // A visible overlay also stops initData from starting another reload while this
                // request is pending.
                loadingLayout.setVisibility(View.VISIBLE);
                String url = ApiUrls.cashHeaderUrl();
                RequestParams params = new RequestParams(this);
                params.put("faceCode", "cash.cashHeaderInfo");
                HttpTask task = new HttpTask(url, params.toQueryString(), headerParser, headerHandler);
                task.start();
                break;

            case 1:
                if (canRequest) {
                    canRequest = false;
                    sortButtonThree.setClickable(false);
                    sortButtonOne.setClickable(false);
                    sortButtonTwo.setClickable(false);
                    screenLayout.setClickable(false);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    // Page 1 uses the pull-down refresh indicator, unlike loadPage, which uses the
                    // load-more one.
                    refreshLayout.setRefreshing(true);
                    String listUrl = ApiUrls.cashAreaListUrl();
                    RequestParams listParams = new RequestParams(this);

                    listParams.put("faceCode", "cash.getCashAreaList");
                    listParams.putString("numPerPage", "10");
                    listParams.putString("pageNum", "1");
                    listParams.putString("orderField", filterState.getSortOptions().get(sortIndex).getOrderField());
                    listParams.putString("orderDirection", filterState.getSortOptions().get(sortIndex).getOrderDirection());
                    listParams.put("screenField", buildScreenField());
                    listParams.putString("sortVersion", sortVersion);

                    HttpTask listTask = new HttpTask(listUrl, listParams.toQueryString(), listParser, listHandler);
                    listTask.start();
                }

                break;
        }


    }

    /**
     * Clears the sort options, filter groups and version, then gives the stored JSON to
     * headerParser. When nothing has been saved, getString returns its default of "". Any
     * exception thrown while parsing or checking the status shows the toast, and no header request
     * is made in that case.
     */
    private void readIntent() {
        try {
            filterState.getSortOptions().clear();
            filterState.getScreenGroups().clear();
            filterState.setSortVersion("");
            headerParser.setCache(readSavedSortAndFilter());
            if (cacheInfo.getStatus().equals("1")) {

                // Only the cached header status is checked here; the list itself is requested from
                // initData once the activity resumes.
                logScreenMetrics();
            } else {
                loadData(2);
            }
        } catch (Exception ex) {
            Toast.makeText(this, "读取缓存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only binds views; listeners are attached in recordBackgroundTime, which depends on every
     * field set here.
     */
    private void checkUnlock() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        groupOneTitle = (TextView) findViewById(R.id.screen_group_one_title);
        groupOneOption1 = (Button) findViewById(R.id.group_one_btn_one);
        groupOneOption2 = (Button) findViewById(R.id.group_one_btn_two);
        groupOneOption3 = (Button) findViewById(R.id.group_one_btn_three);
        groupOneOption4 = (Button) findViewById(R.id.group_one_btn_four);

        groupTwoTitle = (TextView) findViewById(R.id.screen_group_two_title);
        groupTwoOption1 = (Button) findViewById(R.id.group_two_btn_one);
        groupTwoOption2 = (Button) findViewById(R.id.group_two_btn_two);
        groupTwoOption3 = (Button) findViewById(R.id.group_two_btn_three);
        groupTwoOption4 = (Button) findViewById(R.id.group_two_btn_four);

        resetButton = (Button) findViewById(R.id.reset);
        confirmButton = (Button) findViewById(R.id.confirm);

        drawerButton = (ImageView) findViewById(R.id.cash_area_drawer);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_indicator_layout);

        // The field sortButtonTwo holds the first sort button (cash_area_sort_one) and
        // sortButtonOne the second. logScreenMetrics labels sortButtonTwo from sort option 0 and
        // sortButtonOne from option 1 to match.
        sortButtonTwo = (Button) findViewById(R.id.cash_area_sort_one);

        sortButtonOne = (Button) findViewById(R.id.cash_area_sort_two);

        sortButtonThree = (Button) findViewById(R.id.cash_area_sort_three);

        screenLayout = (LinearLayout) findViewById(R.id.cash_area_screen_layout);

        hintText = (TextView) findViewById(R.id.cash_area_screen_hint);

        arrowImage = (ImageView) findViewById(R.id.cash_area_screen_arrow);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.cash_area_swipe_refresh_layout);

        productList = (ListView) findViewById(R.id.cash_area_list);

    }

    /**
     * Each listener receives this activity so that it can read and change the selection fields and
     * call loadData or loadPage.
     */
    private void recordBackgroundTime() {

        groupOneOption1.setOnClickListener(new CashGroupOneOption1Listener(this));

        groupOneOption2.setOnClickListener(new CashGroupOneOption2Listener(this));


        groupOneOption3.setOnClickListener(new CashGroupOneOption3Listener(this));

        groupOneOption4.setOnClickListener(new CashGroupOneOption4Listener(this));


        groupTwoOption1.setOnClickListener(new CashGroupTwoOption1Listener(this));


        groupTwoOption2.setOnClickListener(new CashGroupTwoOption2Listener(this));


        groupTwoOption3.setOnClickListener(new CashGroupTwoOption3Listener(this));


        groupTwoOption4.setOnClickListener(new CashGroupTwoOption4Listener(this));


        resetButton.setOnClickListener(new ResetFilterListener(this));

        confirmButton.setOnClickListener(new ConfirmFilterListener(this));


        drawerLayout.setDrawerListener(new DrawerStateListener(this));


        // SortButtonOneListener goes on the first on-screen button (sortButtonTwo), and
        // SortButtonTwoListener on the second.
        sortButtonTwo.setOnClickListener(new SortButtonOneListener(this));


        sortButtonOne.setOnClickListener(new SortButtonTwoListener(this));


        sortButtonThree.setOnClickListener(new SortButtonThreeListener(this));


        drawerButton.setOnClickListener(new DrawerOpenListener(this));


        loadingLayout.setOnClickListener(new HeaderLayoutListener(this));


        screenLayout.setOnClickListener(new ScreenLayoutListener(this));


        // BOTH enables both pull-to-refresh and load-more; the two listeners below handle each
        // gesture.
        refreshLayout.setMode(RefreshMode.BOTH);


        refreshLayout.setOnRefreshListener(new CashAreaRefreshListener(this));

        refreshLayout.setOnLoadListener(new CashAreaLoadMoreListener(this));


        // The adapter is created here, but setCrashHandler binds it to the ListView only when the
        // list status is "1".
        cashAreaAdapter = new CashAreaAdapter(this);
        //设置列表点击事件监听
        productList.setOnItemClickListener(new CashAreaItemClickListener(this));
    }

    /**
     * Copies the paging fields and a shallow clone of the item list from cashAreaList into
     * sortedCashAreaList. Because of the clone, the adapter does not hold the same ArrayList the
     * parser keeps changing. With status "1" the adapter is set on the ListView again; otherwise
     * the adapter is only told to refresh its current items.
     */
    final void setCrashHandler() {
        ArrayList items = (ArrayList) cashAreaList.getItems().clone();
        sortedCashAreaList.setCurrentPage(cashAreaList.getCurrentPage());
        sortedCashAreaList.setSortVersion(cashAreaList.getSortVersion());
        sortedCashAreaList.setTotalPage(cashAreaList.getTotalPage());
        sortedCashAreaList.setMessage(cashAreaList.getMessage());
        sortedCashAreaList.setStatus(cashAreaList.getStatus());
        sortedCashAreaList.setPageSize(cashAreaList.getPageSize());
        sortedCashAreaList.setTotalCount(cashAreaList.getTotalCount());
        sortedCashAreaList.setItems(items);
        cashAreaAdapter.setItems(sortedCashAreaList.getItems());
        if (sortedCashAreaList.getStatus().equals("1")) {
            productList.setAdapter(cashAreaAdapter);
        } else {
            cashAreaAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Labels the three sort buttons with each option's name plus ↑ for "ASC" or ↓ for "DESC"; any
     * other direction leaves that button's text unchanged. It needs at least three sort options
     * and two filter groups of four options each. If any is missing, the catch stops the rest of
     * the labelling, and sortVersion (assigned last) keeps its old value.
     */
    final void logScreenMetrics() {
        try {

            //            设置排序字段文本
            if (filterState.getSortOptions().get(0).getOrderDirection().equals("ASC")) {
                sortButtonTwo.setText(filterState.getSortOptions().get(0).getName() + " ↑");
            } else if (filterState.getSortOptions().get(0).getOrderDirection().equals("DESC")) {
                sortButtonTwo.setText(filterState.getSortOptions().get(0).getName() + " ↓");
            }

            if (filterState.getSortOptions().get(1).getOrderDirection().equals("ASC")) {
                sortButtonOne.setText(filterState.getSortOptions().get(1).getName() + " ↑");
            } else if (filterState.getSortOptions().get(1).getOrderDirection().equals("DESC")) {
                sortButtonOne.setText(filterState.getSortOptions().get(1).getName() + " ↓");
            }

            if (filterState.getSortOptions().get(2).getOrderDirection().equals("ASC")) {
                sortButtonThree.setText(filterState.getSortOptions().get(2).getName() + " ↑");
            } else if (filterState.getSortOptions().get(2).getOrderDirection().equals("DESC")) {
                sortButtonThree.setText(filterState.getSortOptions().get(2).getName() + " ↓");
            }

            //第一组标题
            groupOneTitle.setText(filterState.getScreenGroups().get(0).getTitle());
            groupOneOption1.setText(filterState.getScreenGroups().get(0).getOptions().get(0).getName());
            groupOneOption2.setText(filterState.getScreenGroups().get(0).getOptions().get(1).getName());
            groupOneOption3.setText(filterState.getScreenGroups().get(0).getOptions().get(2).getName());
            groupOneOption4.setText(filterState.getScreenGroups().get(0).getOptions().get(3).getName());

            //第二组标题
            groupTwoTitle.setText(filterState.getScreenGroups().get(1).getTitle());
            groupTwoOption1.setText(filterState.getScreenGroups().get(1).getOptions().get(0).getName());
            groupTwoOption2.setText(filterState.getScreenGroups().get(1).getOptions().get(1).getName());
            groupTwoOption3.setText(filterState.getScreenGroups().get(1).getOptions().get(2).getName());
            groupTwoOption4.setText(filterState.getScreenGroups().get(1).getOptions().get(3).getName());

            sortVersion = filterState.getSortVersion();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sets all four group-one options to the same text colour, so that a caller can then highlight
     * the one it selects.
     */
    final void resetGroupOneColors() {
        groupOneOption1.setTextColor(Color.parseColor("#777a80"));
        groupOneOption2.setTextColor(Color.parseColor("#777a80"));
        groupOneOption3.setTextColor(Color.parseColor("#777a80"));
        groupOneOption4.setTextColor(Color.parseColor("#777a80"));
    }

    final void resetGroupTwoColors() {
        groupTwoOption1.setTextColor(Color.parseColor("#777a80"));
        groupTwoOption2.setTextColor(Color.parseColor("#777a80"));
        groupTwoOption3.setTextColor(Color.parseColor("#777a80"));
        groupTwoOption4.setTextColor(Color.parseColor("#777a80"));
    }

    /**
     * Gives all three sort buttons one common colour, which is distinct from the colour used for
     * the filter options.
     */
    final void resetSortColors() {
        sortButtonTwo.setTextColor(Color.parseColor("#A6ABB2"));
        sortButtonOne.setTextColor(Color.parseColor("#A6ABB2"));
        sortButtonThree.setTextColor(Color.parseColor("#A6ABB2"));
    }


    /**
     * Returns "" when no sort and filter JSON has been saved yet.
     */
    private String readSavedSortAndFilter() {
        SharedPreferences shared = getSharedPreferences("CashAreaListSortAndFilter", 0);
        return shared.getString("SortAndFilter", "");
    }




    /**
     * Builds one JSON object per filter group, holding the group's name and the value of its
     * selected option. For example, with two groups and groupOneSelected = 2, the result is
     * [{screenName: group0 name, screenValue: group0 option 2 value}, {screenName: group1 name,
     * screenValue: group1 option groupTwoSelected value}]. Groups after index 1 get only
     * screenName.
     */
    private JSONArray buildScreenField() {
        JSONArray jArray = new JSONArray();
        try {
            int size = filterState.getScreenGroups().size();
            for (int i = 0; i < size; i++) {
                JSONObject jObject = new JSONObject();
                jObject.put("screenName", filterState.getScreenGroups().get(i).getName());
                switch (i) {
                    case 0:
                        jObject.put("screenValue", filterState.getScreenGroups().get(i).getOptions().get(groupOneSelected).getValue());
                        break;
                    case 1:
                        jObject.put("screenValue", filterState.getScreenGroups().get(i).getOptions().get(groupTwoSelected).getValue());
                        break;
                }

                jArray.put(jObject);

            }

        } catch (JSONException ex) {
            // A JSONException stops the loop, and the objects added so far are returned as a
            // partial array.
            ex.printStackTrace();
        }
        return jArray;
    }

}
