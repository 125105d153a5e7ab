/*
 * Constant key names for an event's params map; the map takes any string key, so using these is
 * not enforced.
 */
package cn.dranevex.itoumi.bean;

/**
 * 事件参数的键
 */
public final class EventParams {
    public static final String GOODS = "goods";
    public static final String ORDER_ID = "order_id";
    public static final String AMOUNT = "amount";
    public static final String DISCOUNT_AMOUNT = "discount_amount";
    public static final String QUANTITY = "quantity";
    public static final String CURRENCY = "currency";

    private EventParams() {
    }
}
