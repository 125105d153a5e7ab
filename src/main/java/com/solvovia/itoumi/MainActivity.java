/*
 * Hosts the main screen: a bottom bar whose items switch among one static set of fragments, shown
 * and hidden in a single container. onCreate builds the bar and picks the first tab from the
 * stored total assets. initData reads a nonzero "where" extra, maps it through TabUtil and
 * switches tab. On the first initData after the app went to the background, it calls
 * ServerRequests.isAdjust for a logged-in user. Back exits only on a second press within two
 * seconds.
 */
package com.solvovia.itoumi;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.AbsBaseFragment;
import cn.com.taldelio.view.ButtomBar;

import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.buy.type.BuyController;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.module.more.ui.fragment.MoreFragment;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.module.product_v2.ui.fragment.SmartFinanceFragment_V2;
import com.solvovia.itoumi.tools.TabUtil;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.List;

public class MainActivity extends BaseActivity {
    private static MainActivity instance;

    // TAB_FINANCE 为 -1，TAB_COUNT 为有效页签数
    private static int nextTabIndex = -1;
    /**
     * Each constant takes the counter's value and then advances it, giving TAB_ASSET 0,
     * TAB_DISCOVER 1, TAB_MORE 2 and TAB_COUNT 3. nextTabIndex must stay declared above these so
     * that it is initialized first.
     */
    public static final int TAB_FINANCE = nextTabIndex++;
    public static final int TAB_ASSET = nextTabIndex++;
    public static final int TAB_DISCOVER = nextTabIndex++;
    public static final int TAB_MORE = nextTabIndex++;
    public static final int TAB_COUNT = nextTabIndex;

