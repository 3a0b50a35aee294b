/*
 * A presenter must be attached before getContext is called, since mView is null until attach runs.
 */
package com.kx.cjrl.common.base;

import android.content.Context;

/**
 * Holds the view that a presenter works for.
 */
public class CommunalPresenter<V extends CommunalView> {
    public V mView;

    public void attach(V view) {
        mView = view;
    }

    public Context getContext() {
        return mView.getContext();
    }
}
