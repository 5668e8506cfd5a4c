package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the channel SDK's callback of invoke.
 */
public interface SsjjFNListener {

	void onCallback(int code, String msg, SsjjFNParams data);
}
