/*
 * Startup-screen presenter that asks IStratModelImp for the app config and the ad config. Each
 * request sends a map whose "content" entry is a JWT built from a serialized ConfigJson. The app
 * config is cached in the config SharedPreferences for the main screen to read, and the ad reply
 * decides whether the view opens the ad screen or goes straight to the main screen.
 */
package com.kx.cjrl.index.persenter;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.common.base.CommunalPresenter;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.common.util.http.ObserverData;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;
import com.kx.cjrl.index.jsonBean.ConfigBean;
import com.kx.cjrl.index.jsonBean.ConfigJson;
import com.kx.cjrl.index.model.IStratModelImp;
import com.kx.cjrl.index.util.BaseUtils;
import com.kx.cjrl.index.view.IStartPageView;

import java.util.HashMap;
import java.util.Map;

public class IStartPagePersenter extends CommunalPresenter<IStartPageView> {
    private IStratModelImp stratModelImp;
    public IStartPagePersenter(){
        stratModelImp=new IStratModelImp(this);
    }
    /**
     * 请求app的配置信息
     */
    public void getAppConfig(){
        // If building the token throws, the exception is printed and no request is sent.
        Map<String,String> map=new HashMap<>();
        try {
            Gson gson=new Gson();
            map.put("content",BaseUtils.createJWT("JWT_SECRET_PLACEHOLDER",gson.toJson(new ConfigJson())));
            stratModelImp.getAppConfig(new ObserverData<ConfigBean>() {
                @Override
                public void onCallback(ConfigBean data) {
                    super.onCallback(data);
                    if(data!=null){
                        // Caches the data serialized under CJRL_CONFIG_KEY only for status 1 with
                        // data; any other status leaves the earlier cached value in place.
                        if(data.getStatus()==1&&data.getData()!=null){
                            SharedPreferences preferences = CjrlApplication.getInstance().getConfigSp();
                            // commit() writes synchronously, so the value is stored before this
                            // callback returns.
                            preferences.edit().putString(SpConstant.CJRL_CONFIG_KEY,BaseUtils.Serialize( data.getData())).commit();
                        }
                    }else{
                        // A null reply or an error clears the cached config, so showUpdateView
                        // falls back to the ad popup.
                        SharedPreferences preferences = CjrlApplication.getInstance().getConfigSp();
                        preferences.edit().remove(SpConstant.CJRL_CONFIG_KEY).commit();
                    }
                }
                @Override
                public void onError(String error) {
                    super.onError(error);
                    SharedPreferences preferences = CjrlApplication.getInstance().getConfigSp();
                    preferences.edit().remove(SpConstant.CJRL_CONFIG_KEY).commit();
                }
            },map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取广告的配置
     */
    public void getAdConfig(){
        // Goes to the ad screen only when the reply has status 1, data, an advertisement and a
        // non-empty image URL; a null reply, another status, missing parts or an error all start
        // the main screen.
        final Map<String,String> map=new HashMap<>();
        Gson gson=new Gson();
        try {

            map.put("content",BaseUtils.createJWT("JWT_SECRET_PLACEHOLDER",gson.toJson(new ConfigJson())));
            stratModelImp.getAdConfig(new ObserverData<CjrlAdBean>() {
                @Override
                public void onCallback(CjrlAdBean data) {
                    super.onCallback(data);
                    if(data!=null){
                        if(data.getStatus()==1){
                            if(data.getData()!=null){
                                CjrlAdBean.DataBean.AdvertisementBean advertisementBean=data.getData().getAdvertisement();
                                if(advertisementBean!=null){
                                    if(advertisementBean.getImageUrl()!=null&&!"".equals(advertisementBean.getImageUrl())){
                                        mView.startAdActivity(data.getData());
                                    }else {
                                        mView.startMainActivity();
                                    }
                                }else{
                                    mView.startMainActivity();
                                }
                            }else {
                                mView.startMainActivity();
                            }

                        }else{
                            mView.startMainActivity();
                        }
                    }else{
                        mView.startMainActivity();
                    }
                }
                @Override
                public void onError(String error) {
                    super.onError(error);
                    mView.startMainActivity();
                }
            },map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
