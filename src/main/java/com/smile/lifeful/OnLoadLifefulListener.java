package com.smile.lifeful;

/**
 * Hands a result on to its listener only while its Lifeful is alive; once the owner is gone the
 * result is dropped.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {
    private final OnLoadListener<T> listener;
    private final Lifeful lifeful;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Lifeful lifeful) {
        this.listener = listener;
        this.lifeful = lifeful;
    }

    @Override
    public void onSuccess(T success) {
        if (lifeful.isAlive()) listener.onSuccess(success);
    }

    @Override
    public void onError(String error) {
        if (lifeful.isAlive()) listener.onError(error);
    }
}
