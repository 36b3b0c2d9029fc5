// Stand-in for the channel SDK's (com.miguuc) LoginNotifier: the answer of a login.
package com.miguuc.notifier;

import com.miguuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
