/*
 * Part of the billing stand-in of the Alipay SDK (com.alipay.sdk.app), written for this project:
 * what the stand-in answers. It answers unpaid (cancelled by the user) unless a test calls
 * setPaid(true); nothing in the app calls setPaid. It also keeps the last order it was given.
 */
package com.alipay.sdk.app;

public final class StandInBilling {

    private static volatile boolean sPaid;
    private static volatile String sLastOrderInfo;

    private StandInBilling() {
    }

    /** For tests only: true makes every payment succeed, false (the default) cancels it. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static boolean isPaid() {
        return sPaid;
    }

    /** The order string of the last payment asked for, or null. */
    public static String getLastOrderInfo() {
        return sLastOrderInfo;
    }

    static void record(String orderInfo) {
        sLastOrderInfo = orderInfo;
    }
}
