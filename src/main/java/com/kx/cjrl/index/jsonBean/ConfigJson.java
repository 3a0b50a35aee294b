/*
 * Builds the version and system values sent with a config request. The constructor reads the saved
 * version from the app's config store, using an empty string when none is saved, and takes system
 * from UrlConstant.SYSTEM_VALUE.
 */
package com.kx.cjrl.index.jsonBean;

import com.kx.cjrl.CjrlApplication;
import com.kx.cjrl.common.constant.SpConstant;
import com.kx.cjrl.common.constant.UrlConstant;

import java.io.Serializable;

public class ConfigJson implements Serializable{
    private String version;
    private String system;

    public ConfigJson() {
        setVersion();
        setSystem();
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
     * Takes no argument and reads the store again, so calling it later picks up a version saved
     * after construction.
     */
    public void setVersion() {
        version=CjrlApplication.getInstance().getConfigSp().getString(SpConstant.CJRL_VERSION_KEY,"");
    }

    @Override
    public String toString() {
        return "DataJson{" +
                "version='" + version + '\'' +
                ", system='" + system + '\'' +
                '}';
    }
}
