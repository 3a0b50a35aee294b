/*
 * Main screen with a ViewPager, tabs, a date tab layout headed by a month label, a filter button
 * and a calendar button, all wired up through IMainPersenter. The activity registers with
 * EventBus, with a receiver for the custom "netWork" broadcast and with a connectivity receiver,
 * and releases all three in onDestroy. A date tab change goes out as a POST_FEFRESH_LIST event
 * carrying a DateBean, and a date picked in the calendar dialog goes to the presenter. On the
 * first window focus that has a network connection, it asks the presenter to show the update view
 * with the ad bean from the intent.
 */
package com.kx.cjrl.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalActivity;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.DateBean;
import com.kx.cjrl.index.persenter.IMainPersenter;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.util.ConnectionChangeReceiver;
import com.kx.cjrl.index.util.DoubleClickUtils;
import com.kx.cjrl.index.util.EventType;
import com.kx.cjrl.index.view.IMainView;
import com.library.manager.ActivityManager;
import com.library.widget.datetimepicker.fourmob.datetimepicker.date.DatePickerDialog;
import com.library.widget.window.ToastView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CommunalActivity implements IMainView, DatePickerDialog.OnDateSetListener{
    @BindView(R.id.viewpager_main) ViewPager viewpagerMain;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.flitdata_img) RelativeLayout flitdataImg;
    @BindView(R.id.relative_bottom) LinearLayout relativeBottom;
    @BindView(R.id.tab_main) CommonTabLayout tabMain;
    @BindView(R.id.month_text) TextView monthText;
    @BindView(R.id.calendar_img) RelativeLayout calendarImg;

    private CjrlAdBean.DataBean dataBean;
    private IMainPersenter persenter;
    private MyReceiver receiver;
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Limits the update view to at most one showing per activity instance.
     */
    private boolean isShow = false;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingView(R.layout.activity_main);

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Receivers and the intent's ad bean are set up before the presenter attaches and builds
        // the tabs and pager.
        init();

        persenter = new IMainPersenter();
        persenter.attach(this);
        persenter.initTabs(tabMain,flitdataImg);
        // The date tabs start from the current date.
        persenter.initTabLayout(tabLayout,monthText,new Date());
        persenter.initViewPager(viewpagerMain,getSupportFragmentManager(),flitdataImg);

    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can arrive many times; the flag and the connection check limit the presenter call
        // to the first focus that has a network connection.
        if (hasFocus && !isShow && BaseUtils.isNetworkConnected(this)){
            persenter.showUpdateView(dataBean,flitdataImg);
            isShow = true;
        }
    }

    public void init(){
        try {
            if (receiver == null){
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                // A custom action, not a system broadcast; MyReceiver reacts only when its "msg"
                // extra is "isConn".
                filter.addAction("netWork");
                registerReceiver(receiver,filter);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (receiver != null){
                unregisterReceiver(receiver);
            }
        }

        registerReceiver();

        dataBean = (CjrlAdBean.DataBean) getIntent().getSerializableExtra("data");

        // Same bottom-margin adjustment as the filter screen: a navigation-bar value above 10
        // lifts the bottom bar by that amount.
        if (BaseUtils.getNavigationBar(getContext())>10){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeBottom.getLayoutParams();
            layoutParams.setMargins(0,0,0,BaseUtils.getNavigationBar(getContext()));
            relativeBottom.setLayoutParams(layoutParams);
        }


    }

    /**
     * Registers only once. connectionReceiver stays set afterwards, so onDestroy knows to unregister
     * it.
     */
    private void registerReceiver() {
        try {
            if (connectionReceiver == null){
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                connectionReceiver = new ConnectionChangeReceiver();
                registerReceiver(connectionReceiver,filter);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (connectionReceiver != null){
                unregisterReceiver(connectionReceiver);
            }
        }

    }

    @OnClick({R.id.flitdata_img, R.id.calendar_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flitdata_img:
                Intent intent = new Intent(this,FilterActivity.class);
                startActivity(intent);
                break;
            case R.id.calendar_img:
                // The presenter builds the dialog; this activity implements OnDateSetListener and
                // passes a chosen date on in onDateSet.
                DatePickerDialog datePickerDialog = persenter.showCalendarSelect(this);
                datePickerDialog.show(getSupportFragmentManager(),"");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType eventType) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the shared list makes the next getAddValues call rebuild it with only "全部".
        CjrlApplication.getInstance().setAddValues(null);
        if (receiver != null){
            unregisterReceiver(receiver);
        }
        if (connectionReceiver != null){
            unregisterReceiver(connectionReceiver);
        }
    }

    @Override public void onTabChanged(DateBean dateBean) {
        // Each date tab change is posted so that subscribers to POST_FEFRESH_LIST can reload for
        // that date.
        EventBus.getDefault().post(EventType.POST_FEFRESH_LIST.setObject(dateBean));
    }

    @Override public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        persenter.changeDataByCalender(year,month,day);
    }

    //广播接收状态改变
    public class MyReceiver extends BroadcastReceiver{

        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getString("msg").equals("isConn")){
                persenter.netWorkChange();
            }
        }
    }

    @Override public void onBackPressed() {
        // A back press that DoubleClickUtils.isFastDoubleClick(2000) does not count as a quick
        // repeat only shows the "press again to exit" toast. A quick repeat finishes every
        // activity that ActivityManager tracks, and then the default back handling runs.
        if (!DoubleClickUtils.isFastDoubleClick(2000)){
            ToastView.makeText3(this,"再按一次退出");
        }else {
            ActivityManager.getInstance().finishAllActivity();
            super.onBackPressed();
        }
    }

}
