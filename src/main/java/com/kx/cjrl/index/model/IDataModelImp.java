/*
 * Fetches a list over Volley with the queue and context of the presenter's attached view, then
 * turns the answer into a CjrlDataBean. The body is a signed token; its claims are checked, copied
 * into a map, written as JSON and read back as the bean. Network and parsing failures both end in
 * onError on the observer. An exception thrown inside onCallback is also caught and reported
 * through onError.
 */
package com.kx.cjrl.index.model;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;
import com.kx.cjrl.index.persenter.CjrlDataPersenter;
import com.kx.cjrl.index.util.BaseUtils;
import com.library.util.volley.VolleyHttpListener;
import com.library.util.volley.VolleyHttpUtil2;

import io.jsonwebtoken.Claims;

import java.util.HashMap;
import java.util.Map;

public class IDataModelImp implements IDataModel {
    private CjrlDataPersenter dataPersenter;
    public IDataModelImp(CjrlDataPersenter dataPersenter) {
        this.dataPersenter=dataPersenter;
    }

    /**
     * Asks url (the list's address) and hands on the rows of the answer's claims.
     */
    @Override
    public void getDateListData(final ObserverData<CjrlDataBean> observerData, Map<String, String> params, String url) {
        // mView is read on each call, not when this model is made, so the presenter must be
        // attached before the first request.
        RequestQueue requestQueue = dataPersenter.mView.getRequestQueue();
        VolleyHttpUtil2 request = new VolleyHttpUtil2(dataPersenter.getContext(), requestQueue);
        request.doGet(url, params, new VolleyHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Claims claims = BaseUtils.parseJWT(result, "JWT_SECRET_PLACEHOLDER");
                    Gson gson = new Gson();
                    // Claims is a map, so copying it into a HashMap and going through JSON lets
                    // Gson fill the bean's typed fields from the claim names.
                    CjrlDataBean cjrlDataBean = gson.fromJson(gson.toJson(new HashMap<>(claims)), CjrlDataBean.class);
                    observerData.onCallback(cjrlDataBean);
                }catch (Exception e){
                    e.printStackTrace();
                    observerData.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                observerData.onError(error);
            }
        });
    }
}
