package com.smile.lifeful;

/**
 * Result of a load: a value, or the error text.
 */
public interface OnLoadListener<T> {
    void onSuccess(T success);

    void onError(String error);
}
