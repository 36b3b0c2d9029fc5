/*
 * Adapts an RxJava stream of OkHttp response bodies to a StringCallback. Each emitted body is read
 * fully into a string and passed to onSuccess. Read failures and stream errors are both converted
 * by ApiException.handleException, and only the resulting message reaches onError.
 */
package com.nd.plane.http.rx;

import com.nd.plane.http.ApiException;
import com.nd.plane.http.StringCallback;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RxObserver extends DisposableObserver<ResponseBody> {

   private StringCallback iCallback;

   public RxObserver(StringCallback callback) {
      iCallback = callback;
   }

   @Override
   public void onNext(ResponseBody value) {
      try {
         // string() reads the whole body into memory and closes it, so each body can be consumed
         // only once.
         String response = value.string();
         iCallback.onSuccess( response);
      } catch (IOException e) {
         ApiException exception = ApiException.handleException(e);
         // The code argument is always an empty string here and in onError; only the message
         // carries information.
         iCallback.onError("", exception.getMessage());
      }
   }

   @Override
   public void onError(Throwable e) {
      ApiException exception = ApiException.handleException(e);
      iCallback.onError("", exception.getMessage());

   }

   @Override
   public void onComplete() {

   }
}
