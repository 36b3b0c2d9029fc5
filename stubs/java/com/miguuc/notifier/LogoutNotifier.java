// Stand-in for the channel SDK's (com.miguuc) LogoutNotifier: the answer of a logout from the SDK's window.
package com.miguuc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
