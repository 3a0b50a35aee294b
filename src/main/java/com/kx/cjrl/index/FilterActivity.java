/*
 * Filter screen with four tag groups: publication state, impact level, an address list shared
 * through CjrlApplication, and a 金银/石油/外汇 group. Each group's first tag is "全部". Tapping a tag
 * goes to a MyTabSelectLintener built with that group's preference key. Reset and confirm both
 * write every group's checked values to the flow-checked preferences and post POST_FEFRESH_FLITER
 * on EventBus so subscribers can reload.
 */
package com.kx.cjrl.index;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalActivity;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.index.adapter.FlowTabAdapter;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.util.EventType;
import com.kx.cjrl.index.util.MyTabSelectLintener;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterActivity extends CommunalActivity{
    @BindView(R.id.address_state) TagFlowLayout addressState;
    @BindView(R.id.address_key) TagFlowLayout addressKey;
    @BindView(R.id.address_flow) TagFlowLayout addressFlow;
    @BindView(R.id.fliter_root) LinearLayout fliter_root;
    @BindView(R.id.reset_btn) TextView resetBtn;
    @BindView(R.id.ok_btn) TextView okBtn;
    @BindView(R.id.iamge_back) RelativeLayout iamgeBack;
    @BindView(R.id.address_duokong) TagFlowLayout addressDuokong;

    private List<String> stateValues = new ArrayList<>();
    private List<String> keyalues = new ArrayList<>();
    private List<String> duokongValues = new ArrayList<>();
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingView(R.layout.fliter_activity);
        
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // When BaseUtils.getNavigationBar returns more than 10, that value becomes the root's
        // bottom margin; smaller values leave the layout unchanged.
        if (BaseUtils.getNavigationBar(getContext())>10){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fliter_root.getLayoutParams();
            layoutParams.setMargins(0,0,0,BaseUtils.getNavigationBar(getContext()));
            fliter_root.setLayoutParams(layoutParams);
        }

        init();
    }

    public void init(){
        // Index 0 is "全部" in every group, which is the position reset selects.
        stateValues.add(0,"全部");
        stateValues.add(1,"已公布");
        stateValues.add(2,"未公布");

        keyalues.add(0,"全部");
        keyalues.add(1,"高");
        keyalues.add(2,"中");
        keyalues.add(3,"低");


        duokongValues.add(0,"全部");
        duokongValues.add(1,"金银");
        duokongValues.add(2,"石油");
        duokongValues.add(3,"外汇");

        addressState.setAdapter(new FlowTabAdapter(stateValues,this,addressState));
        addressKey.setAdapter(new FlowTabAdapter(keyalues,this,addressKey));
        // This group's values come from the application-wide list, which holds only "全部" until
        // setAddValues replaces it. MainActivity clears it when it is destroyed.
        addressFlow.setAdapter(new FlowTabAdapter(CjrlApplication.getInstance().getAddValues(),this,addressFlow));
        addressDuokong.setAdapter(new FlowTabAdapter(duokongValues,this,addressDuokong));

        addressState.setOnTagClickListener(new MyTabSelectLintener(addressState,SpConstant.CJRL_FLOW_STATE));
        addressKey.setOnTagClickListener(new MyTabSelectLintener(addressKey,SpConstant.CJRL_FLOW_KEY));
        addressFlow.setOnTagClickListener(new MyTabSelectLintener(addressFlow,SpConstant.CJRL_FLOW_ADDRESS));
        addressDuokong.setOnTagClickListener(new MyTabSelectLintener(addressDuokong,SpConstant.CJRL_FLOW_DUOKONG));
    }

    @OnClick({R.id.iamge_back, R.id.reset_btn, R.id.ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iamge_back:
                finish();
                break;
            case R.id.reset_btn:
                // Every group goes back to its first tag before the selection is saved and the
                // filter refresh event is posted.
                addressState.getAdapter().setSelectedList(new int[]{0});
                addressKey.getAdapter().setSelectedList(new int[]{0});
                addressFlow.getAdapter().setSelectedList(new int[]{0});
                addressDuokong.getAdapter().setSelectedList(new int[]{0});
                setChenckedState();
                EventBus.getDefault().post(EventType.POST_FEFRESH_FLITER.setObject(0));

                break;
            case R.id.ok_btn:
                // finish only schedules the close, so the save and the event below still run.
                finish();
                setChenckedState();
                EventBus.getDefault().post(EventType.POST_FEFRESH_FLITER.setObject(0));
                break;
        }
    }

    public void setChenckedState(){
        addCheckedItem(addressState,new StringBuffer(),SpConstant.CJRL_FLOW_STATE);
        addCheckedItem(addressKey,new StringBuffer(),SpConstant.CJRL_FLOW_KEY);
        addCheckedItem(addressDuokong,new StringBuffer(),SpConstant.CJRL_FLOW_DUOKONG);
        addCheckedItem(addressFlow,new StringBuffer(),SpConstant.CJRL_FLOW_ADDRESS);
    }

    /**
     * Walks the group's tag views, appends the adapter value of each checked one plus a comma, and
     * commits the result under key. With "高" and "中" checked, the stored string is "高,中,"; with
     * nothing checked it is empty. The buffer passed in is appended to, not cleared.
     */
    public void addCheckedItem(TagFlowLayout tagFlowLayout,StringBuffer stringBuffer,String key){
        SharedPreferences flowCheckedSP = CjrlApplication.getInstance().getFlowCheckedSP();
        for (int i = 0; i < tagFlowLayout.getChildCount(); i++) {
            TagView tagView = (TagView) tagFlowLayout.getChildAt(i);
            if (tagView.isChecked()){
                String value = ((FlowTabAdapter) tagFlowLayout.getAdapter()).getViewValue(i);
                stringBuffer.append(value+",");
            }
        }
        // commit writes synchronously, so the preference is stored before the refresh event is
        // posted.
        flowCheckedSP.edit().putString(key,stringBuffer.toString()).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType eventType) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
