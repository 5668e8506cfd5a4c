package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's listener of exit.
 */
public interface SsjjFNExitListener {

	void onCompleted();
}
