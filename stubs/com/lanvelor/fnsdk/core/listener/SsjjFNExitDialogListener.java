package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the channel SDK's listener of the platform's exit dialog.
 */
public interface SsjjFNExitDialogListener {

	void onExit();

	void onCancel();
}
