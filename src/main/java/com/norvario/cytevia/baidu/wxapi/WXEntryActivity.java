package com.norvario.cytevia.baidu.wxapi;

import com.lanvelor.fnsdk.share.wechat.FNWXHandlerActivity;

/**
 * 注意
 * 项目包名+ .wxapi.WXEntryActivity
 */
public class WXEntryActivity extends FNWXHandlerActivity {
}
