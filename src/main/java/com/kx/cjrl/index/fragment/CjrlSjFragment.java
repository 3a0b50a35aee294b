/*
 * Shows a pull-to-refresh list whose rows CjrlDataPersenter loads for the date carried by the
 * latest refresh event. Loads start from three places: a pull down, the reload listener of
 * PageLoadLayout, and an EventBus POST_FEFRESH_LIST event whose tab equals getLastTab. Every path
 * ends in loadList, which hands the list, the load layout and the stored dateBean to the
 * presenter. The fragment registers with EventBus during onInitialize and unregisters in
 * onDestroy.
 */
package com.kx.cjrl.index.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalFragment;
import com.kx.cjrl.index.jsonBean.DateBean;
import com.kx.cjrl.index.persenter.CjrlDataPersenter;
import com.kx.cjrl.index.util.EventType;
import com.kx.cjrl.index.view.ICjrlDataView;
import com.library.util.volley.load.PageLoadLayout;
import com.library.widget.handmark.PullToRefreshBase;
import com.library.widget.handmark.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CjrlSjFragment extends CommunalFragment implements ICjrlDataView,PageLoadLayout.OnAfreshLoadListener {
    PullToRefreshListView dataListview;
    PageLoadLayout pageLoad;
    /**
     * A new page for each screen that holds one; a page belongs to one screen only.
     */
    public static CjrlSjFragment getInstance(){
        return new CjrlSjFragment();
    }
    DateBean dateBean;
    CjrlDataPersenter persenter;

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // The layout is bound before super.onInitialize, and the views are looked up from
        // replaceLayout only after that call returns.
        setBindingView(R.layout.cjrl_sj_fragment);
        super.onInitialize(savedInstanceState);
        dataListview=replaceLayout.findViewById(R.id.data_listview);
        pageLoad=replaceLayout.findViewById(R.id.page_load);
        pageLoad.setOnAfreshLoadListener(this);
        // EventBus throws when the same object registers twice, so this check keeps a repeated
        // onInitialize from failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created and attached before init wires the pull listener that calls
        // loadList.
        persenter=new CjrlDataPersenter();
        persenter.attach(this);
        init();
    }

    public void init() {
        dataListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dataListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload runs 200 ms after the pull, posted on the list view's message queue.
                dataListview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadList();
                    }
                },200);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Mode is PULL_FROM_START only, so this callback just closes any refresh state
                // without loading anything.
                dataListview.onRefreshComplete();
            }
        });
    }

    @Override
    public void OnAfreshLoad() {
        // Runs when PageLoadLayout fires its reload listener: it shows the loading state first,
        // then asks for the rows again.
        pageLoad.startLoading();
        loadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType type) {
        if (type == EventType.POST_FEFRESH_LIST) {
            if(type.getObj()!=null){
                // dateBean is replaced before the tab check. An event for another tab therefore
                // still changes the date that a later pull or reload of this page uses, and only a
                // matching tab reloads at once.
                dateBean= (DateBean) type.getObj();
                if (dateBean.getLastTab()==getLastTab()){
                    loadList();
                }
            }
        }
    }

    /**
     * The top tab of this page: 1, 事件. The 数据 and 假期 pages extend this one.
     */
    protected int getLastTab() {
        return 1;
    }

    protected void loadList() {
        // dateBean stays null until the first event carrying an object arrives, so a pull or
        // reload before that passes null to the presenter.
        persenter.getSjList(dataListview,pageLoad,dateBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
