/*
 * Three record types, each carrying the lowercase text that getName returns.
 */
package cn.dranevex.itoumi.entity;

/**
 * 缓存记录的类型
 */
public enum EventType {
    EVENT("event"),
    PAGE("page"),
    CRASH("crash");

    private final String name;

    EventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
