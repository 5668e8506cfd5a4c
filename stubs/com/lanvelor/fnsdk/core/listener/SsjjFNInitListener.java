package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's listener of init.
 */
public interface SsjjFNInitListener {

	void onSucceed();

	void onFailed(String msg);
}
