package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * The README's run: Robolectric, the Android host here, launches AppActivity; then this plays the
 * game's Lua and the player. It prints what each call returns (or, for a void call, what the SDK
 * stand-in was handed); the engine stand-in prints each call that Lua gets. GameOut, with exit
 * chosen, ends the process with status 0.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void play() {
		Robolectric.buildActivity(AppActivity.class).setup();
		SsjjFNSDK sdk = SsjjFNSDK.getInstance();
		sdk.account = new SsjjFNUser("10001", "player", "token");
		Collections.addAll(sdk.funcs, SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_logout, "chushoutv_getOnlineRoomListWithUI");
		FNInfo.fnPid = "7";
		FNInfo.syChannel = "baidu";

		show("getPid", Login.getPid());
		show("getSyChannel", Login.getSyChannel());
		show("onLoginButtonClicked", Login.onLoginButtonClicked());
		Login.countSdkData("10001", "player", "r1", "hero", "1", "s1", "server 1");
		Login.countSdkDataRole("10001", "player", "r1", "hero", "1", "s1", "server 1");
		Login.countSdkDataLevel("2", "s1");
		show("countSdkData, countSdkDataRole, countSdkDataLevel: SDK reports", sdk.reports);
		Login.sendUseCode("10001", "GIFT2026", "r1", "hero", "2", "s1", "server 1");
		show("sendUseCode: SDK invoked", sdk.invoked);
		show("isShowZhibo", Login.isShowZhibo());
		Login.openZhibo();
		show("openZhibo: SDK invoked", sdk.invoked.keySet());
		show("isShowSwitchUserBtn", Login.isShowSwitchUserBtn());
		Login.switchUser();
		show("switchUser", "(void)");
		Login.onPayButtonClicked(10, "s1", "60 gems", "order-mark", "10001", "a bag of gems", "6", "order-1", "gem", "60", "hero", "r1", "2");
		show("onPayButtonClicked: SDK product", sdk.product.productName + " for " + sdk.product.price);
		Login.onLogoutButtonClicked();
		show("onLogoutButtonClicked", "(void)");
		WifiBroad.setStatus();
		show("getWifi", WifiBroad.getWifi());
		Login.GameOut();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		show("GameOut", shadowOf(dialog).getMessage() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
				+ "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]: the player chooses exit");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		throw new AssertionError("GameOut did not end the process");
	}

	/** Prints a call's result, then lets the queued calls into Lua run. */
	private static void show(String call, Object result) {
		System.out.println(call + " -> " + result);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
