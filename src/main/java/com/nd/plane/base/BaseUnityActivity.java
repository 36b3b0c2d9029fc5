/*
 * Base for Unity-hosted screens that pairs each activity with a presenter made in onCreate and
 * detached in onDestroy. A BehaviorSubject records the CREATE and DESTROY events, and
 * bindToLifecycle gives RxTransformer a transformer that ends bound streams at destroy.
 * showLoading and hideLoading share one lazily built, non-cancelable dialog.
 */
package com.nd.plane.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.nd.plane.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.unity3d.player.UnityPlayerActivity;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Unity 页面基类：创建 presenter，提供加载框，并把请求绑定到页面生命周期（销毁时结束）。
 */
public abstract class BaseUnityActivity<P extends BasePresenter> extends UnityPlayerActivity implements BaseView {

    protected Activity context;
    protected P mPresenter;

    // Only CREATE and DESTROY are emitted: bindActivity maps CREATE to DESTROY, so every request
    // bound after onCreate ends when the activity is destroyed.
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // createPresenter runs after super.onCreate and after context is set, so a subclass can
        // use both while building its presenter.
        mPresenter = createPresenter();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // DESTROY is emitted before detachView, so bound requests are disposed before the
        // presenter lets go of the view.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The dialog is built on the first call and reused; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.Loading_);
            loadingDialog.setContentView(new ProgressBar(context));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The isShowing guard lets hideLoading run from doFinally even when no dialog was ever
        // shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
