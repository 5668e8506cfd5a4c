package com.lanvelor.fnsdk.share.wechat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the channel SDK's WeChat callback activity. There is no WeChat here, so no
 * response to hand on: it closes itself once created.
 */
public class FNWXHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
