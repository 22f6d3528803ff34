/*
 * Passes each result to onResult and turns every RxJava error into a ResponeThrowable through
 * ExceptionHandle before calling the subclass's onError.
 */
package com.valtelix.baseframework.http;

import android.content.Context;

import rx.Subscriber;

/**
 * Subscriber that hands every failure to onError(ResponeThrowable).
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * The context is not kept.
     */
    public BaseSubscriber(Context context) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable overload calls the ResponeThrowable overload, so subclasses handle only
        // that one.
        onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onCompleted() {
    }

    public abstract void onResult(T t);

    public abstract void onError(ExceptionHandle.ResponeThrowable e);
}
