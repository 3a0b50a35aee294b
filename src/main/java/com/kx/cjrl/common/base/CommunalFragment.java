/*
 * A page's view is built in two steps. onCreateView saves the inflater and container, calls
 * onInitialize, and returns whatever replaceLayout holds afterwards. A subclass must call
 * setBindingView inside onInitialize; otherwise replaceLayout stays null and the page has no view.
 */
package com.kx.cjrl.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;

/**
 * Base of the list pages: onInitialize builds the page, whose view is replaceLayout.
 */
public class CommunalFragment extends Fragment implements CommunalView {
    protected View replaceLayout;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onInitialize(savedInstanceState);
        return replaceLayout;
    }

    protected void setBindingView(int layout) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        replaceLayout = inflater.inflate(layout, container, false);
    }

    protected void onInitialize(Bundle savedInstanceState) {
    }

    /**
     * The queue of the screen that holds this page.
     */
    @Override public RequestQueue getRequestQueue() {
        return ((CommunalView) getActivity()).getRequestQueue();
    }
}
