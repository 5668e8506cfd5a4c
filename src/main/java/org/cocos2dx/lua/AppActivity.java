package org.cocos2dx.lua;

import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity that Android launches: it hands itself to Login, which starts the SDK, and to
 * WifiBroad, and registers WifiBroad for the wifi broadcasts until it is destroyed.
 */
public class AppActivity extends Cocos2dxActivity {

	private WifiBroad wifiBroad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Login.setContext(this);
		WifiBroad.setContext(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiBroad = new WifiBroad();
		registerReceiver(wifiBroad, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiBroad);
		super.onDestroy();
	}
}
