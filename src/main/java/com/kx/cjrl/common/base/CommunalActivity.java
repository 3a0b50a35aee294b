/*
 * Every screen gets the same life-cycle wiring here. onCreate registers it with ActivityManager
 * and onDestroy removes it. setBindingView sets and binds its layout. getRequestQueue hands out
 * one Volley queue per screen, which onDestroy stops. Fragments and presenters reach the network
 * through this queue by way of CommunalView.
 */
package com.kx.cjrl.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.kx.cjrl.R;
import com.library.manager.ActivityManager;

/**
 * Base of every screen: binds its layout, gives it one request queue and keeps it in
 * ActivityManager while it lives.
 */
public class CommunalActivity extends AppCompatActivity implements CommunalView {
    /**
     * Made on first use only; it stays null when the screen never asks for it, which is why
     * onDestroy checks before stopping it.
     */
    private RequestQueue requestQueue;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    public void setBindingView(int layout) {
        setBindingView(layout, true);
    }

    /**
     * With statusBar false the screen colours its own status bar.
     */
    public void setBindingView(int layout, boolean statusBar) {
        setContentView(layout);
        // The status bar can only be coloured from Lollipop on, so older versions keep the bar the
        // theme gives.
        if (statusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
        }
        // Runs after setContentView because binding looks up the @BindView views in the layout
        // just set; called earlier it would not find them.
        ButterKnife.bind(this);
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
