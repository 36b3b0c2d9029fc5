/*
 * No-op view: the loading hooks do nothing, and bindToLifecycle returns null to every caller.
 */
package com.nd.plane.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class OrdertView implements BaseView {
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return null;
    }
}
