/*
 * Public entry of the analytics library. Page timing pairs a start call with an end call for the
 * same page name: the start time waits in pageStarts, and the end saves a page record with start,
 * end, duration and batch to the cache database. Each event becomes one JSON record, is saved, and
 * an EventReporter is queued unless the key was found invalid. Every entry point except the two
 * setters calls AnalysisManager.init first, so the first tracked call starts the library.
 */
package cn.dranevex.itoumi.analysis;

import android.app.Activity;
import android.text.TextUtils;

import cn.dranevex.itoumi.bean.Event;
import cn.dranevex.itoumi.bean.EventAction;
import cn.dranevex.itoumi.bean.EventStatus;
import cn.dranevex.itoumi.entity.EventType;
import cn.dranevex.itoumi.entity.Record;
import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.TaskExecutor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计库的入口：页面（Activity和Fragment）的停留和事件。
 * 页面记录随设备信息上报，事件记录后即上报。
 */
public final class MobDraneVex {

    /**
     * Keyed by page name; a second start for the same name before its end replaces the earlier
     * time.
     */
    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

    private MobDraneVex() {
    }

    public static void setAppChannel(String channel) {
        // init fills the channel from meta-data only while it is empty, so a value set before init
        // is kept.
        AnalysisConfig.appChannel = channel;
    }

    public static void setDebug(boolean debug) {
        AnalysisConfig.debug = debug;
    }

    public static void onResume(Activity activity) {
        // The class name is the page key, so onPause must get the same Activity class to close the
        // record.
        onPageStart(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity, activity.getClass().getName());
        // Runs after onPageEnd, which has already called init, so mContext is set.
        AnalysisUtil.putLong(AnalysisManager.mContext, "latest_pause_time", System.currentTimeMillis());
    }

    public static void onFragmentStart(Activity activity, String name) {
        onPageStart(activity, name);
    }

    public static void onFragmentEnd(Activity activity, String name) {
        onPageEnd(activity, name);
    }

    public static void onEvent(Activity activity, String userId, EventAction action, EventStatus status) {
        onEvent(activity, userId, action, status, null);
    }

    public static void onEvent(Activity activity, String userId, EventAction action, EventStatus status,
            Map<String, String> params) {
        List<Event> events = new ArrayList<Event>();
        events.add(new Event(action, status, params));
        onEvent(activity, userId, events);
    }

    public static void onEvent(Activity activity, String userId, List<Event> events) {
        AnalysisManager.init(activity);
        // One timestamp and one batch id are shared by all events of this call.
        String time = AnalysisUtil.formatTime(System.currentTimeMillis());
        String batch = AnalysisUtil.getPrefString(AnalysisManager.mContext, "batch");
        for (Event event : events) {
            JSONObject obj = new JSONObject();
            try {
                // A null user id is stored as "".
                obj.put("user_id", userId == null ? "" : userId);
                obj.put("action", event.getAction().getName());
                obj.put("status", event.getStatus().getName());
                if (event.getParams() != null) {
                    // The params map becomes a nested JSON object; without params the field is
                    // left out.
                    obj.put("params", new JSONObject(event.getParams()));
                }
                obj.put("occur_time", time);
                obj.put("batch", batch);
            } catch (Exception e) {
                // An event that fails to build is skipped; the rest are still saved.
                continue;
            }
            AnalysisManager.database.saveEntry(new Record(EventType.EVENT.getName(), obj.toString()));
        }
        // Records are saved even with an invalid key; only the upload is skipped.
        if (!AnalysisManager.keyInvalid) {
            TaskExecutor.execute(new EventReporter());
        }
    }

    private static void onPageStart(Activity activity, String page) {
        AnalysisManager.init(activity);
        synchronized (pageStarts) {
            pageStarts.put(page, System.currentTimeMillis());
        }
    }

    private static void onPageEnd(Activity activity, String page) {
        AnalysisManager.init(activity);
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(page);
        }
        // An end with no matching start, or an empty name, saves nothing.
        if (start == null || TextUtils.isEmpty(page)) {
            return;
        }
        long end = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("start_time", AnalysisUtil.formatTime(start));
            obj.put("end_time", AnalysisUtil.formatTime(end));
            // Milliseconds, e.g. a start at 1000 and an end at 4500 give 3500.
            obj.put("duration", end - start);
            obj.put("batch", AnalysisUtil.getPrefString(AnalysisManager.mContext, "batch"));
        } catch (Exception e) {
            return;
        }
        AnalysisManager.database.saveEntry(new Record(EventType.PAGE.getName(), obj.toString()));
    }
}
