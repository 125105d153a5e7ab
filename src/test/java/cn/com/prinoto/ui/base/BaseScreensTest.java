/*
 * Robolectric tests for two screens built on the app's base classes. TitledScreen lays out a title
 * bar in onCreate and finishes when its back item reports an action. PagedTask, PagedController
 * and PagedFragment tie BaseMultiPageFragment to a StubServer route. Each page request posts
 * pageNumber and pageSize as JSON to a URL built from the static path, and the reply's "items"
 * array becomes the page. Tests open the fragment, start loads, then wait on firstPageLoads, the
 * list size and the controller's isLoading and hasMore. The failure tests change path and restore
 * it in finally.
 */
package cn.com.prinoto.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravirex.net.req.TaskCallBack;
import cn.com.prinoto.MainApplicationBase;
import cn.com.prinoto.R;
import cn.com.prinoto.controller.BaseMultiPageController;
import cn.com.prinoto.controller.BaseMultiPageTask;
import cn.com.prinoto.model.bean.CreateRequireDataBean;
import cn.com.taldelio.view.ErrorView;
import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.StandIn;
import com.tendcloud.a.a_2;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Screens built on the library's bases: a title-bar screen (title, back, swipe back, page
 * analytics) and a paged list (first page, next pages on demand, the end, a failed load).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationBase.class)
public class BaseScreensTest {

