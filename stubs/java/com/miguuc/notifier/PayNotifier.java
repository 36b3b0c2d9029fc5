// Stand-in for the channel SDK's (com.miguuc) PayNotifier: the answer of a payment.
package com.miguuc.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String reason);

    void onFailed(String detail, String message, String trace);
}
