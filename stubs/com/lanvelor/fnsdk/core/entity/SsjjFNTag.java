package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the channel SDK's names of the functions that a channel may support.
 */
public class SsjjFNTag {

	public static final String FUNC_switchUser = "switchUser";
	public static final String FUNC_logout = "logout";
	public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
