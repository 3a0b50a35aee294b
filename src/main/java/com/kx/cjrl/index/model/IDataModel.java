/*
 * Contract for fetching the date list: the caller gives the URL and query values, and the result
 * or error arrives through observerData rather than as a return value.
 */
package com.kx.cjrl.index.model;

import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;

import java.util.Map;

public interface IDataModel {
    public void getDateListData(ObserverData<CjrlDataBean> observerData, Map<String, String> params, String url);
}
