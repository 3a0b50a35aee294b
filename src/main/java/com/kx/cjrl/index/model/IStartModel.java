/*
 * Contract for the two start-up requests, app config and ad. Each takes request parameters and
 * answers through its ObserverData callback instead of a return value.
 */
package com.kx.cjrl.index.model;

import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.ConfigBean;

import java.util.Map;

public interface IStartModel {
    public void getAppConfig(ObserverData<ConfigBean> observerData, Map<String, String> params);
    public void getAdConfig(ObserverData<CjrlAdBean> observerData, Map<String, String> params);
}
