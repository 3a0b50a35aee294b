/*
 * Package-visible share setting that marks QQ-friend sharing with the string "true".
 */
package com.kx.cjrl.common.constant;

/**
 * 分享配置信息
 */
public class ShareConfig {
    static final String ENABLE_QQFRIEND = "true";
}
