// Stand-in for the channel SDK's (com.miguuc) SwitchAccountNotifier: the answer of an account switch in the SDK's window.
package com.miguuc.notifier;

import com.miguuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
