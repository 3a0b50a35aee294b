/*
 * Request endpoints built by appending paths to BASE_URL. Also holds the version string that
 * CjrlApplication writes into the config preferences, a system name, a private key value, and the
 * Android calendar provider content URIs for calendars and events.
 */
package com.kx.cjrl.common.constant;

public class UrlConstant {

    public static final String URL_PRIVATE_KEY = "YOUR_URL_PRIVATE_KEY";

    public static final String VERSION_VALUE = "1.0.0";
    public static final String SYSTEM_VALUE = "android";
    public static final String BASE_URL = "http://api.calendar.example/";

    public static final String GET_CONFIG_URL = BASE_URL + "app/cjrl/version";
    public static final String GET_AD_URL = BASE_URL + "app/cjrl/config";
    public static final String GET_JQ_URL = BASE_URL + "Cjrl/getHoliday";
    public static final String GET_SJ_URL = BASE_URL + "Cjrl/getEvent";
    public static final String GET_DATE_URL = BASE_URL + "Cjrl/getData";

    public static final String calanderURL = "content://com.android.calendar/calendars";
    public static final String calanderEventURL = "content://com.android.calendar/events";

}
