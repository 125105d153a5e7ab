/*
 * Immutable holder of one event's action, status and optional string parameters; the event entry
 * point turns each into a JSON record and leaves out params when the map is null.
 */
package cn.dranevex.itoumi.bean;

import java.util.Map;

/**
 * 一个事件：动作、状态和参数（可为null）
 */
public class Event {
    private final EventAction action;
    private final EventStatus status;
    private final Map<String, String> params;

    public Event(EventAction action, EventStatus status, Map<String, String> params) {
        this.action = action;
        this.status = status;
        this.params = params;
    }

    public EventAction getAction() {
        return action;
    }

    public EventStatus getStatus() {
        return status;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
