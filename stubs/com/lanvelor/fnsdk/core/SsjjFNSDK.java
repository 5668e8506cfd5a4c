/*
 * A single shared instance answers each call at once, on the caller's thread: init succeeds, the
 * update check and pay pick their answer from the cancelForceUpdate and paid flags, and login
 * signs in account, or cancels when it is null. Invoke, the log methods, pay and the exit dialog
 * keep what they are handed for reading. setUserListener must precede login, switchUser and
 * logout.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the channel SDK (sign-in, billing and data reports), which is not rebuilt and has
 * no channel server here. The example or a test enters the account that signs in and the functions
 * that the channel supports; the stand-in keeps what it is handed (reports, invoked functions, the
 * product, the exit dialog's listener) for them to read. Pay answers unpaid unless a test sets paid.
 */
public class SsjjFNSDK {

	private static final SsjjFNSDK instance = new SsjjFNSDK();

	public SsjjFNUser account;
	public final Set<String> funcs = new HashSet<String>();
	public boolean cancelForceUpdate;
	public boolean paid;
	public final List<String> reports = new ArrayList<String>();
	public final Map<String, SsjjFNParams> invoked = new LinkedHashMap<String, SsjjFNParams>();
	public SsjjFNProduct product;
	public SsjjFNExitDialogListener exitDialog;
	private SsjjFNUserListener userListener;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		listener.onSucceed();
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		if (cancelForceUpdate) {
			listener.onCancelForceUpdate();
		} else {
			listener.onNotNewVersion();
		}
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	public boolean isSurportFunc(String func) {
		return funcs.contains(func);
	}

	public void login(Activity activity) {
		if (account == null) {
			userListener.onLoginCancel();
		} else {
			userListener.onLoginSucceed(account);
		}
	}

	public void switchUser(Activity activity) {
		userListener.onSwitchUser(account);
	}

	public void logout(Activity activity) {
		userListener.onLogout();
	}

	public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		invoked.put(func, params);
		listener.onCallback(-1, "no channel server", new SsjjFNParams());
	}

	public void logLoginFinish(String uid) {
		report("logLoginFinish", uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		report("logSelectServer", roleLevel, userName, serverId);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		report("logEnterGame", roleId, roleName, roleLevel, serverId, serverName);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		report("logCreateRole", roleId, roleName, serverId, serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		report("logRoleLevel", roleLevel, serverId);
	}

	private void report(String name, String... values) {
		reports.add(name + Arrays.asList(values));
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		exitDialog = listener;
	}

	public void exit(SsjjFNExitListener listener) {
		listener.onCompleted();
	}

	public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
		this.product = product;
		if (paid) {
			listener.onSucceed();
		} else {
			listener.onFailed("unpaid");
		}
	}
}
