package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's listener of pay.
 */
public interface SsjjFNPayListener {

	void onSucceed();

	void onFailed(String errorMsg);

	void onCancel();
}
