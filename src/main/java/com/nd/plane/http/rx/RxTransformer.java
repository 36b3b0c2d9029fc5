/*
 * Builds ObservableTransformers that subscribe on the io scheduler, deliver on the main thread and
 * then attach the view's lifecycle binding through bind. transformWithLoading also shows the
 * view's loading dialog on subscribe and hides it however the stream ends.
 */
package com.nd.plane.http.rx;

import com.nd.plane.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on io, delivers on the main thread, and binds it to the view's lifecycle when
 * the view gives one (OrdertView gives null).
 */
public class RxTransformer {

    public static <T> ObservableTransformer<T, T> transform(final BaseView view) {
        return upstream -> bind(upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), view);
    }

    public static <T> ObservableTransformer<T, T> transformWithLoading(final BaseView view) {
        // doFinally hides the dialog on completion, on error or on disposal, including disposal by
        // the lifecycle binding composed after it.
        return upstream -> bind(upstream
                .subscribeOn(Schedulers.io())
                // showLoading runs on the main thread: the subscribeOn below moves the subscribe there
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading), view);
    }

    private static <T> Observable<T> bind(Observable<T> observable, BaseView view) {
        LifecycleTransformer<T> lifecycle = view.bindToLifecycle();
        // A null transformer means the view gives no lifecycle, so the stream is returned unbound
        // and runs until it ends.
        return lifecycle == null ? observable : observable.compose(lifecycle);
    }
}
