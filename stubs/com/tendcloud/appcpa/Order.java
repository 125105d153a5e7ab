/*
 * Stand-in for the TalkingData ad-tracking SDK (not served): the order under its full name, as some
 * of the app's code calls it.
 */
package com.tendcloud.appcpa;

public class Order extends a_2 {

    private Order(String orderId, int amount, String currency) {
        super(orderId, amount, currency);
    }

    public static Order createOrder(String orderId, int amount, String currency) {
        return new Order(orderId, amount, currency);
    }
}
