package com.ralsavio.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds its view weakly and keeps the requests it starts; when the view is a screen (a LifecycleOwner), they are
 * cancelled as it is destroyed, so that a closed screen is neither kept alive nor called back by a pending request.
 */
public class BasePresenter<V> implements LifecycleObserver {

    protected WeakReference<V> mViewRef;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onViewDestroyed() {
        mSubscriptions.unsubscribe();
    }
}
