/*
 * Tests WifiBroad's receiver and the three-part, |-separated payload it pushes, using
 * Robolectric's wifi, connectivity and telephony shadows. newProcess resets WifiBroad's private
 * statics before each test, and network() fakes the current connection. Broadcasts sent through
 * the activity reach the WifiBroad that AppActivity registered, and pushes show up in lua() as
 * MyPhoneStateListener calls.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class WifiBroadTest extends StartedGame {

	/** WifiBroad's state as a new process has it, since static state outlives a test. */
	@Before
	public void newProcess() throws Exception {
		// The statics are set by name, the boolean to false and the others to 0, so renaming one
		// in WifiBroad makes getDeclaredField throw here.
		for (String name : new String[] { "stat", "strength", "netWorkType" }) {
			Field field = WifiBroad.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0);
		}
	}

	private static List<String> pushed(String payload) {
		return Collections.singletonList("MyPhoneStateListener(" + payload + ")");
	}

	/**
	 * Makes the given type the only active network: the wifi connection info gets the BSSID and
	 * the shared signal level, and the connectivity shadow is cleared first so that no earlier
	 * network remains; it is connected only when the state is CONNECTED.
	 */
	private void network(int type, DetailedState state, String bssid, float signal) {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID(bssid);
		ShadowWifiManager.setSignalLevelInPercent(signal);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == DetailedState.CONNECTED);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).setNetworkInfo(type, info);
		shadowOf(connectivity).setActiveNetworkInfo(info);
	}

	/**
	 * The info carries the detailed state and the plain State of the same name; State.valueOf
	 * throws for a detailed state that has no such name.
	 */
	private static Intent networkState(DetailedState state) {
		return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, State.valueOf(state.name())));
	}

	@Test
	public void signalChangesReachLuaOnlyAfterSetStatusAndOnlyWhenChanged() {
		// Before setStatus, even an RSSI broadcast pushes nothing.
		network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, "02:00:00:00:00:01", 1);
		activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		assertEquals(Collections.emptyList(), lua());

		WifiBroad.setStatus();
		activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		assertEquals(pushed("1|4|0"), lua());
		// Repeating the broadcast with an unchanged value pushes nothing.
		activity.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		assertEquals(Collections.emptyList(), lua());
		network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, "02:00:00:00:00:01", 0.25f);
		// Signal 0.25 gives 1|1|0, and getWifi itself sends the changed value to Lua, with no
		// broadcast.
		assertEquals("1|1|0", WifiBroad.getWifi());
		assertEquals(pushed("1|1|0"), lua());
	}

	@Test
	public void networkStateRefreshesOnConnectedAndDisconnected() {
		WifiBroad.setStatus();
		network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, "02:00:00:00:00:01", 1);
		// CONNECTING is ignored, and CONNECTED refreshes to 1|4|0; after a faked disconnect,
		// DISCONNECTED pushes 0|0|1.
		activity.sendBroadcast(networkState(DetailedState.CONNECTING));
		assertEquals(Collections.emptyList(), lua());
		activity.sendBroadcast(networkState(DetailedState.CONNECTED));
		assertEquals(pushed("1|4|0"), lua());
		network(ConnectivityManager.TYPE_WIFI, DetailedState.DISCONNECTED, null, 0);
		activity.sendBroadcast(networkState(DetailedState.DISCONNECTED));
		assertEquals(pushed("0|0|1"), lua());
	}

	@Test
	public void wifiStateRefreshesWhenEnabledOrDisabled() {
		WifiBroad.setStatus();
		network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, "02:00:00:00:00:01", 1);
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_ENABLING));
		assertEquals(Collections.emptyList(), lua());
		// ENABLING is ignored and ENABLED refreshes; the last intent has no EXTRA_WIFI_STATE and
		// is still expected to push 0|0|1.
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_ENABLED));
		assertEquals(pushed("1|4|0"), lua());
		network(ConnectivityManager.TYPE_WIFI, DetailedState.DISCONNECTED, null, 0);
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		assertEquals(pushed("0|0|1"), lua());
	}

	@Test
	public void mobileNetworkTypesMapToTheirClass() {
		// With a connected mobile network, the first value is the class expected for each
		// telephony type (EDGE 2, HSPAP 3, LTE 4, NR 0), and the other two are 0.
		network(ConnectivityManager.TYPE_MOBILE, DetailedState.CONNECTED, null, 0);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		int[][] classes = { { TelephonyManager.NETWORK_TYPE_EDGE, 2 }, { TelephonyManager.NETWORK_TYPE_HSPAP, 3 },
				{ TelephonyManager.NETWORK_TYPE_LTE, 4 }, { TelephonyManager.NETWORK_TYPE_NR, 0 } };
		for (int[] networkClass : classes) {
			shadowOf(telephony).setNetworkType(networkClass[0]);
			assertEquals(networkClass[1] + "|0|0", WifiBroad.getWifi());
		}
	}
}
