/*
 * Tracks connectivity and Wi-Fi signal for a Cocos2d-x Lua game and pushes changes to the Lua
 * global MyPhoneStateListener. The receiver ignores broadcasts until setStatus is called. After
 * that, Wi-Fi RSSI, network-state and on/off broadcasts each trigger getWifi. getWifi re-reads
 * availability, signal level and network type into static fields, then formats them as
 * "type|strength|isnetwork". It notifies Lua only when the type or strength differs from the
 * previous reading. setContext must be called before getWifi or its helpers, because they read the
 * static activity.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class WifiBroad extends BroadcastReceiver {

	/**
	 * Static activity used by getWifi and its helpers; onReceive passes its own Context only to
	 * getStrength.
	 */
	private static Cocos2dxActivity context;

	public static void setContext(Cocos2dxActivity context_) {
		context = context_;
	}

	/**
	 * Maps RSSI onto 5 levels, so the result is 0 to 4. It returns 0 when there is no BSSID, that
	 * is, when not associated with an access point.
	 */
	public static int getStrength(Context context_) { // 获取wifi连接状态信号强度
		int signalStrength = 0;
		WifiManager wifiManager = (WifiManager) context_.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		if (connectionInfo.getBSSID() != null) { // 判断wifi是否妥善连接
			signalStrength = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5); // 计算出信号强度
		}
		return signalStrength;
	}

	/**
	 * Gate for onReceive, set once by setStatus and never cleared.
	 */
	private static boolean stat = false;
	/**
	 * Last values from getWifi, read again on the next call to detect change. isnetwork is 0 when
	 * connected and 1 when not.
	 */
	private static int strength;
	private static int isnetwork = 0;
	private static int netWorkType = 0;

	@Override
	public void onReceive(Context context_, Intent intent) { // 监控wifi状态变化与信号强度
		if (stat) {
			int num = 0;
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				System.out.println("1--wifi信号" + getStrength(context_));
				// num is only tested for being above 0; the values 1, 2 and 3 record which
				// broadcast caused the refresh.
				num = 3;
			} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				System.out.println("网络状态改变");
				NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// Only DISCONNECTED and CONNECTED trigger a refresh. A CONNECTING broadcast leaves
				// num at 0, as the connection is not up yet.
				if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					System.out.println("wifi网络连接断开");
					num = 1;
				}
				if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					System.out.println("连接到wifi网络");
					num = 2;
				}
			} else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// A missing extra defaults to DISABLED, so it is treated as Wi-Fi being switched
				// off.
				int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					System.out.println("系统关闭wifi");
					num = 1;
				}

				// Switching Wi-Fi on or off both lead to a refresh; the other Wi-Fi states, such
				// as enabling or disabling, do not.
				if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
					System.out.println("系统开启wifi");
					num = 1;
				}

			}

			if (num > 0) {

				getWifi();
			}
		}

	}

	public static void setStatus() {

		stat = true;
	}

	/**
	 * Example: connected over Wi-Fi at level 3 gives "1|3|0". Lua is told only when the type or
	 * strength changed, so a change in isnetwork alone is not pushed. The string is returned
	 * whether or not Lua was notified.
	 */
	public static String getWifi() { // 获取wifi状态
		int oldnetWorkType = netWorkType;
		int oldstrength = strength;
		// isNetworkAvailable must run before the string is built, because it resets strength and
		// isnetwork.
		isNetworkAvailable();
		getNetWorkStatus();
		String receive = (netWorkType + "|" + strength + "|" + isnetwork);
		System.out.println("java-getWifi():" + receive);
		System.out.println("java-oldgetWifi():" + oldstrength + "|" + oldnetWorkType);
		if (oldstrength != strength || oldnetWorkType != netWorkType) {
			context.runOnGLThread(new Runnable() {

				@Override
				public void run() {

					try {
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("MyPhoneStateListener", receive);
					} catch (Exception e) {
						System.out.println("MyPhoneStateListener-error");
					}
				}
			});
		}
		return receive;
	}

	/**
	 * Resets to "no network, strength 0". It switches to isnetwork 0 only when some network is
	 * CONNECTED and the active network is available and connected. strength is always read from
	 * WifiManager, even when the active network is mobile.
	 */
	public static int isNetworkAvailable() {
		isnetwork = 1;
		strength = 0;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						NetworkInfo isline = connectivity.getActiveNetworkInfo();
						if (isline != null && isline.isAvailable()) {
							Log.d("isline.isAvailable()", isline.isAvailable() + "#" + isline.isConnected());
							if (isline != null && isline.isConnected()) {
								strength = getStrength(context);
								System.out.println("3--wifi信号" + strength);
								isnetwork = 0;
								return strength;
							}
						}

					}
				}
			}
		}
		return 0;

	}

	/**
	 * These values form the first field of the getWifi string.
	 */
	public static final int NETWORK_CLASS_UNKNOWN = 0;
	public static final int NETWORK_CLASS_2_G = 2;
	public static final int NETWORK_CLASS_3_G = 3;
	public static final int NETWORK_CLASS_4_G = 4;
	public static final int NETWORK_WIFI = 1;

	/**
	 * Any network type not listed here, including unknown ones, maps to NETWORK_CLASS_UNKNOWN (0).
	 */
	public static int getNetWorkClass() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_GPRS: 
		case TelephonyManager.NETWORK_TYPE_EDGE: 
		case TelephonyManager.NETWORK_TYPE_CDMA: 
		case TelephonyManager.NETWORK_TYPE_1xRTT: 
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_CLASS_2_G;
		case TelephonyManager.NETWORK_TYPE_UMTS: 
		case TelephonyManager.NETWORK_TYPE_HSDPA: 
		case TelephonyManager.NETWORK_TYPE_HSUPA: 
		case TelephonyManager.NETWORK_TYPE_HSPA: 
		case TelephonyManager.NETWORK_TYPE_EVDO_0: 
		case TelephonyManager.NETWORK_TYPE_EVDO_A: 
		case TelephonyManager.NETWORK_TYPE_EVDO_B: 
		case TelephonyManager.NETWORK_TYPE_EHRPD: 
		case TelephonyManager.NETWORK_TYPE_HSPAP: 
			return NETWORK_CLASS_3_G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_CLASS_4_G;
		default:
			return NETWORK_CLASS_UNKNOWN;
		}
	}

	/**
	 * Resets to 0 first, so no network and connection types other than Wi-Fi or mobile both leave
	 * netWorkType at 0.
	 */
	public static int getNetWorkStatus() {

		netWorkType = NETWORK_CLASS_UNKNOWN;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netWorkType = NETWORK_WIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				netWorkType = getNetWorkClass();
			}
		}
		return netWorkType;
	}
}
