/*
 * Contract that presenters use to toggle loading UI and bind streams to a lifecycle.
 */
package com.nd.plane.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    void showLoading();
    void hideLoading();
    <T> LifecycleTransformer<T> bindToLifecycle();
}
