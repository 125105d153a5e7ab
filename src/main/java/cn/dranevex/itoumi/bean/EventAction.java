/*
 * Fixed set of tracked actions, each carrying the lowercase name written into a record's action
 * field.
 */
package cn.dranevex.itoumi.bean;

/**
 * 统计的事件
 */
public enum EventAction {
    LOGIN("login"),
    LOGOUT("logout"),
    REGISTER("register"),
    PAY("pay"),
    PLACE_ORDER("place_order"),
    BIND_CARD("bind_card");

    private final String name;

    EventAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
