/*
 * Same day list page as CjrlSjFragment, but it records tab 2 and loads through getJqList, whose
 * rows are shown unfiltered.
 */
package com.kx.cjrl.index.fragment;

/**
 * 假期: the day's holidays.
 */
public class CjrlJqFragment extends CjrlSjFragment {
    public static CjrlJqFragment getInstance(){
        return new CjrlJqFragment();
    }

    @Override
    protected int getLastTab() {
        return 2;
    }

    @Override
    protected void loadList() {
        persenter.getJqList(dataListview,pageLoad,dateBean);
    }
}
