// Stand-in for the channel SDK's (com.miguuc) InitNotifier: the answer of Sdk.init.
package com.miguuc.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
