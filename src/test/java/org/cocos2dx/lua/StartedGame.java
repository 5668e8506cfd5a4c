package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts AppActivity as Android does, after clearing what the stand-ins kept from an earlier test
 * (static state outlives a test in Robolectric's sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {

	protected final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
	protected ActivityController<AppActivity> game;
	protected AppActivity activity;

	@Before
	public void start() {
		Cocos2dxLuaJavaBridge.calls.clear();
		sdk.account = null;
		sdk.funcs.clear();
		sdk.cancelForceUpdate = false;
		sdk.paid = false;
		sdk.reports.clear();
		sdk.invoked.clear();
		sdk.product = null;
		sdk.exitDialog = null;
		game = Robolectric.buildActivity(AppActivity.class).setup();
		activity = game.get();
	}

	/** The calls that Lua got since the last look, once the queued ones have run. */
	protected static List<String> lua() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<String>(Cocos2dxLuaJavaBridge.calls);
		Cocos2dxLuaJavaBridge.calls.clear();
		return calls;
	}

	/** Runs the action with System.exit refused, and gives the status that it asked for, or null. */
	protected static Integer exitStatus(Runnable action) {
		final Integer[] status = new Integer[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit refused in tests");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			action.run();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
