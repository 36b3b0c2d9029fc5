// Stand-in for the channel SDK's (com.miguuc) Payment: billing is not there, so every pay answers unpaid.
package com.miguuc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miguuc.entity.GameRoleInfo;
import com.miguuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    /** Keeps the order and answers unpaid; only a test's own call to the PayNotifier reports a payment. */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        new Handler(Looper.getMainLooper()).post(() ->
                Platform.getInstance().getPayNotifier().onFailed("unpaid", "未支付", ""));
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}
