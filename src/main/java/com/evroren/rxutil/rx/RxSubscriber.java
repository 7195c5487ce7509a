/*
 * Provides a Reactive Streams Subscriber base whose methods do nothing, apart from keeping the
 * Subscription for cancel and sending errors to a network check. Subclasses override only the
 * callbacks they need.
 */
package com.evroren.rxutil.rx;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.Util;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RxSubscriber<T> implements Subscriber<T> {

    Subscription s;

    @Override
    public void onSubscribe(Subscription s) {
        // The subscription is kept only so cancel can reach it.
        this.s = s;
    }

    @Override
    public void onNext( T t) {
    }

    @Override
    public void onError( Throwable e) {
        DebugUtil.e("onError" );
        // Every error is logged and passed to Util.checkNetEx.
        Util.checkNetEx(e);
    }

    @Override
    public void onComplete() {
    }

    public void cancel() {
        // Does nothing if onSubscribe has not run yet.
        if(s!=null) s.cancel();
    }

}