    /**
     * Static, so one set of fragments is created per process and shared by every MainActivity. A
     * tab value indexes it directly: TAB_ASSET shows the first entry, TAB_DISCOVER the second and
     * TAB_MORE the third. selectTab loops up to TAB_COUNT, so the array needs at least that many
     * entries.
     */
    private static AbsBaseFragment[] fragments = new AbsBaseFragment[] {
            new SmartFinanceFragment_V2(), new AssetManagementFragment_V3(),
            new MoreFragment() };

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The "where" extra is read back in initData. A value of 0 never causes a tab switch.
     */
    public static void start(Context context, int where) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("where", where);
        context.startActivity(intent);
    }

    /**
     * Asks for the single most recent task and reports true when its top activity belongs to
     * another package; an empty task list gives false.
     */
    public static boolean isAppInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at TAB_FINANCE, a value selectTab rejects, so no tab is current until the first valid
     * selection.
     */
    private int currentTab = TAB_FINANCE;

    /**
     * Only the first MainActivity becomes the shared instance, and it is cleared in onDestroy.
     */
    private void initInstance() {
        if (instance == null) {
            instance = this;
        }
        setRefreshFlag(false);
    }

    private ButtomBar bottomBar = null;

    private void initBottomBar() {
        // Looked up before initTabs, because selectTab, called from there, marks the chosen item
        // on the bar.
        bottomBar = (ButtomBar) findViewById(R.id.bottomBar);
        initTabs();
        bottomBar.setItemClickCallback(tabClickListener);
    }

    private void initTabs() {
        int tabTitleTextColor = getResources().getColor(
                R.color.common_text_color);
        int tabTitleSelectedColor = getResources().getColor(
                R.color.common_orange_color);
        if (fragments != null && fragments.length > 0) {
            bottomBar.initItem(this, TAB_ASSET, getResources().getString(
                    R.string.common_more_asset), tabTitleTextColor,
                    tabTitleSelectedColor, R.drawable.bottombar_assets1,
                    R.drawable.bottombar_assets2, false);
            bottomBar.initItem(this, TAB_DISCOVER, getResources().getString(
                    R.string.common_more_find), tabTitleTextColor,
                    tabTitleSelectedColor, R.drawable.bottombar_find1,
                    R.drawable.bottombar_find2, false);
            bottomBar.initItem(this, TAB_MORE, getResources().getString(
                    R.string.common_more_more), tabTitleTextColor,
                    tabTitleSelectedColor, R.drawable.bottombar_more1,
                    R.drawable.bottombar_more2, false);

            // A stored total that parses above zero, say "1500.00", selects TAB_DISCOVER and sets
            // defaultTab to 2. Zero, a negative, an empty value or unparsable text selects
            // TAB_ASSET instead.
            String allAssets = UserSession.getAllAssets(this);
            Double allAssetsAmount;
            try {
                if (!TextUtils.isEmpty(allAssets)) {
                    allAssetsAmount = Double.valueOf(Double.parseDouble(allAssets));
                    if (allAssetsAmount > 0) {
                        // Selects on this activity.
                        selectTab(TAB_DISCOVER);
                        MainActivity.defaultTab = 2;
                    } else {
                        selectTab(TAB_ASSET);
                    }
                } else {
                    selectTab(TAB_ASSET);
                }
            } catch (Exception e) {
                e.printStackTrace();
                selectTab(TAB_ASSET);
            }
        }
    }

    private ButtomBar.IItemClickCallback tabClickListener = new BottomTabListener(
            this);

    /**
     * Receives the result of the ServerRequests.isAdjust call made in initData.
     */
    private SmartApiListener adjustListener = new BuyAdjustListener(this);
    private Fragment currentFragment = null;
    /**
     * Set true in onCreate and false in onDestroy; pausing and stopping leave it unchanged.
     */
    public static boolean isForeground = false;
    /**
     * Starts at 3 and is changed to 2 by initTabs. initData reads it only when no "where" is
     * passed, and then switches no tab.
     */
    public static int defaultTab = 3;

    public void selectTab(int where) {
        // Any value outside TAB_ASSET through TAB_MORE, including TAB_FINANCE, returns without
        // changing anything.
        if (where <= TAB_FINANCE || where >= TAB_COUNT || fragments == null
                || fragments.length <= 0) {
            return;
        }
        currentTab = where;
        AbsBaseFragment fragment = fragments[where];
        bottomBar.setSelected(where);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment is marked hidden and told the new tab, so each one must implement
        // ButtomBar.pageUpdateNotification or the cast throws ClassCastException.
        for (int i = 0; i < TAB_COUNT; i++) {
            AbsBaseFragment tabFragment = fragments[i];
            tabFragment.setIsHideFlag(true);
            ((ButtomBar.pageUpdateNotification) tabFragment).onButtombarNotify(where);
        }
        fragment.setIsHideFlag(false);
        // The first selection adds the fragment with commit(). A later switch hides the current
        // fragment and either adds the new one, if it was never added, or shows it. For example,
        // first going from TAB_ASSET to TAB_MORE hides the first entry and adds the third; going
        // back hides the third and shows the first. Reselecting the current fragment commits
        // nothing.
        if (currentFragment == null) {
            transaction.add(R.id.contentLayout, fragment).commit();
        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment)
                        .add(R.id.contentLayout, fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(fragment)
                        .commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
        // Clearing the intent field means a later initData finds no "where" extra and repeats no
        // switch.
        intent = null;
    }

    BuyController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInstance();
        setContentView(R.layout.activity_main);
        initBottomBar();
        isForeground = true;
    }

    @Override
    protected void initData() {
        // A nonzero "where" extra picks the tab switched to; with none, no switch happens.
        pendingWhere = 0;
        if (intent != null) {
            pendingWhere = intent.getIntExtra("where", 0);
        }
        int tab = MainActivity.defaultTab;
        if (pendingWhere != 0) {
            tab = pendingWhere;
        }
        // The switch is skipped when the mapped tab is already current.
        tab = TabUtil.getTabId(tab);
        if (pendingWhere != 0 && tab != currentTab) {
            selectTab(tab);
        }
        // Set by onStop when the app left the foreground. It is cleared first, so one return
        // triggers one check, and the check runs only when a user id is stored.
        if (needsRefresh) {
            needsRefresh = false;
            String userId = UserSession.getUserId(this);
            if (!TextUtils.isEmpty(userId)) {
                ServerRequests.isAdjust(this, adjustListener);
            }
        }
    }

    private int pendingWhere;

    private long lastBackPressTime = 0L;

    public void handleExit() {
        // A second press within 2000 ms exits. After a press at 9,000 ms, a press at 10,000 ms
        // exits, while one at 11,500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // System.exit ends the whole process, not just this activity.
            WebPageActivity.setLoadFlag(false);
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so default back handling never finishes the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean needsRefresh;

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stop caused by leaving the app flags a refresh; moving to another of the app's
        // own activities does not.
        if (isAppInBackground(this)) {
            needsRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        isForeground = false;
        if (presenter != null) {
            presenter.unregister();
        }
    }
}
