/*
 * Drives the main calendar screen. It wires a three-category tab bar and a ViewPager so they
 * follow each other, and builds a scrollable strip of 41 date tabs around a chosen day. Each
 * change of date or category is written into the selected DateBean and passed to the view through
 * onTabChanged. It also decides at startup whether to show an app-update popup or an ad popup,
 * based on the cached config. The shared indexes lastTabLayout and lastTab tie the two tab bars
 * together, so initTabLayout must fill dateBeans before any category tab or page change reads
 * them.
 */
package com.kx.cjrl.index.persenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalPresenter;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.index.AdWebActivity;
import com.kx.cjrl.index.adapter.MainPagerAdapter;
import com.kx.cjrl.index.entity.TabEntity;
import com.kx.cjrl.index.fragment.CjrlDataFragment;
import com.kx.cjrl.index.fragment.CjrlJqFragment;
import com.kx.cjrl.index.fragment.CjrlSjFragment;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.ConfigBean;
import com.kx.cjrl.index.jsonBean.DateBean;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.util.DateTimeUtil;
import com.kx.cjrl.index.util.MyTabItem;
import com.kx.cjrl.index.util.PopupWindowUtils;
import com.kx.cjrl.index.util.ViewFindUtils;
import com.kx.cjrl.index.view.IMainView;
import com.library.widget.datetimepicker.fourmob.datetimepicker.date.DatePickerDialog;
import com.library.widget.window.ToastView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主界面Persenter
 */

public class IMainPersenter extends CommunalPresenter<IMainView> implements View.OnClickListener {
    /******************头部tab标签*************************/
    //tab实体
    private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    /**
     * Category tab bar; its listener and the ViewPager's page listener each set the other's
     * position so both stay in step.
     */
    private CommonTabLayout tabMain;
    // tab标题
    private String[] mTitles = {"数据", "事件", "假期"};
    /***************主界面viewpager*********************/
    //tab fragment集合
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds the pager passed to initViewPager; category tab clicks move it.
     */
    private ViewPager viewpagerMain;
    private View mDecorView;
    /****************新日历**************************/
    private TabLayout tabLayout;
    private TextView monthText;
    /**
     * Window of 41 days built by getDates; the date tabs, and the tabs array, use the same indexes
     * as this list.
     */
    private List<DateBean> dateBeans=new ArrayList<>();
    //上次切换的时间
    private int lastTabLayout = 0;
    //上次切换的类型
    private int lastTab = 0;
    /**
     * Holds only the popup created last by showPopAd or initUpdateView; onClick and the button
     * handlers dismiss whichever one this is.
     */
    private PopupWindowUtils popupWindow;
    /**
     * Custom tab views, one per entry of dateBeans, toggled by the date tab listener to draw the
     * selected state.
     */
    private MyTabItem[] tabs;

