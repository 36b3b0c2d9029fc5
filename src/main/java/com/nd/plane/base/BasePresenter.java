/*
 * Base presenter that holds its view through a weak reference, a new BaseModel for requests, and a
 * lazily created CompositeDisposable. detachView drops the view and clears every tracked
 * subscription.
 */
package com.nd.plane.base;

import com.nd.plane.util.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> implements IPresenter<V> {
    protected Reference<V> mView;
    protected BaseModel mModel;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Returns null once the view has been garbage-collected, and throws after detachView because
     * mView is then null.
     */
    protected V getView() {
        return mView.get();
    }

    public BasePresenter(V mView) {
        Preconditions.checkNotNull(mView,
                "%s cannot be null", BaseView.class.getName());
        this.mModel = new BaseModel();
        attachView(mView);
    }

    protected void addDisposable(Disposable disposable){
        if(mCompositeDisposable ==null){
            mCompositeDisposable=new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
        LogUtils.d("订阅",mCompositeDisposable.toString()+"个数"
                +mCompositeDisposable.size());
    }

    public void unDispose(){
        if(null!= mCompositeDisposable){
            // Unlike dispose, clear disposes the current items but still accepts subscriptions
            // added later through addDisposable.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(V mView) {
        // Held weakly so that a presenter outliving its view cannot keep the view in memory.
        this.mView = new WeakReference<V>(mView);
    }

    @Override
    public void detachView() {
        if (this.mView!=null) {
            this.mView.clear();
            this.mView = null;
        }

        unDispose();
    }
}
