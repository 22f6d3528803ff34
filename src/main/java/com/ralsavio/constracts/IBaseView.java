package com.ralsavio.constracts;

/**
 * Marker for a screen that a presenter of type P drives.
 */
public interface IBaseView<P> {
}
