// Stand-in for the maker's library (com.library), written from this app's callers; it hands on to Volley.
package com.library.util.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class VolleyHttpUtil2 {
    private final RequestQueue requestQueue;
    private int outTime = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    public VolleyHttpUtil2(Context context, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    /**
     * Sends params as a URL-encoded query and answers on the main thread.
     */
    public void doGet(String url, Map<String, String> params, final VolleyHttpListener listener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        StringRequest request = new StringRequest(builder.build().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.getMessage() != null ? error.getMessage() : error.toString());
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(outTime, 0, 1f));
        requestQueue.add(request);
    }
}
