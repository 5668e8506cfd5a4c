package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/**
 * Stand-in for the channel SDK's listener of the account: login, switch and logout.
 */
public interface SsjjFNUserListener {

	void onSwitchUser(SsjjFNUser user);

	void onLogoutException(String msg);

	void onLogout();

	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();
}
