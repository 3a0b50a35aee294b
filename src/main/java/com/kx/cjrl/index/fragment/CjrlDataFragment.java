/*
 * Reuses the day list page of CjrlSjFragment. It changes only the tab it records as last chosen
 * (0) and the persenter call that loads the rows. It also reloads when the filters change.
 */
package com.kx.cjrl.index.fragment;

import com.kx.cjrl.index.util.EventType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据: the day's data rows that pass the saved filters.
 */
public class CjrlDataFragment extends CjrlSjFragment {
    public static CjrlDataFragment getInstance(){
        return new CjrlDataFragment();
    }

    @Override
    protected int getLastTab() {
        return 0;
    }

    @Override
    protected void loadList() {
        persenter.getDataList(dataListview,pageLoad,dateBean);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType type) {
        super.onEvent(type);
        //筛选条件改变后重新加载
        if (type == EventType.POST_FEFRESH_FLITER && dateBean != null) {
            loadList();
        }
    }
}
