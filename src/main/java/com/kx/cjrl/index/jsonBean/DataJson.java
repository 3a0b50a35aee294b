/*
 * Carries a date plus the same version and system values as ConfigJson. Both constructors read the
 * saved version from the config store and the fixed system value when the object is built.
 */
package com.kx.cjrl.index.jsonBean;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.common.constant.UrlConstant;

import java.io.Serializable;

public class DataJson implements Serializable{
    private String date;
    private String version;
    private String system;

    /**
     * Leaves date null until setDate is called.
     */
    public DataJson() {
        setVersion();
        setSystem();
    }

    public DataJson(String  date) {
        this.date = date;
        setVersion();
        setSystem();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem() {
        this.system = UrlConstant.SYSTEM_VALUE;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Rereads the store on each call. The field holds the value as of that call and does not
     * follow later changes to the store.
     */
    public void setVersion() {
        version=CjrlApplication.getInstance().getConfigSp().getString(SpConstant.CJRL_VERSION_KEY,"");
    }

    @Override
    public String toString() {
        return "DataJson{" +
                "date='" + date + '\'' +
                ", version='" + version + '\'' +
                ", system='" + system + '\'' +
                '}';
    }
}