    /**
     * Builds one TabEntity per title and keeps the filter button visible only on the first (data)
     * category.
     */
    public void initTabs(CommonTabLayout tabMain, RelativeLayout flitdataImg){
        this.tabMain = tabMain;
        for (int i = 0; i < mTitles.length; i++) {
            mTabs.add(new TabEntity(mTitles[i]));
        }
        //tab标签设置数据源
        tabMain.setTabData(mTabs);
        tabMain.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                lastTab = position;
                if (position == 0) {
                    flitdataImg.setVisibility(View.VISIBLE);
                } else {
                    flitdataImg.setVisibility(View.INVISIBLE);
                }
                tabMain.setCurrentTab(position);
                // Needs dateBeans already filled, otherwise get(lastTabLayout) throws.
                DateBean dateBean=dateBeans.get(lastTabLayout);
                dateBean.setLastTab(lastTab);
                // Moving the pager fires onPageSelected when the page changes, and that listener
                // notifies the view.
                viewpagerMain.setCurrentItem(position);

            }
            @Override
            public void onTabReselect(int position) {

            }
        });

    }
    /**
     * Builds the three category fragments in title order and links page swipes back to the tab bar
     * and the view.
     */
    public void initViewPager(ViewPager viewpagerMain, FragmentManager fragmentManager, RelativeLayout flitdataImg){
        this.viewpagerMain=viewpagerMain;
        mFragments.add(CjrlDataFragment.getInstance());
        mFragments.add(CjrlSjFragment.getInstance());
        mFragments.add(CjrlJqFragment.getInstance());
        mDecorView = ((Activity)getContext()).getWindow().getDecorView();
        viewpagerMain = ViewFindUtils.find(mDecorView,R.id.viewpager_main);
        // With three pages, a limit of 2 keeps every fragment alive, so switching categories never
        // recreates one.
        viewpagerMain.setOffscreenPageLimit(2);
        viewpagerMain.setAdapter(new MainPagerAdapter(fragmentManager,mTitles,mFragments));
        viewpagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {

                tabMain.setCurrentTab(position);
                if (position == 0) {
                    flitdataImg.setVisibility(View.VISIBLE);
                } else {
                    flitdataImg.setVisibility(View.INVISIBLE);
                }
                DateBean dateBean=dateBeans.get(lastTabLayout);
                dateBean.setLastTab(position);
                // Sends the current date with the new category so the view can reload that page.
                mView.onTabChanged(dateBean);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpagerMain.setCurrentItem(0);
    }
    /**
     * Rebuilds the date strip from scratch for the window around date; it is called again by
     * changeDataByCalender when the picked day falls outside the window.
     */
    public void initTabLayout(final TabLayout tabLayout,final TextView monthText,Date date){
        this.tabLayout=tabLayout;
        this.monthText=monthText;
        getDates(date);
        if (dateBeans == null || dateBeans.size() <= 0)
            return;
        tabs=new MyTabItem[dateBeans.size()];
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Clears tabs left from an earlier build so a rebuild does not append a second set.
        if(tabLayout.getTabCount() > 0){
            tabLayout.removeAllTabs();
        }
        for(int i=0;i<dateBeans.size();i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabs[i]=new MyTabItem(getContext());
            tab.setCustomView(tabs[i].getTabView(dateBeans.get(i)));
            // Picks the tab to preselect; after getDates this is index 20, the centre day.
            if(dateBeans.get(i).isToday()){
                lastTabLayout=i;
            }
            tabLayout.addTab(tab);
        }
        // Selection is posted so it runs after this method has returned, once the listener below
        // is attached; onTabSelected therefore fires for the first tab and updates monthText and
        // the view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(lastTabLayout).select();
            }
        });
        // On each date change this updates the month label, carries the current category into the
        // new DateBean and asks the view to reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lastTabLayout=tab.getPosition();
                tabs[tab.getPosition()].setSelectTab(true);
                DateBean dateBean=dateBeans.get(lastTabLayout);
                monthText.setText(dateBean.getMonthNum());
                dateBean.setLastTab(lastTab);
                mView.onTabChanged(dateBean);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabs[tab.getPosition()].setSelectTab(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 更改当前时间为前后20天
     * @param date
     */
    public void getDates(Date date) {
        dateBeans.clear();
        for(int i=20;i>=0;i--){
            // A fresh Calendar per day keeps each offset measured from date, not from the previous
            // day.
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            ca.add(Calendar.DATE, -i);// 前i天
            DateBean datebean=new DateBean();
            setDateValue(datebean, ca);
            if (i == 0) {
                datebean.setToday(true);
            } else {
                datebean.setToday(false);
            }
            dateBeans.add(datebean);
        }
        for (int i = 1; i <= 20; i++) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            ca.add(Calendar.DATE, i);// 后i天

            DateBean datebean=new DateBean();
            setDateValue(datebean, ca);
            dateBeans.add(datebean);
        }
    }
    /**
     * Expects DateTimeUtil to return four "-"-separated parts in the order year, month, day and
     * week; fewer parts throw ArrayIndexOutOfBoundsException.
     */
    public void setDateValue(DateBean datebean,Calendar ca) {

        String ress[] = DateTimeUtil.getDateByLong(ca.getTime().getTime()).split("-");

        datebean.setYear(ress[0]);
        datebean.setMonth(ress[1]);
        datebean.setDay(ress[2]);
        datebean.setWeek(ress[3]);
    }
    /**
     * 展示日历控件
     * @return
     */
    public DatePickerDialog showCalendarSelect(DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar calendar=Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(onDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        datePickerDialog.setVibrate(true);
        // The picker allows years 1985 through 2028 only.
        datePickerDialog.setYearRange(1985, 2028);
        return datePickerDialog;
    }
    /**
     * 根据日历控件 重新排布当前的布局
     * @param year
     * @param month
     * @param day
     */
    public void changeDataByCalender(int year,int month,int day){
        String mm=String.valueOf(month);
        String dd=String.valueOf(day);
        if(mm.length()<=1){
            mm="0"+month;
        }
        if(dd.length()<=1){
            dd="0"+day;
        }
        boolean isHas=false;
        // Marks only the matching day as today and selects its tab; every other entry is cleared.
        for(int i=0;i<dateBeans.size();i++){
            if(dateBeans.get(i).getYear().equals(String.valueOf(year))&&dateBeans.get(i).getMonthNum().equals(mm)&& dateBeans.get(i).getDay().equals(dd)){
                lastTabLayout=i;
                dateBeans.get(i).setToday(true);
                isHas=true;
                tabLayout.getTabAt(i).select();
            }else {
                dateBeans.get(i).setToday(false);
            }
        }
        // The picked day is outside the 41-day window, so a new window centred on it is built and
        // its centre tab is selected.
        if(!isHas){
            Calendar cal=Calendar.getInstance();
            cal.set(year,month-1,day);
            initTabLayout(tabLayout,monthText,cal.getTime());
        }
    }
    /**
     * Resends the selected DateBean so the view can reload after a connectivity change.
     */
    public void netWorkChange(){
        mView.onTabChanged(dateBeans.get(lastTabLayout));
    }


    /**
     * 监听器方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ad_close_img:
                popupWindow.dismiss();
                break;
            case R.id.update_cancle:
                popupWindow.dismiss();
                break;
            case R.id.realtive_pop:
                popupWindow.dismiss();
                break;
        }
    }
    /**
     * 展示广告
     */
    public void showPopAd(final CjrlAdBean.DataBean dataBean, final RelativeLayout layout){
        try {
            View popView =View.inflate(getContext(),
                    R.layout.pop_ad_view, null);
            ImageView imageClose = popView.findViewById(R.id.ad_close_img);
            ImageView imageAd=popView.findViewById(R.id.ad_ad_img);
            imageClose.setOnClickListener(this);
            imageAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    String url=dataBean.getAdvertisement().getUrl();
                    // Only URLs starting with "http" open the in-app web page; any other value
                    // just closes the popup.
                    if (url != null && !"".equals(url)) {
                        if (url.startsWith("http")) {
                            Intent intent = new Intent(getContext(), AdWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("from", "main");
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
            Glide.with(getContext()).load(dataBean.getAdvertisement().getImageUrl()).asBitmap().into(imageAd);
            popupWindow = new PopupWindowUtils();
            popupWindow.dismiss();

            popupWindow.initPopupWindwo(layout, popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0, R.style.popwindow_register_animation,0,0);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String version;

    /**
     * 展示更新手机更新的界面
     */
    public void showUpdateView(final CjrlAdBean.DataBean dataBean, final RelativeLayout layout) {
        String config= CjrlApplication.getInstance().getConfigSp().getString(SpConstant.CJRL_CONFIG_KEY,"");
        if(config==null||"".equals(config)){
            showPopAd(dataBean,layout);
        }else {
            ConfigBean.DataBean confingBean= (ConfigBean.DataBean) BaseUtils.DeSerialization(config);
            if(confingBean!=null){
                version=confingBean.getVersion();
                if(version==null||"".equals(version)){
                    showPopAd(dataBean,layout);
                }else {
                    String[] strs=version.split("\\.");
                    if(strs==null||strs.length!=3){
                        showPopAd(dataBean,layout);
                    }else{
                        boolean isNumOk=true;
                        for(int i=0;i<strs.length;i++){
                            // "[0-9]*" also matches an empty part, so "1..2" splits into "1", ""
                            // and "2" and passes.
                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isNum=pattern.matcher(strs[i]);
                            if(isNum.matches()==false){
                                isNumOk=false;
                                showPopAd(dataBean,layout);
                                break;
                            }
                        }
                        // The ad has already been shown in the loop, so stop here.
                        if(!isNumOk){
                            return;
                        }
                        if(!version.equals( CjrlApplication.getInstance().getConfigSp().getString(SpConstant.CJRL_VERSION_KEY,""))){

                            initUpdateView(confingBean,layout);
                        }else {
                            showPopAd(dataBean,layout);
                        }

                    }
                }
            }
        }

    }

    /**
     * 初始化更新的界面
     * @param confingBean
     */
    public void initUpdateView(ConfigBean.DataBean confingBean,final RelativeLayout layout){
        View popView =View.inflate(getContext(),
                R.layout.pop_update_view, null);
        TextView updateContent=popView.findViewById(R.id.update_msg);
        TextView updateSize=popView.findViewById(R.id.update_size);
        Button okBtn=popView.findViewById(R.id.update_ok);
        Button cancleBtn=popView.findViewById(R.id.update_cancle);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Opens this app's page in an app store through the market scheme; NEW_TASK is
                // added for the start request.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device to open the link.
                    ToastView.makeText3(getContext(), "未找到应用市场");
                }
            }
        });
        cancleBtn.setOnClickListener(this);
        String content=confingBean.getContent().replaceAll("<br>","\n");
        updateContent.setText(content);
        updateSize.setText("更新包大小："+confingBean.getSize());
        popupWindow = new PopupWindowUtils();
        popupWindow.dismiss();

        popupWindow.initPopupWindwo(layout, popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0, R.style.popwindow_register_animation,0,0);

    }
}
