// Stand-in for the maker's library (com.library), written from this app's callers.
package com.library.util.volley;

/**
 * Answer of one request made by VolleyHttpUtil2.
 */
public abstract class VolleyHttpListener {
    public abstract void onSuccess(String result);

    public void onError(String error) {
    }
}
