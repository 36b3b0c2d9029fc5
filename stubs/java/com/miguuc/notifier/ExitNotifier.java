// Stand-in for the channel SDK's (com.miguuc) ExitNotifier: the answer of Sdk.exit.
package com.miguuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
