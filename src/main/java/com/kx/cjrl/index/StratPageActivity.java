/*
 * Shows the launch screen and decides when to leave it for MainActivity or an ad web page.
 * onCreate attaches an IStartPagePersenter; when the network is up it asks for the ad and app
 * config, and otherwise it goes to the main screen after one second. The callbacks startAdActivity
 * and startMainActivity, the jump button and the ad tap all act through one Handler using message
 * codes 1 (show ad), 0 (go now) and 2 (three-second timer). Setting that handler to null marks the
 * screen as leaving, so later taps do nothing.
 */
package com.kx.cjrl.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalActivity;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.persenter.IStartPagePersenter;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.view.IStartPageView;

public class StratPageActivity extends CommunalActivity implements IStartPageView {

    @BindView(R.id.ad_img)
    ImageView adImg;  //广告页面内容
    @BindView(R.id.jump_img)
    RelativeLayout jumpImg;  //跳转布局
    @BindView(R.id.start_linear)
    LinearLayout start_linear;
    private IStartPagePersenter iStartPagePersenter;

    /**
     * Ad data from startAdActivity. It stays null until an ad arrives and is passed as the "data"
     * extra to MainActivity either way, so that extra can be null.
     */
    private CjrlAdBean.DataBean dataBeanl;
    /**
     * Handles what = 1, 0 or 2 on the thread that built the activity. Each branch that leaves the
     * screen nulls this field, and onClick and the ad tap check for that.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://显示广告
                    // With no ad data nothing is loaded or made clickable, but the code below
                    // still starts the three-second timer.
                    if(dataBeanl != null) {
                        Glide.with(getContext())
                                .load(dataBeanl.getAdvertisement().getImageUrl())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        adImg.setImageBitmap(resource);
                                        // The skip button appears only once the bitmap has loaded,
                                        // so it cannot be tapped while the image is still loading.
                                        jumpImg.setVisibility(View.VISIBLE);
                                        setStatuBar();
                                    }
                                });

                        adImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击跳转
                                String url = dataBeanl.getAdvertisement().getUrl();
                                if (handler != null && url != null && !"".equals(url) && url.startsWith("http")) {
                                    // Drops the pending timer so MainActivity is not also started
                                    // behind the web page.
                                    handler.removeMessages(2);
                                    handler = null;
                                    Intent intent = new Intent(getContext(), AdWebActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", dataBeanl.getAdvertisement().getTitle());
                                    intent.putExtra("from", "start");
                                    intent.putExtra("data", dataBeanl);
                                    getContext().startActivity(intent);
                                    StratPageActivity.this.finish();
                                }
                            }
                        });
                    }
                    // The timer counts from message 1, not from image load. If the image takes 2.5
                    // s, the ad shows for about half a second.
                    handler.sendEmptyMessageDelayed(2,3000);//设置三秒默认时长
                    break;
                case 0://直接跳转
                    Intent intent = new Intent(StratPageActivity.this,MainActivity.class);
                    intent.putExtra("data",dataBeanl);
                    startActivity(intent);
                    // Removes the pending timer and any repeated skip so MainActivity is started
                    // once; a null handler ignores later taps.
                    removeCallbacksAndMessages(null);
                    handler = null;
                    finish();
                    break;
                // Runs when the timer set by message 1 expires and no tap has removed it first.
                case 2://定时器跳转
                    Intent intent1 = new Intent(StratPageActivity.this,MainActivity.class);
                    intent1.putExtra("data",dataBeanl);
                    startActivity(intent1);
                    handler = null;
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBindingView(R.layout.activity_start_page, false);
        //获取广告
        iStartPagePersenter = new IStartPagePersenter();
        iStartPagePersenter.attach(this);
        //判断是否有网络
        if(BaseUtils.isNetworkConnected(this)) {
            // Both requests are made only when a network is present.
            iStartPagePersenter.getAdConfig();
            iStartPagePersenter.getAppConfig();
        }else{
            SharedPreferences preferences = CjrlApplication.getInstance().getConfigSp();
            // commit writes synchronously, so the config entry is gone before the main screen
            // starts.
            preferences.edit().remove(SpConstant.CJRL_CONFIG_KEY).commit();
            startMainActivity();
        }
    }

    //设置状态栏的背景色
    public void setStatuBar(){
        // Any failure is printed and leaves the status bar unchanged.
        try {
            // setStatusBarColor exists only from API 21, so older devices keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Without this flag the window ignores setStatusBarColor.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.transparent));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @OnClick({ R.id.jump_img})
    public void onClick(View view) {
        // After the screen starts leaving, the handler is null and repeated taps send nothing.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void startMainActivity() {
        // Goes through message 0, the same path as the skip button, after a 1000 ms delay.
        handler.sendEmptyMessageDelayed(0, 1000);//一秒钟后进入到主页面
    }

    @Override
    public void startAdActivity(CjrlAdBean.DataBean dataBean) {
        // Stored before message 1 is sent because that branch reads this field.
        dataBeanl = dataBean;
        //直接显示，具体的点击显示看到另一个界面进去后进行。
        handler.sendEmptyMessage(1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash drops the pending timer or delay, so no main screen follows.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