    /** A title-bar screen as the app's screens make one. */
    public static class TitledScreen extends StatTitleBarFragmentActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RelativeLayout root = new RelativeLayout(this);
            root.setId(android.R.id.content + 1);
            // Assigns the inherited mTitleBar field; the tests reach the title items through it,
            // so it must hold the bar that is in the layout.
            mTitleBar = new TitleBar(this);
            mTitleBar.setId(R.id.title_bar);
            root.addView(mTitleBar);
            setContentView(root);
            // Each show call takes an item id, 0 and a text; the back item has no text, and the
            // right-hand item's text is what the first test later finds in tv_right_title.
            mTitleBar.show("ID_TITLE_TEXT", 0, "资产详情");
            mTitleBar.show("ID_BACK", 0, null);
            mTitleBar.show("ID_ASSET_INFO", 0, "明细报表");
            mTitleBar.setOnTitleItemActionListener(new TitleBar.OnTitleItemActionListener() {
                @Override
                public void onTitleItemAction(View view, String position, String id, String text) {
                    // Only ID_BACK closes the screen; actions from the other items are ignored.
                    if ("ID_BACK".equals(id)) {
                        finish();
                    }
                }
            });
        }
    }

    /** A page of a list that the stand-in serves, as the app's multi-page tasks make it. */
    static class PagedTask extends BaseMultiPageTask<String> {
        PagedTask(Context context, TaskCallBack callBack, List<String> data) {
            super(context, callBack, data);
        }

        @Override
        public String onCreateRequireData(CreateRequireDataBean dataBean) {
            try {
                // Builds {"header":{},"body":{"pageNumber":n,"pageSize":s}}, whose body fields the
                // pagedServer route reads with getInt to pick the slice.
                return new JSONObject().put("header", new JSONObject()).put("body", new JSONObject()
                        .put("pageNumber", dataBean.getPageNumber()).put("pageSize", dataBean.getPageSize())).toString();
            } catch (Exception e) {
                // JSONObject.put declares a checked JSONException, which this override cannot
                // throw, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String onCreateRequireUrl() {
            // The static path is read at each call, so a test that sets path before startLoad
            // sends the page request to its own route.
            return StandIn.server().baseUrl() + path;
        }

        @Override
        public List<String> onPraseResponseData(String body) {
            List<String> items = new ArrayList<String>();
            try {
                // Any parse failure, such as a reply without an "items" array, yields null rather
                // than a partial list; an empty array yields an empty list, as the page past the
                // end does.
                JSONArray array = new JSONObject(body).getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.getString(i));
                }
            } catch (Exception e) {
                return null;
            }
            return items;
        }

        @Override
        public void onPostHandleData() {
        }
    }

    /**
     * Shared by every test in this class and read by PagedTask; a test that changes it must put it
     * back, or later tests would request the wrong route.
     */
    static String path = "/b/test/paged";

    static class PagedController extends BaseMultiPageController<String> {
        PagedController(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public BaseMultiPageTask<String> CreateMainTask(Context context, TaskCallBack callBack, List<String> data) {
            return new PagedTask(context, callBack, data);
        }
    }

    public static class PagedFragment extends BaseMultiPageFragment<String> {
        /**
         * Counts onFirstLoadPageSuccess calls; the tests wait for it to reach 1, or check that it
         * stays 0 after a refused page.
         */
        int firstPageLoads;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The controller is made here with the fragment's mHandler, and mListData is taken
            // from it, so the adapter built in onCreateView shows the list that getmListData
            // returns.
            mController = new PagedController(getActivity(), mHandler);
            mListData = mController.getmListData();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // mViewGroup, mListview and mAdapter are all set before super.onCreateView runs, and
            // that call's result becomes the fragment's view; errorView later looks for the error
            // view among mViewGroup's children.
            mViewGroup = new RelativeLayout(getActivity());
            mListview = new ListView(getActivity());
            mAdapter = new BaseListAdapter<String>(getActivity(), mListData) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                    row.setText(getItem(position));
                    return row;
                }
            };
            mListview.setAdapter(mAdapter);
            mViewGroup.addView(mListview);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        protected void onFirstLoadPageSuccess() {
            firstPageLoads++;
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onLoadFinish() {
        }
    }

    /** Serves 45 items, 20 to a page, computed from the page the request asks for. */
    private static StubServer pagedServer() {
        // Each request is answered from pageNumber and pageSize: page 1 of 20 gives indexes 0 to
        // 19, "item 1" to "item 20"; page 3 gives 40 to 44; page 4 starts at 60, past min(45, 80)
        // = 45, so its items array is empty. The server is returned so tests can count calls or
        // add routes.
        StubServer s = StandIn.server();
        s.route("/b/test/paged", call -> {
            int page = call.body.getInt("pageNumber");
            int size = call.body.getInt("pageSize");
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(45, page * size); i++) {
                items.put("item " + (i + 1));
            }
            return StubServer.ok(new JSONObject().put("items", items));
        });
        return s;
    }

    private static PagedFragment open() {
        // setup takes the host through create, start and resume, and commitNow adds the fragment
        // synchronously, so its onCreate and onCreateView have run before it is returned.
        StatFragmentActivity host = Robolectric.buildActivity(StatFragmentActivity.class).setup().get();
        PagedFragment fragment = new PagedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void titleBarScreenShowsItsTitleAndBackClosesIt() {
        ActivityController<TitledScreen> controller = Robolectric.buildActivity(TitledScreen.class).setup();
        TitledScreen screen = controller.get();

        TextView title = (TextView) screen.mTitleBar.getItemView("ID_TITLE_TEXT");
        assertEquals("资产详情", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The resume record is the string "resume " followed by the screen's class name.
        assertTrue(a_2.records().contains("resume " + TitledScreen.class.getName()));
        assertEquals(View.VISIBLE, screen.mTitleBar.getItemView("ID_ASSET_INFO").getVisibility());
        assertEquals("明细报表", ((TextView) screen.mTitleBar.findViewById(R.id.tv_right_title)).getText().toString());

        View back = screen.mTitleBar.getItemView("ID_BACK");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dragFromTheLeftEdgeClosesTheScreenUnlessSwipeBackIsOff() {
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
        SwipeBackLayout layout = screen.getSwipeBackLayout();
        layout.layout(0, 0, 480, 800);

        // Drags start at x = 2, inside the left edge; with swipe back off, a 400 px drag must not
        // finish the screen.
        screen.enableSwipeBackLayout(false);
        drag(layout, 2, 400);
        assertFalse(screen.isFinishing());

        screen.enableSwipeBackLayout(true);
        // With it on, a drag to x = 100, about a fifth of the 480 px width, is expected to spring
        // back, while one to x = 400 closes the screen.
        drag(layout, 2, 100);
        assertFalse("a short drag springs back", screen.isFinishing());
        drag(layout, 2, 400);
        assertTrue(screen.isFinishing());
    }

    private static void drag(View view, float fromX, float toX) {
        // One gesture: down at fromX, a single move to toX 10 ms later and up 10 ms after that,
        // all at y = 300.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void pagedListLoadsPageOneThenMorePagesAndStopsAtTheEnd() {
        StubServer s = pagedServer();
        PagedFragment fragment = open();

        fragment.startLoad();
        // Waits for the first-page callback, not just the end of loading, so the adapter has been
        // notified before its count is read.
        StandIn.waitFor(() -> fragment.firstPageLoads == 1);
        assertEquals(20, fragment.mListview.getAdapter().getCount());
        assertEquals("item 1", fragment.mListData.get(0));

        fragment.startLoadMore();
        // Each wait also needs isLoading to be false, so the next startLoadMore is not sent while
        // the previous page is still in flight.
        StandIn.waitFor(() -> fragment.mListData.size() == 40 && !fragment.mController.isLoading());
        fragment.startLoadMore();
        StandIn.waitFor(() -> fragment.mListData.size() == 45 && !fragment.mController.isLoading());
        assertEquals("item 45", fragment.mListData.get(44));
        // The third page held only 5 of 20 items, yet the controller still reports more; only the
        // empty fourth page ends the list.
        assertTrue(fragment.mController.hasMore());

        fragment.startLoadMore();
        StandIn.waitFor(() -> !fragment.mController.hasMore() && !fragment.mController.isLoading());
        StandIn.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(45, fragment.mListData.size());

        // Counts server calls, asks for more once again and runs the tasks queued on the main
        // looper; the count must not grow once hasMore is false.
        int calls = s.calls().size();
        fragment.startLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("no request after the last page", calls, s.calls().size());
    }

    @Test
    public void failedFirstPageShowsTheErrorView() {
        // Only /b/test/paged is registered, so a request to /b/test/missing finds no route and the
        // load is expected to fail.
        pagedServer();
        path = "/b/test/missing";
        try {
            PagedFragment fragment = open();
            fragment.startLoad();
            StandIn.waitFor(() -> !fragment.mController.isLoading() && errorView(fragment.mViewGroup) != null);
            assertEquals(View.VISIBLE, errorView(fragment.mViewGroup).getVisibility());
            assertTrue(fragment.mListData.isEmpty());
        } finally {
            path = "/b/test/paged";
        }
    }

    @Test
    public void refusedFirstPageShowsTheErrorView() {
        // Registers a route that answers every call with StubServer.error and code "1001"; a reply
        // arrives, but onFirstLoadPageSuccess must not run.
        pagedServer().route("/b/test/refused", call -> StubServer.error("1001", "查询失败"));
        path = "/b/test/refused";
        try {
            PagedFragment fragment = open();
            fragment.startLoad();
            StandIn.waitFor(() -> !fragment.mController.isLoading() && errorView(fragment.mViewGroup) != null);
            assertEquals(View.VISIBLE, errorView(fragment.mViewGroup).getVisibility());
            assertEquals(0, fragment.firstPageLoads);
        } finally {
            path = "/b/test/paged";
        }
    }

    /**
     * Looks only at direct children and returns the first ErrorView, or null if there is none, so
     * waits can poll until it appears.
     */
    private static ErrorView errorView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ErrorView) {
                return (ErrorView) group.getChildAt(i);
            }
        }
        return null;
    }
}
