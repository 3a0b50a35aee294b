package com.kx.cjrl.index.fragment;

/**
 * 假期: the day's holidays.
 */
public class CjrlJqFragment extends CjrlSjFragment {
    private static CjrlJqFragment cjrlJqFragment=new CjrlJqFragment();

    public static CjrlJqFragment getInstance(){
        return cjrlJqFragment;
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
