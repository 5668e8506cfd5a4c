/*
 * Checks what starting AppActivity leaves behind, on top of StartedGame, which has already
 * launched it: Login holds the activity, and exactly the three wifi actions are registered for
 * WifiBroad until destroy removes them. A second test launches the WeChat entry activity and
 * expects it to be finishing right after setup.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;

import com.norvario.cytevia.baidu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication.Wrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppActivityTest extends StartedGame {

	/**
	 * Collects the filter actions of each receiver registered on the application that is a
	 * WifiBroad, so an empty set means that no WifiBroad is still registered.
	 */
	private Set<String> wifiBroadActions() {
		Set<String> actions = new HashSet<String>();
		for (Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof WifiBroad) {
				wrapper.intentFilter.actionsIterator().forEachRemaining(actions::add);
			}
		}
		return actions;
	}

	@Test
	public void startingSetsTheSdkGoingAndRegistersWifiBroadUntilDestroyed() {
		assertSame(activity, Login.context);
		assertEquals(new HashSet<String>(Arrays.asList(WifiManager.RSSI_CHANGED_ACTION,
				WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.WIFI_STATE_CHANGED_ACTION)), wifiBroadActions());
		game.destroy();
		assertEquals(Collections.emptySet(), wifiBroadActions());
	}

	@Test
	public void weChatEntryOpensAndCloses() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
