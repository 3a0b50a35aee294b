/*
 * Runs the two start-up GET requests through VolleyHttpUtil2, using the RequestQueue of the
 * presenter's view and the presenter's context. Each success body is handed to BaseUtils.parseJWT
 * with a fixed key. The returned claims are then copied field by field into a ConfigBean or
 * CjrlAdBean. Each request reports back through observerData: onCallback with the filled bean, or
 * onError with the network error or with the message of any exception thrown while building the
 * bean.
 */
package com.kx.cjrl.index.model;

import com.android.volley.RequestQueue;
import com.kx.cjrl.common.constant.UrlConstant;
import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.ConfigBean;
import com.kx.cjrl.index.persenter.IStartPagePersenter;
import com.kx.cjrl.index.util.BaseUtils;
import com.library.util.volley.VolleyHttpListener;
import com.library.util.volley.VolleyHttpUtil2;

import io.jsonwebtoken.Claims;

import java.util.Map;

public class IStratModelImp implements IStartModel {
    /**
     * Supplies both the view and the context. Its mView must be set before either request is made,
     * since both requests read it straight away.
     */
    private IStartPagePersenter pagePersenter;
    public IStratModelImp(IStartPagePersenter pagePersenter) {
       this.pagePersenter=pagePersenter;
    }
    @Override
    public void getAppConfig(final ObserverData<ConfigBean> observerData, Map<String, String> params) {
        RequestQueue requestQueue = pagePersenter.mView.getRequestQueue();
        VolleyHttpUtil2 request = new VolleyHttpUtil2(pagePersenter.getContext(), requestQueue);
        request.doGet(UrlConstant.GET_CONFIG_URL, params, new VolleyHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any failure from here on, from parsing to a missing claim, lands in the
                    // catch below and reaches the caller as onError.
                    Claims claims= BaseUtils.parseJWT(result,"JWT_SECRET_PLACEHOLDER");
                    ConfigBean configBean=new ConfigBean();
                    // aud, status and msg must all be present: a missing one makes toString throw
                    // NullPointerException, whose message can be null.
                    configBean.setAud(claims.get("aud").toString());
                    // status goes through its text form. A claim of 200 gives the Integer 200,
                    // while text such as ok throws NumberFormatException and ends in onError.
                    configBean.setStatus(Integer.valueOf(claims.get("status").toString()));
                    configBean.setMsg(claims.get("msg").toString());

                    // The cast is unchecked. A missing data claim fails at the first get, and a
                    // non-string value fails with ClassCastException only when it is passed to its
                    // setter. A key that is simply absent, such as Size, leaves that field null
                    // without any error.
                    Map<String,String> mapData= (Map<String, String>) claims.get("data");
                    ConfigBean.DataBean dataBean=new ConfigBean.DataBean();
                    dataBean.setVersion(mapData.get("Version"));
                    dataBean.setContent(mapData.get("Content"));
                    dataBean.setSize(mapData.get("Size"));
                    dataBean.setDownloadUrl(mapData.get("DownloadUrl"));
                    configBean.setData(dataBean);
                    observerData.onCallback(configBean);
                }catch (Exception e){
                    e.getStackTrace();
                    observerData.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // Runs the listener's base handling first, then passes the same error text on to
                // the caller.
                super.onError(error);
                observerData.onError(error);
            }
        });
    }

    @Override
    public void getAdConfig(final ObserverData<CjrlAdBean> observerData, Map<String, String> params) {
        RequestQueue requestQueue = pagePersenter.mView.getRequestQueue();
        VolleyHttpUtil2 request = new VolleyHttpUtil2(pagePersenter.getContext(), requestQueue);
        // Only the ad request sets this timeout of 3000; the config request keeps the utility's
        // default.
        request.setOutTime(3000);
        request.doGet(UrlConstant.GET_AD_URL, params, new VolleyHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Claims claims = BaseUtils.parseJWT(result, "JWT_SECRET_PLACEHOLDER");
                    CjrlAdBean cjrlAdBean=new CjrlAdBean();
                    cjrlAdBean.setAud(claims.get("aud").toString());
                    cjrlAdBean.setStatus(Integer.valueOf(claims.get("status").toString()));
                    cjrlAdBean.setMsg(claims.get("msg").toString());

                    // data must hold an Advertisement map; if either is missing, the next get
                    // throws and the caller gets onError. Any of the four ad fields that is absent
                    // stays null.
                    Map<String, Map<String, String>> mapData = (Map<String, Map<String, String>>) claims.get("data");
                    Map<String, String> mapAdvertisement = mapData.get("Advertisement");
                    CjrlAdBean.DataBean dataBean = new CjrlAdBean.DataBean();
                    CjrlAdBean.DataBean.AdvertisementBean advertisement = new CjrlAdBean.DataBean.AdvertisementBean();
                    advertisement.setTitle(mapAdvertisement.get("Title"));
                    advertisement.setType(mapAdvertisement.get("Type"));
                    advertisement.setImageUrl(mapAdvertisement.get("ImageUrl"));
                    advertisement.setUrl(mapAdvertisement.get("Url"));
                    dataBean.setAdvertisement(advertisement);
                    cjrlAdBean.setData(dataBean);
                    // If onCallback itself throws, the catch also calls onError, so the caller can
                    // receive both calls.
                    observerData.onCallback(cjrlAdBean);
                }catch (Exception e){
                    e.getStackTrace();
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
