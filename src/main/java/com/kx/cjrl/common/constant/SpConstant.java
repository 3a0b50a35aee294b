/*
 * Names of the SharedPreferences files and the keys stored in them. The CJRL_FLOW_* keys hold each
 * filter group's checked values as one comma-terminated string inside the CJRL_CHECKE_FLOW file.
 */
package com.kx.cjrl.common.constant;

public class SpConstant {
    public static final String  CJRL_SP_NAME="cjrl_sp";

    public static final String CJRL_CONFIG_SP = "cjrl_config_sp";
    public static final String CJRL_VERSION_KEY = "cjrl_versiin_key";
    public static final String CJRL_CONFIG_KEY = "cjrl_config_key";

    public static final String CJRL_CHECKE_FLOW = "cjrl_check_flow";
    //筛选的 状态
    public static final String CJRL_FLOW_STATE = "cjrl_flow_state";
    //影响程度
    public static final String CJRL_FLOW_KEY = "cjrl_flow_key";
    //线路
    public static final String CJRL_FLOW_ADDRESS = "cjrl_flow_address";
    //夺控
    public static final String CJRL_FLOW_DUOKONG = "cjrl_flow_duokong";

}
