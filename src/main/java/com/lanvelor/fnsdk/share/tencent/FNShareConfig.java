package com.lanvelor.fnsdk.share.tencent;

/**
 * 配置文件
 * 配置qq分享需要的key
 */
public class FNShareConfig {
    /**
     * qqAppId  申请的腾讯qqAppId
     */

    public static String qqAppId ="YOUR_QQ_APP_ID";
    /**
     * fn_pluginId = 10   是被腾讯分享插件接管
     * fn_pluginTag = tencent    被腾讯分享插件接管
     */
    public static String fn_pluginId = "10";
    /**
     * Keep this tag in step with fn_pluginId above, because the two together name one share
     * plugin.
     */
    public static String fn_pluginTag = "tencent";


}
