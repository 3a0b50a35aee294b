/*
 * Extends CommunalView with one callback, which a caller invokes with a DateBean on a tab change.
 */
package com.kx.cjrl.index.view;

import com.kx.cjrl.common.base.CommunalView;
import com.kx.cjrl.index.jsonBean.DateBean;

public interface IMainView extends CommunalView {

    /**
     * 刷新
     *
     * @param mDateBean 新数据
     */
    void onTabChanged(DateBean mDateBean);

}
