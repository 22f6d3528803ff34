package com.ralsavio.presenter;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so that a closed screen is not kept alive by a pending request.
 */
public class BasePresenter<V> {

    protected WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }
}
