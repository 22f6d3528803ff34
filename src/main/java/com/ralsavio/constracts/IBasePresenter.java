/*
 * Contract for a presenter that receives its view of type V through attachView.
 */
package com.ralsavio.constracts;

public interface IBasePresenter<V> {

    void attachView(V view);
}
