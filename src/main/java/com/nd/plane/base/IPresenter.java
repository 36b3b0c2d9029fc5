/*
 * Presenter contract that pairs attachView with a later detachView call.
 */
package com.nd.plane.base;

public interface IPresenter<V extends BaseView> {

    void attachView(V mView);

    void detachView();

}
