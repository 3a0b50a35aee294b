/*
 * Each load builds a request whose content parameter is the chosen day as JSON, signed as a token.
 * It passes this to IDataModelImp with an observer that ends the pull-to-refresh, fills the list
 * with a new DataListAdapter and switches the PageLoadLayout to empty, success or failed. Only the
 * 数据 list goes through filter, which reads the choices stored in the flow SharedPreferences and
 * publishes the regions seen to CjrlApplication. The view must be attached before any load,
 * because the model reads its request queue and the adapter needs its context.
 */
package com.kx.cjrl.index.persenter;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.common.base.CommunalPresenter;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.common.constant.UrlConstant;
import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.adapter.DataListAdapter;
import com.kx.cjrl.index.jsonBean.CjrlDataBean;
import com.kx.cjrl.index.jsonBean.DataJson;
import com.kx.cjrl.index.jsonBean.DateBean;
import com.kx.cjrl.index.model.IDataModelImp;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.view.ICjrlDataView;
import com.library.util.volley.load.PageLoadLayout;
import com.library.widget.handmark.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a day's rows of the three lists (数据, 事件, 假期) and shows them.
 */
public class CjrlDataPersenter extends CommunalPresenter<ICjrlDataView> {
    private IDataModelImp dataModelImp;
    /** Counts the loads; only the latest one's answer is shown, whatever order answers come in. */
    private int loads;
    /**
     * The model keeps this presenter so it can reach the attached view at request time.
     */
    public CjrlDataPersenter(){
        dataModelImp=new IDataModelImp(this);
    }

    /**
     * 数据: the rows that pass the saved filters.
     */
    public void getDataList(PullToRefreshListView listView, PageLoadLayout pageLoad, DateBean dateBean){
        getList(UrlConstant.GET_DATE_URL, listView, pageLoad, dateBean, true);
    }

    public void getSjList(PullToRefreshListView listView, PageLoadLayout pageLoad, DateBean dateBean){
        getList(UrlConstant.GET_SJ_URL, listView, pageLoad, dateBean, false);
    }

    public void getJqList(PullToRefreshListView listView, PageLoadLayout pageLoad, DateBean dateBean){
        getList(UrlConstant.GET_JQ_URL, listView, pageLoad, dateBean, false);
    }

    private void getList(String url, final PullToRefreshListView listView, final PageLoadLayout pageLoad, DateBean dateBean, final boolean isFilter){
        Map<String,String> map=new HashMap<>();
        // Only the month is padded: month "3" and day "7" give "…-03-7", with the day left as
        // stored.
        String date=dateBean.getYear()+"-"+dateBean.getMonthNum()+"-"+dateBean.getDay();
        // The date JSON is sent signed with HS256 in the content parameter, and the answer is
        // checked with the same secret in the model.
        map.put("content",BaseUtils.createJWT("JWT_SECRET_PLACEHOLDER",new Gson().toJson(new DataJson(date))));
        // Captured per call. With loads 1 and 2 in flight, the answer for 1 arrives when loads is
        // already 2, so it returns without touching the list or the page state.
        final int load=++loads;
        dataModelImp.getDateListData(new ObserverData<CjrlDataBean>() {
            @Override
            public void onCallback(CjrlDataBean data) {
                super.onCallback(data);
                if(load!=loads){
                    return;
                }
                // The pull-to-refresh is ended on success even when nothing comes back.
                listView.onRefreshComplete();
                // A null answer or null data yields no rows, so the page shows its empty state
                // rather than failing.
                ArrayList<CjrlDataBean.DataBean> rows=new ArrayList<>();
                if(data!=null&&data.getData()!=null){
                    // Filtering runs on every load, so changed filter choices take effect on the
                    // next load of the 数据 list.
                    rows.addAll(isFilter?filter(data.getData()):data.getData());
                }
                listView.getRefreshableView().setAdapter(new DataListAdapter(getContext(),rows));
                if(rows.isEmpty()){
                    pageLoad.loadEmpty();
                }else {
                    pageLoad.loadSuccess();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if(load!=loads){
                    return;
                }
                // On failure the refresh also ends and the failed state shows; the adapter from an
                // earlier load is not replaced.
                listView.onRefreshComplete();
                pageLoad.loadFailed();
            }
        },map,url);
    }

    /**
     * Keeps the rows that match the choices FilterActivity saved ("高,低,"; empty or 全部 lets all
     * pass), hands the loaded rows' regions to the filter screen and sets which effect tabs show.
     */
    public List<CjrlDataBean.DataBean> filter(List<CjrlDataBean.DataBean> data){
        SharedPreferences sp=CjrlApplication.getInstance().getFlowCheckedSP();
        // Each stored choice is a run of values, each followed by a comma. A missing key reads as
        // "", which lets every row pass.
        String state=sp.getString(SpConstant.CJRL_FLOW_STATE,"");
        String key=sp.getString(SpConstant.CJRL_FLOW_KEY,"");
        String address=sp.getString(SpConstant.CJRL_FLOW_ADDRESS,"");
        String duokong=sp.getString(SpConstant.CJRL_FLOW_DUOKONG,"");

        List<String> addValues=new ArrayList<>();
        // 全部 is always offered first, then each non-empty site in the order the rows bring them,
        // without repeats.
        addValues.add("全部");
        List<CjrlDataBean.DataBean> rows=new ArrayList<>();
        for(CjrlDataBean.DataBean row:data){
            // Sites are collected from every row before any row is dropped, so regions of rows
            // that fail the other choices are still offered.
            if(row.getSite()!=null&&!"".equals(row.getSite())&&!addValues.contains(row.getSite())){
                addValues.add(row.getSite());
            }
            // A reality value containing "--" counts as 未公布; anything else, null included, counts
            // as 已公布.
            String published=row.getReality()!=null&&row.getReality().contains("--")?"未公布":"已公布";
            // A row must pass state, key and region together. duokong never drops a row; it only
            // decides which effect tabs the row shows.
            if(isChecked(state,published)&&isChecked(key,row.getNature())&&isChecked(address,row.getSite())){
                boolean all=isAll(duokong);
                // With duokong "金银," only the 金银 tab shows; with it empty or holding 全部, all three
                // show.
                row.setShowJy(all||duokong.contains("金银"));
                row.setShowSy(all||duokong.contains("石油"));
                row.setShowWh(all||duokong.contains("外汇"));
                rows.add(row);
            }
        }
        CjrlApplication.getInstance().setAddValues(addValues);
        return rows;
    }

    private boolean isAll(String checked){
        // An empty string means nothing was chosen and is treated like 全部.
        return "".equals(checked)||checked.contains("全部");
    }

    private boolean isChecked(String checked,String value){
        // Matching is by substring with the trailing comma: state "已公布," matches 已公布 but not 未公布.
        // A null value matches only when every value is allowed.
        return isAll(checked)||(value!=null&&checked.contains(value+","));
    }
}
