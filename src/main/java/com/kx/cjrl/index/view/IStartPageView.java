package com.kx.cjrl.index.view;

import com.kx.cjrl.common.base.CommunalView;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;

/**
 * 于处理视图显示
 */
public interface IStartPageView extends CommunalView {

    /**
     * 启动广告活动
     *
     * @param mDate 广告数据
     */
    void startAdActivity(CjrlAdBean.DataBean mDate);

    /**
     * 启动主要活动
     */
    void startMainActivity();
    
}
