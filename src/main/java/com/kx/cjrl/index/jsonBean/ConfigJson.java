package com.kx.cjrl.index.jsonBean;

import com.kx.cjrl.CjrlApplication;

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
        this.system = "android";
    }

    public String getVersion() {
        return version;
    }

    public void setVersion() {
        version=CjrlApplication.getInstance().getConfigSp().getString("cjrl_versiin_key","");
    }

    @Override
    public String toString() {
        return "DataJson{" +
                "version='" + version + '\'' +
                ", system='" + system + '\'' +
                '}';
    }
}
