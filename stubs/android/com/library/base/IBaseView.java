// Stand-in for the maker's library (com.library), written from this app's callers.
package com.library.base;

import android.content.Context;

import com.android.volley.RequestQueue;

public interface IBaseView {
    Context getContext();

    RequestQueue getRequestQueue();
}
