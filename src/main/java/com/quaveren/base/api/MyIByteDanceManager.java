/*
 * Implements IByteDanceManager with empty bodies only, so initialising, page pause and resume,
 * setting a user ID and every event report are accepted and discarded without error. Callers can
 * invoke the methods in any order, any number of times.
 */
package com.quaveren.base.api;

import android.app.Application;
import android.content.Context;

public class MyIByteDanceManager implements IByteDanceManager {
    @Override
    public void initRangerAppLog(Application application, String appID) {
        //初始化日志管理
    }

    @Override
    public void onPause(Context context) {
        //页面统计功能使用，页面暂停时调用一次
    }

    @Override
    public void onResume(Context context) {
        //页面统计功能使用，页面开始时调用一次
    }

    @Override
    public void setUserUniqueID(String uniqueID) {
        //设置用户ID
    }

    @Override
    public void onEventRegister(String method, boolean isSuccess) {
        //注册
    }

    @Override
    public void onEventLogin(String method, boolean isSuccess) {
        //登录
    }

    /**
     * No argument is checked here, so null strings, zero amounts or a failed-purchase flag are all
     * dropped the same way.
     */
    @Override
    public void onEventPurchase(String product_id, String product_name, String order_id, int cost_amount, String cost_currency_type, String payment_type, boolean is_success, int is_guide_buy) {

    }

    @Override
    public void onEventCheckOut(String product_id, String product_name, String order_id, int cost_amount, boolean is_virtual_coin, String virtual_coin_name, String cost_currency_type, boolean is_success, int is_guide_buy) {

    }

    @Override
    public void onEventTask(String task_id, String task_name) {

    }
}
