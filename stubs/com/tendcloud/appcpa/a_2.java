/*
 * Stand-in for the TalkingData ad-tracking SDK (com.tendcloud.appcpa), which no registry serves.
 * a_2: an order (id, amount in cents, currency).
 */
package com.tendcloud.appcpa;

public class a_2 {

    final String orderId;
    final int amount;
    final String currency;

    protected a_2(String orderId, int amount, String currency) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
    }

    public static a_2 a(String orderId, int amount, String currency) {
        return new a_2(orderId, amount, currency);
    }

    @Override
    public String toString() {
        return orderId + " " + amount + " " + currency;
    }
}
