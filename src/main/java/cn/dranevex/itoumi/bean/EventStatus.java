/*
 * Three event states, each carrying the lowercase text that getName returns.
 */
package cn.dranevex.itoumi.bean;

/**
 * 事件的状态
 */
public enum EventStatus {
    CLICK("click"),
    SUCCESS("success"),
    FAIL("fail");

    private final String name;

    EventStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
