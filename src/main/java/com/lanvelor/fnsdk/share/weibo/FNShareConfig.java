package com.lanvelor.fnsdk.share.weibo;

/**
 * 微博配置
 * 请配置自己应用的weiboAppKey
 */
public class FNShareConfig {
    public static String weiboAppKey= "YOUR_WEIBO_APP_KEY";

 
    
    
    /**
     * fn_pluginId = 12   是被微博分享插件接管
     * fn_pluginTag = weibo    被微博分享插件接管
     */
    public static String fn_pluginId = "12";
    /**
     * Keep this tag in step with fn_pluginId above, because both name the weibo plugin.
     */
    public static String fn_pluginTag = "weibo";

}
