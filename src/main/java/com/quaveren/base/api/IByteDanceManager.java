/*
 * Contract for an analytics reporter: it is initialised with an application and app ID, told when
 * a page pauses and resumes, tagged with a user ID, and asked to report register, login, purchase,
 * checkout and task events.
 */
package com.quaveren.base.api;

import android.app.Application;
import android.content.Context;

/**
 * @Description: 字节统计使用类
 */
public interface IByteDanceManager {
    void initRangerAppLog(final Application application, String appID);
    void onPause(final Context context);
    void onResume(final Context context);
    void setUserUniqueID(String uniqueID);

    //=======事件上报========
    //账号上报
    void onEventRegister(String method,boolean isSuccess);
    void onEventLogin(String method,boolean isSuccess);
    /**
     * Amounts are plain ints, while is_guide_buy is an int rather than a boolean.
     */
    void onEventPurchase(String product_id, String product_name, String order_id, int cost_amount, String cost_currency_type, String payment_type, boolean is_success, int is_guide_buy);
    void onEventCheckOut(String product_id, String product_name, String order_id, int cost_amount, boolean is_virtual_coin, String virtual_coin_name, String cost_currency_type, boolean is_success, int is_guide_buy);
    void onEventTask(String task_id, String task_name);

}
