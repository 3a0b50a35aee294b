/*
 * Builds and restyles one tab of the day strip: getTabView inflates the layout and fills week and
 * day from a DateBean, and setSelectTab swaps background and text colour. setSelectTab uses the
 * views that getTabView stores, so it may only run after getTabView.
 */
package com.kx.cjrl.index.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kx.cjrl.R;
import com.kx.cjrl.index.jsonBean.DateBean;

/**
 * A tab of the day strip: the week day over the day of the month.
 */
public class MyTabItem {
    private Context context;
    private View view;
    private TextView weekText;
    private TextView dayText;

    public MyTabItem(Context context) {
        this.context = context;
    }

    public View getTabView(DateBean dateBean) {
        view = View.inflate(context, R.layout.tab_day_item, null);
        weekText = view.findViewById(R.id.tab_week);
        dayText = view.findViewById(R.id.tab_day);
        weekText.setText(dateBean.getWeek());
        dayText.setText(dateBean.getDay());
        // Every new tab starts unselected, and the strip's owner selects one afterwards.
        setSelectTab(false);
        return view;
    }

    public void setSelectTab(boolean isSelect) {
        // A selected tab gets white text over cjrl_blue_all_shap; any other tab gets blue text
        // over cjrl_blue_shap.
        int textColor = context.getResources().getColor(isSelect ? R.color.white : R.color.blue);
        view.setBackgroundResource(isSelect ? R.drawable.cjrl_blue_all_shap : R.drawable.cjrl_blue_shap);
        weekText.setTextColor(textColor);
        dayText.setTextColor(textColor);
    }
}
