// Stand-in for the channel SDK's (com.miguuc) BaseCallBack: the answer of an Extend function call.
package com.miguuc;

public abstract class BaseCallBack {
    public abstract void onSuccess(Object... objects);

    public abstract void onFailed(Object... objects);
}
