/*
 * Stand-in for Umeng game analytics (com.umeng.umsdk:game is not served here): each call the
 * app makes logs its event and values under the tag "UMGameAgent" instead of reporting them.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    private static void log(String event, Object... values) {
        StringBuilder message = new StringBuilder(event);
        for (Object value : values) {
            message.append(' ').append(value);
        }
        Log.d(TAG, message.toString());
    }

    public static void init(Context context) {
        log("init");
    }

    public static void startLevel(String level) {
        log("startLevel", level);
    }

    public static void failLevel(String level) {
        log("failLevel", level);
    }

    public static void finishLevel(String level) {
        log("finishLevel", level);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        log("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        log("use", item, number, price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        log("bonus", item, number, price, trigger);
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    /**
     * Only logs here; Umeng's agent saves its pending statistics when the app is about to end its
     * own process.
     */
    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }
}
