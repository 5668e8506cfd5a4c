/*
 * Drives Login's static entry points as Lua would, against the shared SsjjFNSDK that StartedGame
 * resets and the AppActivity it starts. Each test sets the account and the supported functions it
 * needs on sdk, then reads the Lua calls through lua(), which first runs the tasks queued on the
 * main looper. It also reads the reports, invoked parameters, product or exit listener that sdk
 * kept. Exit paths go through exitStatus, which refuses System.exit, so a test sees the requested
 * status and the JVM keeps running.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class LoginTest extends StartedGame {

	/**
	 * The call that Lua should get on logout, with the keys quoted in the same way as in the login
	 * payload.
	 */
	private static final String LOGGED_OUT = "javacallLuaLogOut({'isLogin':0,'isStart':1})";

	/**
	 * Builds the expected login call: uid, name and the channel from FNInfo.fnPid, then the
	 * account's ext after ___; for 42, alice, x it gives
	 * javacallLuaLoginSuccessFN({'uid':'42','name':'alice','channel':'7'}___x).
	 */
	private static String loginCall(String uid, String name, String ext) {
		return "javacallLuaLoginSuccessFN({'uid':'" + uid + "','name':'" + name + "','channel':'7'}___" + ext + ")";
	}

	@Test
	public void loginSignsInTheEnteredAccountAndReturnsThePayloadFromBefore() {
		FNInfo.fnPid = "7";
		sdk.account = new SsjjFNUser("42", "alice", "x");
		// onLoginButtonClicked is expected to return the payload that held before sign-in, while
		// the new login reaches Lua only through the queue; only the next call returns the new
		// payload.
		String before = Login.onUserButtonClicked();
		assertEquals(before, Login.onLoginButtonClicked());
		assertEquals(Collections.singletonList(loginCall("42", "alice", "x")), lua());
		assertEquals("{'uid':'42','name':'alice','channel':'7'}___x", Login.onLoginButtonClicked());
	}

	@Test
	public void switchUserSwitchesElseLogsOutElseDoesNothing() {
		FNInfo.fnPid = "7";
		sdk.account = new SsjjFNUser("43", "bob", "y");
		// isSwitching is static, so it is reset here; with neither logout nor switchUser
		// supported, the button is hidden (0), and switchUser neither calls Lua nor sets the flag.
		Login.isSwitching = false;
		assertEquals(0, Login.isShowSwitchUserBtn());
		Login.switchUser();
		assertEquals(Collections.emptyList(), lua());
		assertFalse(Login.isSwitching);

		// With only logout supported, switchUser logs out, Lua gets the logged-out call, and
		// isSwitching stays true.
		sdk.funcs.add(SsjjFNTag.FUNC_logout);
		assertEquals(1, Login.isShowSwitchUserBtn());
		Login.switchUser();
		assertEquals(Collections.singletonList(LOGGED_OUT), lua());
		assertTrue(Login.isSwitching);

		Login.isSwitching = false;
		// Once switchUser is supported it is preferred to logout: sdk hands back the current
		// account, so Lua gets a login call for it and isSwitching is cleared.
		sdk.funcs.add(SsjjFNTag.FUNC_switchUser);
		assertEquals(1, Login.isShowSwitchUserBtn());
		Login.switchUser();
		assertEquals(Collections.singletonList(loginCall("43", "bob", "y")), lua());
		assertFalse(Login.isSwitching);
	}

	@Test
	public void switchAccountButtonSwitchesElseLogsOutAndInAgain() {
		FNInfo.fnPid = "7";
		sdk.account = new SsjjFNUser("44", "carol", "z");
		// Without switchUser support, the button logs out and signs the same account in again, so
		// Lua gets both calls in that order; with support it gets only the login.
		Login.onSwitchAccountButtonClicked();
		assertEquals(Arrays.asList(LOGGED_OUT, loginCall("44", "carol", "z")), lua());

		sdk.funcs.add(SsjjFNTag.FUNC_switchUser);
		Login.onSwitchAccountButtonClicked();
		assertEquals(Collections.singletonList(loginCall("44", "carol", "z")), lua());
	}

	@Test
	public void logoutReachesLuaWithTheLoggedOutPayload() {
		Login.onLogoutButtonClicked();
		// The logout call carries exactly what onUserButtonClicked returns once the player is
		// logged out.
		assertEquals(Collections.singletonList("javacallLuaLogOut(" + Login.onUserButtonClicked() + ")"), lua());
	}

	@Test
	public void payHandsTheProductToTheSdkAndLuaGetsTheResult() {
		// The arguments do not map to the product in order: 10 is the rate, s1 the serverId, gems
		// the name, mark the callbackInfo, 42 the uid, then desc, price, productId, coinName,
		// productCount (60), roleName, roleId and level.
		Login.onPayButtonClicked(10, "s1", "gems", "mark", "42", "a bag", "6", "order-1", "gem", "60", "hero", "r1", "3");
		SsjjFNProduct product = sdk.product;
		assertEquals(Arrays.asList("42", "gems", "a bag", "6", "60", "order-1", "gem", "mark", "s1", "hero", "r1", "3"),
				Arrays.asList(product.uid, product.productName, product.productDesc, product.price, product.productCount,
						product.productId, product.coinName, product.callbackInfo, product.serverId, product.roleName,
						product.roleId, product.level));
		assertEquals(10, product.rate);
		// Nothing has reached Lua before the looper runs, because the pay result is posted through
		// runOnGLThread, which queues it on the main looper.
		assertEquals("the result waits for the GL thread", Collections.emptyList(), Cocos2dxLuaJavaBridge.calls);
		// sdk fails the payment unless paid is set, and Lua then gets 2; with paid set it gets 1.
		assertEquals(Collections.singletonList("javacallLuaPayReturn(2)"), lua());

		sdk.paid = true;
		Login.onPayButtonClicked(10, "s1", "gems", "mark", "42", "a bag", "6", "order-2", "gem", "60", "hero", "r1", "3");
		assertEquals(Collections.singletonList("javacallLuaPayReturn(1)"), lua());
	}

	@Test
	public void giftCodeInvokesLogGiftCodeActiveWithItsValues() {
		// SsjjFNParams is a LinkedHashMap, so equals compares the entries and ignores the order in
		// which they were added.
		Login.sendUseCode("42", "CODE", "r1", "hero", "3", "s1", "server 1");
		SsjjFNParams expected = new SsjjFNParams();
		expected.add("uid", "42");
		expected.add("roleId", "r1");
		expected.add("roleName", "hero");
		expected.add("roleLevel", "3");
		expected.add("serverId", "s1");
		expected.add("serverName", "server 1");
		expected.add("giftCode", "CODE");
		assertEquals(expected, sdk.invoked.get("logGiftCodeActive"));
	}

	@Test
	public void liveRoomsOpenOnlyWhenTheChannelHasThem() {
		String func = "chushoutv_getOnlineRoomListWithUI";
		// isShowZhibo answers with the string "0" or "1", and openZhibo calls invoke only when the
		// channel lists the function.
		assertEquals("0", Login.isShowZhibo());
		Login.openZhibo();
		assertFalse(sdk.invoked.containsKey(func));

		sdk.funcs.add(func);
		assertEquals("1", Login.isShowZhibo());
		Login.openZhibo();
		assertTrue(sdk.invoked.containsKey(func));
	}

	@Test
	public void dataReportsReachTheSdkInOrderWithTheirValues() {
		// The three calls give five reports. countSdkData yields the login finish, the server
		// choice with level, name and server, and the game entry. countSdkDataRole reports neither
		// uid, name nor level.
		Login.countSdkData("42", "alice", "r1", "hero", "3", "s1", "server 1");
		Login.countSdkDataRole("42", "alice", "r2", "mage", "1", "s2", "server 2");
		Login.countSdkDataLevel("4", "s1");
		assertEquals(Arrays.asList("logLoginFinish[42]", "logSelectServer[3, alice, s1]",
				"logEnterGame[r1, hero, 3, s1, server 1]", "logCreateRole[r2, mage, s2, server 2]", "logRoleLevel[4, s1]"),
				sdk.reports);
	}

	@Test
	public void channelIdsComeFromTheChannel() {
		FNInfo.fnPid = "7";
		FNInfo.syChannel = "baidu";
		assertEquals("7", Login.getPid());
		assertEquals("baidu", Login.getSyChannel());
	}

	@Test
	public void gameOutUsesThePlatformExitDialogWhenSupported() {
		// With the platform exit dialog supported, GameOut shows no AlertDialog and leaves its
		// listener in sdk.exitDialog. onCancel asks for no exit, and onExit asks for status 0 and
		// finishes the activity.
		sdk.funcs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
		Login.GameOut();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(exitStatus(() -> sdk.exitDialog.onCancel()));
		assertEquals(Integer.valueOf(0), exitStatus(() -> sdk.exitDialog.onExit()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameOutElseAsksToConfirmAndExitsOnlyOnExit() {
		// Otherwise GameOut shows its own confirm dialog: the negative button closes it without
		// exiting or finishing, and a fresh dialog's positive button asks for status 0.
		Login.GameOut();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertNull(exitStatus(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		Login.GameOut();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", again.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(Integer.valueOf(0), exitStatus(() -> again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancellingAForcedUpdateExits() {
		// With cancelForceUpdate set, the update check during startup reports a cancelled forced
		// update, and starting a second AppActivity is expected to ask for status 0.
		sdk.cancelForceUpdate = true;
		assertEquals(Integer.valueOf(0), exitStatus(() -> Robolectric.buildActivity(AppActivity.class).setup()));
	}
}
