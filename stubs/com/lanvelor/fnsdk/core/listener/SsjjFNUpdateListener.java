package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's listener of the update check.
 */
public interface SsjjFNUpdateListener {

	void onNormalUpdateLoading();

	void onNotSDCard();

	void onNotNewVersion();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String exception);

	void onCheckVersionFailure();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}
