/*
 * Holds the process-wide application object and the state it hands out: a static instance set in
 * onCreate, three private SharedPreferences files opened on first use, and a filter-value list
 * that starts with "全部" (All). onCreate also starts Umeng analytics, lowers Glide's memory
 * category and installs the crash handler. getInstance returns null until onCreate has run, so
 * callers depend on the framework creating the application first.
 */
package com.kx.cjrl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.common.constant.UrlConstant;
import com.kx.cjrl.common.util.http.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CjrlApplication extends Application {

    private static CjrlApplication cjrlApplication;
    private SharedPreferences sharedPreferences;
    private List<String> addValues;

    private SharedPreferences flowCheckedSP;
    private SharedPreferences configSp;
    public static CjrlApplication getInstance(){
        return cjrlApplication;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Set before the remaining setup, so getInstance is non-null from this point on.
        cjrlApplication = this;

        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,"YOUR_UMENG_APP_KEY","官方CjrlApp"));
        // LOW makes Glide keep smaller in-memory caches than its default.
        Glide.get(this.getApplicationContext()).setMemoryCategory(MemoryCategory.LOW);
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.init(this.getApplicationContext());
    }

    public List<String> getAddValues() {
        // Built on first use, and again after setAddValues(null), with "全部" at index 0.
        if (addValues == null){
            addValues = new ArrayList<>();
            addValues.add(0,"全部");
        }
        return addValues;
    }

    public void setAddValues(List<String> addValues) {
        this.addValues = addValues;
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null){
            sharedPreferences = getSharedPreferences(SpConstant.CJRL_SP_NAME,MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public SharedPreferences getFlowCheckedSP() {
        if (flowCheckedSP == null){
            flowCheckedSP = getSharedPreferences(SpConstant.CJRL_CHECKE_FLOW,MODE_PRIVATE);
        }
        return flowCheckedSP;
    }

    public SharedPreferences getConfigSp() {
        if (configSp == null){
            configSp = getSharedPreferences(SpConstant.CJRL_CONFIG_SP,MODE_PRIVATE);
            // The first time the file is opened in a process, the current VERSION_VALUE is written
            // under CJRL_VERSION_KEY with a synchronous commit.
            configSp.edit().putString(SpConstant.CJRL_VERSION_KEY,UrlConstant.VERSION_VALUE).commit();
        }
        return configSp;
    }
}
