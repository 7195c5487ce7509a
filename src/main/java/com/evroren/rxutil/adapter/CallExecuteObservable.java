/*
 * Turns a Retrofit Call into an Observable that runs the request synchronously on the subscribing
 * thread and emits its Response once. Disposing the subscription cancels the cloned call. Every
 * emission is skipped once the call is cancelled.
 */
package com.evroren.rxutil.adapter;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

final class CallExecuteObservable<T> extends Observable<Response<T>> {
  private final Call<T> originalCall;

  CallExecuteObservable(Call<T> originalCall) {
    this.originalCall = originalCall;
  }

  @Override protected void subscribeActual(Observer<? super Response<T>> observer) {
    // Since Call is a one-shot type, clone it for each new observer.
    Call<T> call = originalCall.clone();
    // Delivered before execute so a subscriber can dispose, and so cancel, while the request is
    // still blocking.
    observer.onSubscribe(new CallDisposable(call));
    // Tells errors thrown by onComplete apart from request errors, because an observer that has
    // already completed must not also receive onError.
    boolean terminated = false;
    try {
      Response<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.onNext(response);
      }
      if (!call.isCanceled()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      if (terminated) {
        // The stream has already ended, so the error goes to the global RxJava handler.
        RxJavaPlugins.onError(t);
      } else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          // Both the request error and the failure inside onError are reported together, since
          // neither can reach the observer.
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  private static final class CallDisposable implements Disposable {
    private final Call<?> call;

    CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      // Cancelling makes isCanceled true, which makes subscribeActual skip any further emission.
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
