package com.evroren.rxutil.rx;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RxObserver<T> implements Observer<T> {

    private Disposable disposable;

    /**
     * Does nothing before onSubscribe has stored a Disposable.
     */
    public void cancel(){
        if(disposable!=null)
            disposable.dispose();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and handed to Util.checkNetEx; subclasses that override this skip that
        // check unless they call super.
        DebugUtil.e("onError" );
        Util.checkNetEx(e);
    }

    @Override
    public void onComplete() {
        // The upstream is disposed once it completes.
        cancel();
    }

}
